/*
 * Builds the section header row from R.layout.row_header. Injection sets the listener registry,
 * and create() forces inflation. Inflation triggers onViewChanged, which stores the title,
 * next-label and icon views and hooks the next label to onNextClicked. The private notifier is
 * current only while this view registers, so its later notifyViewChanged reaches this view's
 * onViewChanged.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;
import com.squareup.otto.Subscribe;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderRowLayout extends HeaderRowView
    implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so inflation and binding happen only once.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  
  /* Dependencies should be constructed here */
  private void injectDependencies()
  {
    // Makes viewBinder current just long enough to register this view, then restores the previous
    // notifier.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier( viewBinder );
    OnViewChangedNotifier.registerOnViewChangedListener( this );
    this.callback = ListenerRegistry.getInstance( getContext() );
    OnViewChangedNotifier.replaceNotifier(old);
  }
  
  public HeaderRowLayout( Context context )
  {
    super( context );
    injectDependencies();
  }
  
  /**
   * Builds the row in code and calls onFinishInflate itself, since no XML inflation will.
   */
  public static HeaderRowView create( Context context )
  {
    HeaderRowLayout self = new HeaderRowLayout( context );
    self.onFinishInflate();
    return self;
  }
  
  @Override
  public <T extends View> T internalFindViewById( int id )
  {
    return ( T )findViewById( id );
  }
  
  @Override
  @SuppressWarnings( "unchecked" )
  public void onViewChanged( HasViews root )
  {
    this.titleView = (( TextView )root.internalFindViewById( R.id.row_header_title ));
    this.nextLabelView = (( TextView )root.internalFindViewById( R.id.row_header_next_label ));
    this.iconView = (( ImageView )root.internalFindViewById( R.id.row_header_icon ));
    // Only the listener is conditional. notifyAttached below runs whether or not the label view
    // exists.
    if (this.nextLabelView != null)
    this.nextLabelView.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick( View v )
        {
          HeaderRowLayout.this.onNextClicked();
        }
      } );
      notifyAttached();
  }
  /**
   * Otto subscriber entry that forwards to the superclass.
   */
  @Override
  @Subscribe
  public void onAutoUpdate( AutoUpdateEvent event )
  {
    super.onAutoUpdate( event );
  }
  @Override
  public void onFinishInflate()
  {
    if (!inflated)
    {
      inflated = true;
      // Inflates the header layout into this view, then notifies viewBinder so the child views are
      // found.
      RelativeLayout.inflate( getContext(), R.layout.row_header,
                              this );
      viewBinder.notifyViewChanged( this );
    }
    super.onFinishInflate();
  }
}
