/*
 * Builds a TripRowView from R.layout.row_stop_time_item2. Injection sets the listener registry,
 * and create() forces inflation. onViewChanged then stores the route label, headsign label,
 * departure countdown and wheelchair icon before calling notifyAttached. The private notifier is
 * current only while this view registers itself, so notifyViewChanged reaches this view's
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
import cz.privelor.app.views.DepartureTimeView;
import com.squareup.otto.Subscribe;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StopTimeItemRowLayout extends TripRowView
    implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so a repeated call neither inflates again nor rebinds.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  
  /* Dependencies should be constructed here */
  private void injectDependencies()
  {
    // Swaps in viewBinder for the registration below, then restores the notifier that was current
    // before.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier( viewBinder );
    OnViewChangedNotifier.registerOnViewChangedListener( this );
    this.callback = ListenerRegistry.getInstance( getContext() );
    OnViewChangedNotifier.replaceNotifier(old);
  }
  
  public StopTimeItemRowLayout( Context context )
  {
    super( context );
    injectDependencies();
  }
  
  /**
   * Code entry point that calls onFinishInflate directly, since no XML inflation happens here.
   */
  public static TripRowView create( Context context )
  {
    StopTimeItemRowLayout self = new StopTimeItemRowLayout( context );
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
    this.routeLabel = (( TextView )root.internalFindViewById( R.id.row_stop_time_item2_number ));
    this.headsignLabel = (( TextView )root.internalFindViewById( R.id.row_stop_time_item2_name ));
    this.countdownView = (( DepartureTimeView )root.internalFindViewById( R.id.row_stop_time_item2_time ));
    this.wheelchairIcon = (( ImageView )root.internalFindViewById( R.id.row_stop_time_item2_accesible_icon ));
    // Called after all four fields are set, so superclass setup can use them.
    notifyAttached();
  }
  /**
   * Otto subscriber entry that only delegates to the superclass.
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
      // Inflates the layout into this view, then fires onViewChanged through viewBinder.
      RelativeLayout.inflate( getContext(), R.layout.row_stop_time_item2,
                              this );
      viewBinder.notifyViewChanged( this );
    }
    super.onFinishInflate();
  }
}
