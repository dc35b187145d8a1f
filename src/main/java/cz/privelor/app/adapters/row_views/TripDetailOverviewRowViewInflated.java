package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import bus.Subscribe;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;
import app.client.ListenerRegistry;
import app.presenters.ContextualNormalizer;

/**
 * Builds the trip overview layout in code and supplies the name normalizer used for spoken
 * descriptions.
 */
public final class TripDetailOverviewRowViewInflated extends TripDetailOverviewRowView implements ViewFinder, Injectable {
  private boolean inflated = false;

  private final ViewInjector injector = new ViewInjector();

  public TripDetailOverviewRowViewInflated(Context context) {
    super(context);
    initInjector();
  }

  public static TripDetailOverviewRowView create(Context context) {
    TripDetailOverviewRowViewInflated view = new TripDetailOverviewRowViewInflated(context);
    view.onFinishInflate();
    return view;
  }

  /**
   * Swaps in this view's injector only during injection and restores the previous one afterwards.
   */
  private void initInjector() {
    ViewInjector previous = ViewInjector.setCurrent(injector);
    ViewInjector.inject(this);
    callback = ListenerRegistry.getInstance(getContext());
    // Must be set before bind, which normalizes every spoken stop name through it.
    bidiFormatter = ContextualNormalizer.create(getContext(), null);
    ViewInjector.setCurrent(previous);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T findView(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void inject(ViewFinder finder) {
    modeIcon = finder.findView(R.id.row_trip_detail_overview_mode_icon);
    delayView = finder.findView(R.id.row_trip_detail_overview_delay);
    delayContainer = finder.findView(R.id.row_trip_detail_overview_delay_container);
    numberView = finder.findView(R.id.row_trip_detail_overview_number);
    signheadView = finder.findView(R.id.row_trip_detail_overview_signhead);
    startStopView = finder.findView(R.id.row_trip_detail_overview_start_stop);
    viaStopView = finder.findView(R.id.row_trip_detail_overview_via_stop);
    delayLabelView = finder.findView(R.id.row_trip_detail_overview_delay_label);
    accessibleIcon = finder.findView(R.id.row_trip_detail_overview_accesible_icon);
    // Runs after all child views are found, so notifyAttached can change accessibility on a
    // complete row.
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
      inflate(getContext(), R.layout.row_trip_detail_overview, this);
      injector.injectViews(this);
    }
    super.onFinishInflate();
  }
}
