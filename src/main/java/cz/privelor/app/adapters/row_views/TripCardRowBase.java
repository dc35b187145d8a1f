/*
 * Shows one departure as a card with a route number, mode icon, headsign and a time area. As the
 * departure approaches, onAutoUpdate switches that area between clock time, an mm:ss countdown and
 * blinking now icons. bind fills the static parts from the item's Trip, sets the click to post a
 * stop-notice screen event, applies the current countdown state at once and builds the
 * accessibility description. The view fields and elevation must be assigned before bind runs, as
 * TripCardRowView does. The countdown compares the trip's realtime departure, in epoch seconds,
 * with the device clock.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.HomeAdapter;
import cz.privelor.app.R;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.Trip;
import cz.privelor.app.utils.TimeUtils;
import app.events.AutoUpdateEvent;
import app.events.ScreenArgs;
import app.items.TripStopItem;
import app.presenters.ViewStyler;
import app.ui.DensityUtils;
import app.ui.ViewAccessibility;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TripCardRowBase extends RowView<TripStopItem> {
	TextView headsignView;
	TextView timeView;
	TextView countdownView;
	TextView countdownSecView;
	TextView arriveLabel;
	TextView timeUnitView;
	ImageView modeIcon;
	TextView numberView;
	View nowIcon1;
	View nowIcon2;
	View overlayView;
	View cardView;
	ImageView accessibleIcon;
	/**
	 * Card elevation in pixels, used when the card is raised; departed trips get half of it.
	 */
	int elevation;

	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

	public TripCardRowBase(Context context) {
		super(context);
	}

	/**
	 * Seconds until departure, negative once the trip has left. Example: a departure of 1,000,120
	 * with the clock at 1,000,000,500 ms gives 1,000,120 - 1,000,000 = 120.
	 */
	private int getCountdown() {
		return (int)(row.getTrip().getRealtimeDeparture() - (System.currentTimeMillis() / 1000));
	}

	private void onTripClicked(TripStopItem data, View view) {
		callback.post(ScreenArgs.createStopNotice(data.getTrip().getTripId(), data.getStop()));
	}

	private void setElevation(boolean raise) {
		if (Build.VERSION.SDK_INT >= 21) {
			cardView.setElevation(raise ? elevation : 0);
		}
	}

	/**
	 * Adds 2.5 dp of horizontal padding and turns off clipping so the raised card's shadow can
	 * draw past the card's own bounds.
	 */
	@Override
	void notifyAttached() {
		super.notifyAttached();
		int elevationOffset = DensityUtils.dpToPx(getContext(), 2.5f);
		setPadding(elevationOffset, 0, elevationOffset, 0);
		setClipChildren(false);
		setClipToPadding(false);
	}

	@Override
	public void bind(TripStopItem data) {
		super.bind(data);

		Trip trip = data.getTrip();

		// A trip without a mode is shown as a tram; updateContentDescription and onAutoUpdate use
		// the same fallback.
		TransferMode defaultMode = TransferMode.TRAM;
		TransferMode mode = trip.getMode();
		if (mode == null) {
			mode = defaultMode;
		}
		modeIcon.setImageResource(mode.getIcon());
		numberView.setText(trip.getShortName());
		numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mode.equals(TransferMode.RAIL) ? 12.0f : 16.0f);
		ViewStyler.setCornerBackground(numberView, mode.getColor(getContext()), 30.0f);
		headsignView.setText(trip.getHeadsign());
		// This initial text is measured against requestTimestamp; onAutoUpdate below then resets
		// the time area from the current clock.
		timeView.setText(TimeUtils.formatCountdown(
				trip.getRealtimeDeparture(), requestTimestamp, TimeUtils.DurationFormat.ONLY_MINUTES));

		// bind clicks
		setOnClickListener(v -> onTripClicked(data, v));

		// A null event is passed; this class's own handling does not read it and recomputes the
		// state from the countdown.
		onAutoUpdate(null);

		accessibleIcon.setVisibility(trip.getWheelchairAccessible() == 1 ? VISIBLE : GONE);

		// announce delayed update
		if (data.isFlagged() && HomeAdapter.consumeRefreshFlag()) {
			announceUpdate();
		}

		// a11y
		setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
		ViewAccessibility.instance.applyButtonDelegate(this);
		updateContentDescription();
	}

	void updateContentDescription() {
		Trip trip = row.getTrip();
		Stop stop = row.getStop();
		TransferMode mode = trip.getMode();
		if (mode == null) {
			mode = TransferMode.TRAM;
		}
		String name = mode.getAccessible(getResources());
		String desc = getText2(R.string.accessibility_departure_route, name, trip.getShortName(), stop.getName());

		String headsignDesc = getText2(R.string.accessibility_departure_to, trip.getHeadsign());
		String accessibilityDesc = "";

		if (trip.getWheelchairAccessible() == 1) {
			accessibilityDesc = getText2(R.string.accessibility_trip_accessibile);
		}
		String timeDesc = "";
		// The seconds until departure pick the spoken time. A departed trip gets none, up to 10
		// gets the imminent hint, and below an hour gets minutes and seconds, so 125 gives 2
		// minutes 5 seconds. Anything longer gets the clock time.
		int output = getCountdown();
		if (output > 0) {
			if (output <= 10) {
				timeDesc = getText2(R.string.accessibility_departure_imminent_hint);
			} else if (output < 60 * 60) {
				int min = output / 60;
				int sec = output % 60;

				String out = getText2(R.string.trip_arrive_coundown_title);
				String outMinPlurals = String.format(Locale.US, "%d %s", min, getResources()
						.getQuantityString(R.plurals.accessibility_minutes, min));
				String outSecPlurals = String.format(Locale.US, "%d %s", sec, getResources()
						.getQuantityString(R.plurals.accessibility_seconds, sec));

				timeDesc = String.format("%s %s %s", out, outMinPlurals, outSecPlurals);
			} else {
				String out = String.format("%s %s", getText2(R.string.trip_arrive_title),
						timeFormat.format(trip.getRealtimeDeparture() * 1000L));
				timeDesc = out;
			}
		}
		// build up full description
		setContentDescription(String.format("%s. %s. %s. %s.", desc, headsignDesc, accessibilityDesc, timeDesc));
	}

	// Moves accessibility focus to this row.
	void announceUpdate() {
		performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
		sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	@Override
	public void onAutoUpdate(AutoUpdateEvent event) {
		super.onAutoUpdate(event);
		if (row == null) {
			return;
		}
		Trip trip = row.getTrip();

		// The diff falls into five ranges. At -20 or less the row is hidden, and from -19 to -1 it
		// shows the departed clock time with a grey number. From 0 to 10 the now icons blink, from
		// 11 to 3599 it shows mm:ss, and at 3600 or more it shows the clock time.
		int diff = getCountdown();

		// Visibility is reset first so a row hidden on an earlier update can appear again.
		this.setVisibility(VISIBLE);
		if (diff <= -20) {
			this.setVisibility(GONE);
		} else if (diff < 0) {
			if (Build.VERSION.SDK_INT >= 21) {
				cardView.setElevation(elevation / 2);
			}

			timeView.setVisibility(VISIBLE);
			timeView.setText(timeFormat.format(trip.getRealtimeDeparture() * 1000L));
			timeUnitView.setVisibility(GONE);
			countdownView.setVisibility(GONE);
			countdownSecView.setVisibility(GONE);
			arriveLabel.setText(R.string.trip_arrive_title);
			ViewStyler.setCornerBackground(numberView, Color.GRAY, 30.0f);
			nowIcon1.setVisibility(GONE);
			nowIcon1.clearAnimation();
			nowIcon2.setVisibility(GONE);

		} else if (diff <= 10) {
			timeUnitView.setVisibility(GONE);
			countdownView.setVisibility(GONE);
			countdownSecView.setVisibility(GONE);
			timeView.setVisibility(GONE);
			// Alpha fading from 1 to 0 over 500 ms and reversing forever makes the icon blink; a
			// new animation is started on every update in this range.
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(500); //You can manage the blinking time with this parameter
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);

			nowIcon1.setVisibility(VISIBLE);
			nowIcon1.clearAnimation();
			nowIcon1.startAnimation(anim);
			nowIcon2.setVisibility(VISIBLE);
		} else if (diff < 60 * 60) {
			if (Build.VERSION.SDK_INT >= 21) {
				cardView.setElevation(elevation);
			}

			// For example, a diff of 754 gives 12 minutes and 34 seconds, shown as 12 and 34;
			// values below 10 are zero-padded.
			int mins = diff / 60;
			int secs = diff % 60;
			countdownView.setVisibility(VISIBLE);
			countdownSecView.setVisibility(VISIBLE);
			countdownView.setText(String.format(Locale.US, "%02d", mins));
			countdownSecView.setText(String.format(Locale.US, "%02d", secs));
			timeUnitView.setVisibility(VISIBLE);
			timeView.setVisibility(GONE);
			arriveLabel.setText(R.string.trip_arrive_coundown_title);
			TransferMode mode = trip.getMode();
			if (mode == null) {
				mode = TransferMode.TRAM;
			}
			ViewStyler.setCornerBackground(numberView, mode.getColor(getContext()), 30.0f);
			nowIcon1.setVisibility(GONE);
			nowIcon1.clearAnimation();
			nowIcon2.setVisibility(GONE);
		} else {
			if (Build.VERSION.SDK_INT >= 21) {
				cardView.setElevation(elevation);
			}

			timeView.setVisibility(VISIBLE);
			timeView.setText(timeFormat.format(trip.getRealtimeDeparture() * 1000L));
			timeUnitView.setVisibility(GONE);
			countdownView.setVisibility(GONE);
			countdownSecView.setVisibility(GONE);
			arriveLabel.setText(R.string.trip_arrive_title);
			TransferMode mode = trip.getMode();
			if (mode == null) {
				mode = TransferMode.TRAM;
			}
			ViewStyler.setCornerBackground(numberView, mode.getColor(getContext()), 30.0f);
			nowIcon1.setVisibility(GONE);
			nowIcon1.clearAnimation();
			nowIcon2.setVisibility(GONE);
		}

		// INVISIBLE hides the overlay for trips that have not departed while keeping its space in
		// the layout.
		overlayView.setVisibility(diff < 0 ? VISIBLE : INVISIBLE);
	}
}
