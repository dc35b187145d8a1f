/*
 * Wires CountdownPicker to its wheel layout. The constructor reads the primary colour into
 * accentColor and fetches the event bus, and onFinishInflate inflates view_trip_notif_time_picker
 * once. onViewChanged binds the wheel, routes the set button to confirmReminder and the cancel
 * button to clearReminder, then calls setupWheel.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.wx.wheelview.widget.WheelView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripNotifTimePicker_ extends CountdownPicker implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public TripNotifTimePicker_(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  private void injectDependencies() {
    final OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The colour is resolved from resources during construction, so it is set before setupWheel
    // runs.
    accentColor =
        ContextCompat.getColor(getContext(), R.color.colorPrimary);
    eventBus = ListenerRegistry.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    wheel =
        (WheelView) viewFinder.internalFindViewById(R.id.view_trip_notif_time_picker_wheel);
    // warningView holds the set button; the cancel button is needed only for its listener and
    // stays local.
    warningView = viewFinder.internalFindViewById(R.id.view_trip_notif_time_picker_set);
    final View alertsIcon = viewFinder.internalFindViewById(R.id.view_trip_notif_time_picker_cancel);
    if (warningView != null) {
      warningView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          TripNotifTimePicker_.this.confirmReminder();
        }
      });
    }
    if (alertsIcon != null) {
      alertsIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          TripNotifTimePicker_.this.clearReminder();
        }
      });
    }
    // setupWheel runs after the wheel field is bound; if the wheel id were missing, wheel would
    // still be null here.
    setupWheel();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      RelativeLayout.inflate(getContext(), R.layout.view_trip_notif_time_picker, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
}
