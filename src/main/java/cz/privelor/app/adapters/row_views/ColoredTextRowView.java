/*
 * Shows a transfer mode item as a text label on a rounded background in that mode's color.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import app.items.TransferModeItem;
import app.presenters.ViewStyler;

public class ColoredTextRowView extends RowView<TransferModeItem>
{
  TextView textView;

  public ColoredTextRowView( Context context )
  { super( context ); }

@Override
  public void bind( TransferModeItem row )
  {
    super.bind( row );
    // The label text is the item's sort key. The background uses a corner radius of 8.5 and takes
    // its fill color from the mode.
    textView.setText( row.getSortKey() );
    ViewStyler.setCornerBackground( textView,
                                         row.getMode().getColor(
                                               getContext() ),
                                         8.5f );
  }
    }
