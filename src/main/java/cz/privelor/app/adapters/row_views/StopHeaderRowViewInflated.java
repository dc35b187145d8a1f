package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import bus.Subscribe;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import app.events.UrlValue;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;
import app.client.ListenerRegistry;
import app.session.SharedFileStorage;

/**
 * Builds the stop header layout in code and wires the favourite button to toggleFavourite.
 */
public final class StopHeaderRowViewInflated extends StopHeaderRowView implements ViewFinder, Injectable {
  private boolean inflated = false;

  private final ViewInjector injector = new ViewInjector();

  public StopHeaderRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  public static StopHeaderRowView create(Context context) {
    StopHeaderRowViewInflated view = new StopHeaderRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  /**
   * The favourites store is set here, before any bind or attach can read it.
   */
  private void initInjector() {
    ViewInjector previous = ViewInjector.setCurrent(injector);
    ViewInjector.inject(this);
    callback = ListenerRegistry.getInstance(getContext());
    favouritesStore = SharedFileStorage.getInstance(getContext());
    ViewInjector.setCurrent(previous);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T findView(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void inject(ViewFinder finder) {
    titleView = finder.findView(R.id.row_stop_header_title);
    distanceView = finder.findView(R.id.row_stop_header_distance);
    favouriteButton = finder.findView(R.id.row_stop_header_fav_btn);
    // The layout may omit the favourite button, so the listener is attached only when the button
    // is found.
    if (favouriteButton != null) {
      favouriteButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          toggleFavourite();
        }
      });
    }
    notifyAttached();
  }

  @Override
  @Subscribe
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @Override
  public void onFinishInflate() {
    // Guards against inflating twice when both create() and the framework call this.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.row_stop_header, this);
      injector.injectViews(this);
    }
    super.onFinishInflate();
  }

  @Override
  @Subscribe
  public void onStopFavoriteChange(UrlValue event) {
    super.onStopFavoriteChange(event);
  }
}
