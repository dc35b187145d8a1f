/*
 * Builds the article carousel row. Injection sets the listener registry and the article source
 * from AppConfigInstance. create() forces inflation of R.layout.row_article_carousel, and the
 * resulting onViewChanged stores the RecyclerView before calling notifyAttached. The order matters
 * because the superclass's notifyAttached configures carouselView.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.client.AppConfigInstance;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;
import com.squareup.otto.Subscribe;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleCarouselRowLayout extends ArticleCarouselRowView
    implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so a second call neither inflates again nor rebinds.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  
  /* Dependencies should be constructed here */
  private void injectDependencies()
  {
    // Swaps in this view's notifier so the registration below lands on it, then restores the
    // previous one.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier( viewBinder );
    OnViewChangedNotifier.registerOnViewChangedListener( this );
    this.callback = ListenerRegistry.getInstance( getContext() );
    this.articleRepository = AppConfigInstance.getInstance( getContext() );
    OnViewChangedNotifier.replaceNotifier(old);
  }
  
  public ArticleCarouselRowLayout( Context context )
  {
    super( context );
    injectDependencies();
  }
  
  /**
   * Code entry point. It calls onFinishInflate itself because a view built this way gets no XML
   * inflation.
   */
  public static ArticleCarouselRowView create( Context context )
  {
    ArticleCarouselRowLayout self = new ArticleCarouselRowLayout( context );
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
    // Must be assigned before notifyAttached, which sets the layout manager and adapter on it.
    this.carouselView = (( RecyclerView )root.internalFindViewById( R.id.row_article_carousel_recycler_view ));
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
      RelativeLayout.inflate( getContext(), R.layout.row_article_carousel,
                              this );
      viewBinder.notifyViewChanged( this );
    }
    super.onFinishInflate();
  }
}
