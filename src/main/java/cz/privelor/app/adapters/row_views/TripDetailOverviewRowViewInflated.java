/*
 * Builds a ready trip overview row. The constructor registers the view with its private change
 * notifier and sets the event callback and the stop-name normaliser. create inflates the layout
 * once, and onViewChanged binds the nine child views before calling notifyAttached, which turns
 * off accessibility importance for the row itself. All fields are filled before create returns, so
 * bind may follow straight after.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import com.squareup.otto.Subscribe;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.client.ListenerRegistry;
import app.presenters.ContextualNormalizer;

public final class TripDetailOverviewRowViewInflated extends TripDetailOverviewRowView implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public TripDetailOverviewRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  public static TripDetailOverviewRowView create(Context context) {
    TripDetailOverviewRowViewInflated view = new TripDetailOverviewRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  private void initInjector() {
    // The global notifier is swapped in only for the registration and then restored, tying the
    // listener to this view's injector.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    callback = ListenerRegistry.getInstance(getContext());
    // Created once per view, with null as the second argument, and reused by every bind for the
    // spoken summary.
    bidiFormatter = ContextualNormalizer.create(getContext(), null);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a mismatched view type fails with ClassCastException at the assigning field.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    modeIcon = finder.internalFindViewById(R.id.row_trip_detail_overview_mode_icon);
    delayView = finder.internalFindViewById(R.id.row_trip_detail_overview_delay);
    delayContainer = finder.internalFindViewById(R.id.row_trip_detail_overview_delay_container);
    numberView = finder.internalFindViewById(R.id.row_trip_detail_overview_number);
    signheadView = finder.internalFindViewById(R.id.row_trip_detail_overview_signhead);
    startStopView = finder.internalFindViewById(R.id.row_trip_detail_overview_start_stop);
    viaStopView = finder.internalFindViewById(R.id.row_trip_detail_overview_via_stop);
    delayLabelView = finder.internalFindViewById(R.id.row_trip_detail_overview_delay_label);
    accessibleIcon = finder.internalFindViewById(R.id.row_trip_detail_overview_accesible_icon);
    // notifyAttached comes last, so overrides of it see every field already set.
    notifyAttached();
  }

  @Override
  @Subscribe
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes repeated calls skip inflation, so the layout's children are added only once.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.row_trip_detail_overview, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
