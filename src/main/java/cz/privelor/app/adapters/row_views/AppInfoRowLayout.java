/*
 * Builds the app-info row from R.layout.row_app_info. The constructor injects the listener
 * registry, the database manager and an agreements presenter. create() forces inflation, and
 * inflation fires onViewChanged, which wires the three row entries to click actions and then runs
 * the superclass setup. A private OnViewChangedNotifier is current only while this view registers
 * itself, so notifyViewChanged later reaches this view's onViewChanged. If neither create() nor
 * the framework calls onFinishInflate, the layout is never inflated and no listeners exist.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.presenters.AgreementsPresenterImpl;
import cz.privelor.app.R;
import com.squareup.otto.Subscribe;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppInfoRowLayout extends StaticPageRowView
    implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so the layout is inflated and bound only once, even if both
   * create() and the framework call it.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  
  /* Dependencies should be constructed here */
  private void injectDependencies()
  {
    // replaceNotifier returns the notifier that was current. It is restored at the end so that
    // only this view's registration lands on viewBinder.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier( viewBinder );
    OnViewChangedNotifier.registerOnViewChangedListener( this );
    this.callback = ListenerRegistry.getInstance( getContext() );
    this.storeProvider = DatabaseManager.getInstance( getContext() );
    this.presenter = AgreementsPresenterImpl.create( getContext(), null );
    OnViewChangedNotifier.replaceNotifier(old);
  }
  
  public AppInfoRowLayout( Context context )
  {
    super( context );
    injectDependencies();
  }
  
  /**
   * Entry point for building the row in code. No XML inflation triggers onFinishInflate for such a
   * view, so it is called here to inflate and bind.
   */
  public static StaticPageRowView create( Context context )
  {
    AppInfoRowLayout self = new AppInfoRowLayout( context );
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
    final View rowAppInfoAbout = root.internalFindViewById( R.id.row_app_info_about );
    final View rowAppInfoTermsConditions = root.internalFindViewById( R.id.row_app_info_terms_conditions );
    final View rowAppInfoUserPrivacy = root.internalFindViewById( R.id.row_app_info_user_privacy );
    // Each entry is optional in the layout, and a missing view simply gets no listener.
    if (rowAppInfoAbout != null)
      rowAppInfoAbout.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick( View v )
        {
          showAbout();
        }
      } );
      
    if (rowAppInfoTermsConditions != null)
      rowAppInfoTermsConditions.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick( View v )
        {
          AppInfoRowLayout.this.start();
        }
      } );
      
    if (rowAppInfoUserPrivacy != null)
      rowAppInfoUserPrivacy.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick( View v )
        {
          AppInfoRowLayout.this.stop();
        }
      } );
      
    // Superclass setup runs only after the views are found and wired: notifyAttached first, then
    // initBox.
    notifyAttached();
    initBox();
  }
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
      // Inflates the row layout with this view as parent, then notifies viewBinder so
      // onViewChanged binds the new children.
      RelativeLayout.inflate( getContext(), R.layout.row_app_info,
                              this );
      viewBinder.notifyViewChanged( this );
    }
    super.onFinishInflate();
  }
}
