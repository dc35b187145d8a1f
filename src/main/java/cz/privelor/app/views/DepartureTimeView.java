/*
 * Shows one departure in one of two ways. When it is less than ten minutes away, it shows a
 * minutes-and-seconds countdown. Otherwise it shows a clock time, greyed once past, with the delay
 * and the scheduled time added when there is a delay. All three times are seconds since the epoch.
 * setTimes, or either bind method that feeds it from a stop time or a trip, stores them and
 * redraws through updateDisplay. Nothing here refreshes the display on a timer, so the countdown
 * only moves when updateDisplay is called again.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.Trip;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a departure time with its delay, or a countdown shortly before departure.
 */
public class DepartureTimeView extends RelativeLayout {
    TextView timeView;
    TextView delayView;

    TextView scheduledTimeView;

    TextView minutesView;
    TextView secondsView;
    TextView separator;

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * When false, updateDisplay always uses the clock layout, starting from its next call.
     */
    boolean showCountdown = true;

    long departureTime;
    long departureDelay;
    long scheduledDeparture;

    public DepartureTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long departureTime, long scheduledDeparture, long departureDelay) {
        this.departureTime = departureTime;
        this.scheduledDeparture = scheduledDeparture;
        this.departureDelay = departureDelay;
        updateDisplay();
    }

    public void bindStopTime(StopTime stopTime) {
        setTimes(stopTime.getRealtimeDeparture(), stopTime.getScheduledDeparture(), stopTime.getDepartureDelay());
    }

    public void bindTrip(Trip trip) {
        setTimes(trip.getRealtimeDeparture(), trip.getScheduledDeparture(), trip.getDepartureDelay());
    }
    public void updateDisplay() {
        // Departed is true only once the departure lies strictly in the past, measured in whole
        // seconds.
        boolean departed = isDeparted(System.currentTimeMillis() / 1000, departureTime);

        long currentTime = System.currentTimeMillis() / 1000;
        int timeLeft = (int) (departureTime - currentTime);

        if (showCountdown && isWithinCountdown(timeLeft)) {
            timeView.setVisibility(GONE);
            delayView.setVisibility(GONE);
            scheduledTimeView.setVisibility(GONE);
            minutesView.setVisibility(VISIBLE);
            secondsView.setVisibility(VISIBLE);
            separator.setVisibility(VISIBLE);

            // For example, 125 seconds left gives minutes 2 and seconds 5, shown as 02 and 05.
            int minutes = timeLeft / 60;
            int seconds = timeLeft % 60;

            minutesView.setText(String.format(Locale.US, "%02d", minutes));
            secondsView.setText(String.format(Locale.US, "%02d", seconds));
        } else {
            timeView.setVisibility(VISIBLE);
            minutesView.setVisibility(GONE);
            secondsView.setVisibility(GONE);
            separator.setVisibility(GONE);

            // Seconds are multiplied by 1000 because the formatter expects milliseconds.
            timeView.setText(timeFormat.format(departureTime * 1000));
            timeView.setTextColor(departed
                    ? 0xFFBCBCBC
                    : Color.BLACK);

            // The delay and the scheduled time appear only for a positive delay. A zero or
            // negative delay hides both.
            if (departureDelay > 0) {
                delayView.setVisibility(VISIBLE);
                scheduledTimeView.setVisibility(VISIBLE);
                delayView.setText(String.format(Locale.US, "+%d", departureDelay));
                scheduledTimeView.setText(timeFormat.format(scheduledDeparture * 1000));
            } else {
                delayView.setVisibility(GONE);
                scheduledTimeView.setVisibility(GONE);
            }
        }
    }

    public void setShowCountdown(boolean showCountdown) {
        this.showCountdown = showCountdown;
    }

    /**
     * Accepts 0 up to 599 seconds, which is under ten minutes. Departures already past are
     * rejected.
     */
    private boolean isWithinCountdown(int secondsLeft) {
        return secondsLeft >= 0 && secondsLeft < 600;
    }

    private boolean isDeparted(long current, long time) {
        return time < current;
    }
}
