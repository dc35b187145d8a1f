/*
 * Assembles a stop header row. The constructor registers the view with its private change notifier
 * and sets the event callback and the shared favourites storage. create inflates the layout once.
 * onViewChanged then binds the title, distance and star views, wires the star's click to
 * toggleFavourite, and calls notifyAttached. favouritesStore is set before any bind, which
 * updateFavouriteIcon depends on.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import com.squareup.otto.Subscribe;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import app.events.UrlValue;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.client.ListenerRegistry;
import app.session.SharedFileStorage;

public final class StopHeaderRowViewInflated extends StopHeaderRowView implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public StopHeaderRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  public static StopHeaderRowView create(Context context) {
    StopHeaderRowViewInflated view = new StopHeaderRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  private void initInjector() {
    // The global notifier is replaced only while this view registers and is then restored, so the
    // listener is attached to this instance's injector.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    callback = ListenerRegistry.getInstance(getContext());
    favouritesStore = SharedFileStorage.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    titleView = finder.internalFindViewById(R.id.row_stop_header_title);
    distanceView = finder.internalFindViewById(R.id.row_stop_header_distance);
    favouriteButton = finder.internalFindViewById(R.id.row_stop_header_fav_btn);
    // If the layout has no star view, the field stays null and no click handler is set.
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
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.row_stop_header, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Re-declared for the same reason, so that favourite changes posted as UrlValue reach this row.
   */
  @Override
  @Subscribe
  public void onStopFavoriteChange(UrlValue event) {
    super.onStopFavoriteChange(event);
  }
}
