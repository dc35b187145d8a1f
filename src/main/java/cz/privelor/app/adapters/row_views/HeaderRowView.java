/*
 * Binds a SearchItem into a section header: a title, an optional tappable subtitle label and an
 * icon. Taps post the row's events through callback.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.items.SearchItem;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;
import cz.privelor.app.R;

public class HeaderRowView extends RowView<SearchItem>
{
  TextView titleView;

  ImageView iconView;

  TextView nextLabelView;

  public HeaderRowView( Context context )
  { super( context ); }

  /**
   * Posts the row's click event. For a row without one, tapping the label does nothing.
   */
  void onNextClicked()
  {
    if (row.getClickEvent() != null)
    {
    callback.post( row.getClickEvent() );
    }
  }

  private void onTitleClicked( SearchItem item, View v )
  {
    callback.post( item.getSecondary() );
  }

@Override
public void bind( SearchItem newRow )
  {
  super.bind( newRow );
  titleView.setText( newRow.getTitle() );

    // The title is tappable only when the item has a secondary event. Otherwise its listener is
    // cleared, so a view bound again keeps no action from the earlier row, and the title is
    // announced as a heading.
    if (newRow.getSecondary() != null)
    {
    titleView.setOnClickListener( v -> onTitleClicked( newRow, v ) );
      ViewAccessibility.instance.applyButtonDelegate( titleView );
    }
    else
    {
    titleView.setOnClickListener( null );
    ViewAccessibility.instance.setHeading( titleView, getText2( R.string.accessibility_gen_heading ) );
      ViewAccessibility.instance.applyPlainDelegate( titleView );
    }

  // setTextOrHide hides the label when the subtitle is empty. The content description repeats the
  // label's text in lower case.
  TextUtils2.setTextOrHide( nextLabelView, newRow.getSubtitle() );
    ViewAccessibility.instance.applyButtonDelegate( nextLabelView );
    nextLabelView.setContentDescription(nextLabelView.getText().toString().toLowerCase());

    // getCode is used as the icon's drawable resource id.
    iconView.setImageResource( newRow.getCode() );
  }
  }
