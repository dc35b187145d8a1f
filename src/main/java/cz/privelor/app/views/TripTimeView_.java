/*
 * Binds DepartureTimeView to the view_trip_time layout. onFinishInflate inflates it once and fires
 * the notifier, and onViewChanged assigns the realtime, scheduled, delay and countdown text views.
 * Nothing is injected, no click is wired and no setup method runs after binding, so the fields are
 * only filled for the parent to use.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripTimeView_ extends DepartureTimeView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public TripTimeView_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    // Each lookup gives null when its id is absent, so later parent code sees null for any missing
    // view.
    timeView = (TextView) viewFinder.internalFindViewById(R.id.view_trip_time_realtime_time);
    scheduledTimeView =
        (TextView) viewFinder.internalFindViewById(R.id.view_trip_time_scheduled_time);
    delayView = (TextView) viewFinder.internalFindViewById(R.id.view_trip_time_delay);
    minutesView = (TextView) viewFinder.internalFindViewById(R.id.view_trip_time_countdown);
    // The countdown is split across three text views: minutes, seconds, and a unit label bound to
    // separator.
    secondsView =
        (TextView) viewFinder.internalFindViewById(R.id.view_trip_time_countdown_sec);
    separator =
        (TextView) viewFinder.internalFindViewById(R.id.view_trip_time_countdown_unit);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.view_trip_time, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
