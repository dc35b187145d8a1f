/*
 * Offers a non-looping wheel of fixed reminder offsets, each labelled with a plural unit, and
 * publishes the chosen offset on the event bus as a NumberValue. setArrivalTime stores the arrival
 * moment in milliseconds, resets the wheel to the first entry and updates the warning view.
 * Selecting an entry re-runs the same time check for the warning, while clicking an entry posts it
 * only when that check passes. setupWheel reads the wheel, the warning view and the accent color,
 * so all three must be set before it runs.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.wx.wheelview.widget.WheelView;

import cz.privelor.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.carousel.TextLoopAdapter;
import app.client.ObserverRegistry;
import app.events.NumberValue;

/**
 * Wheel picker for choosing how many minutes before arrival a reminder is set.
 *
 */
public class CountdownPicker extends RelativeLayout {

    WheelView<String> wheel;
    View warningView;

    int accentColor;

    /**
     * Wheel positions index straight into this array, so the label order and the posted values
     * come from the same entries.
     */
    private final static int[] REMINDER_MINUTES = new int[]{1, 5, 10, 15, 30};

    ObserverRegistry eventBus;

    long arrivalTime = 0L;

    void setupWheel() {
        wheel.setLoop(false);
        wheel.setWheelAdapter(new TextLoopAdapter(getContext()));
        wheel.setSkin(WheelView.Skin.Holo);
        wheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int index, String value) {
                warningView.setVisibility(isLeaveTimeValid(REMINDER_MINUTES[index]) ? View.VISIBLE : View.GONE);
            }
        });
        wheel.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener<String>() {
            @Override
            public void onItemClick(int i, String value) {
                // A click on an entry that fails the time check posts nothing. confirmReminder
                // does not apply this check.
                if (isLeaveTimeValid(REMINDER_MINUTES[i])) {
                    eventBus.post(new NumberValue(REMINDER_MINUTES[i]));
                }
            }
        });

        WheelView.WheelViewStyle style = wheel.getStyle();
        style.backgroundColor = 0;
        style.selectedTextColor = Color.BLACK;
        style.textColor = Color.GRAY;
        style.holoBorderColor = accentColor;


        List<String> labels = new ArrayList<>();

        // Each label is the number followed by the plural form of countdown_unit chosen for that
        // count, so 1 and 5 can get different unit words.
        for (int reminderMinute: REMINDER_MINUTES) {
            labels.add(
                    String.format(Locale.US, "%d %s",
                        reminderMinute,
                        getContext().getResources().getQuantityString(R.plurals.countdown_unit, reminderMinute)));
        }

        if (labels.size() > 0) {
            wheel.setWheelData(labels);
        }

        // Makes the view itself clickable without any action
        setOnClickListener(view -> {
            // Do nothing
        });
    }

    /**
     * True when arrival minus the offset still lies in the future. For example, with arrival at
     * now plus 12 minutes, a 10-minute offset leaves 120000 ms and gives true, while a 15-minute
     * offset gives false. The product stays within int range, since the largest offset gives
     * 1800000.
     */
    private boolean isLeaveTimeValid(int minutes) {
        return arrivalTime - minutes * 60 * 1000 > System.currentTimeMillis();
    }

    public CountdownPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears previously set reminder.
     */
    public void clearReminder() {
        // A null value signals that no reminder is set.
        eventBus.post(new NumberValue(null));
    }

    /**
     * Confirm currently selected time.
     */
    public void confirmReminder() {
        // The position check skips posting when the wheel reports a negative position.
        if (wheel.getCurrentPosition() >= 0) {
            eventBus.post(new NumberValue(REMINDER_MINUTES[wheel.getCurrentPosition()]));
        }
    }

    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
        // Resetting to the first entry matches the warning state on the next line, which checks
        // the first offset.
        wheel.setSelection(0);
        warningView.setVisibility(isLeaveTimeValid(REMINDER_MINUTES[0]) ? View.VISIBLE : View.GONE);
    }
}
