/*
 * Lets the user pick a moment within the next days and publishes it on the event bus as a
 * TimedFlag, together with the arrival flag. When touch exploration is active, the wheel layout is
 * hidden and the view works on selectedTime. The day and time buttons change that value through
 * the platform date and time dialogs, and updateLabels displays it. Otherwise the view fills day,
 * hour and minute wheels and builds the result from their positions. getTimestamp checks the same
 * accessibility state to decide which of these sources to read. initPickers needs the child views
 * and the accent color bound before it runs.
 */
package cz.privelor.app.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.peltatec.btln_framework.views.TextView;
import com.wx.wheelview.widget.WheelView;

import cz.privelor.app.R;

import app.carousel.TextLoopAdapter;
import app.client.ObserverRegistry;
import app.events.TimedFlag;
import ui.DateUtils;
import app.ui.DeviceUtils;
import app.ui.ViewAccessibility;
import app.wheel.drawable.HoloWheelDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateTimePicker extends RelativeLayout {

    WheelView hourWheel;
    WheelView minuteWheel;
    WheelView dayWheel;
    View normalLayout;
    View accessLayout;
    TextView timeText;
    TextView dayText;

    int accentColor;

    /**
     * Passed unchanged into each posted TimedFlag. setArrival changes it.
     */
    boolean arrival = true;

    Calendar minDate;
    Calendar maxDate;
    /**
     * Starts at the construction moment and changes through setWhen and the two dialogs. Only the
     * accessible layout reads it.
     */
    Calendar selectedTime;

    ObserverRegistry eventBus;

    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d. MMMM");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public DateTimePicker(Context context) {
        super(context);
        selectedTime = Calendar.getInstance();
    }

    /**
     * The dialog's month is stored as-is in Calendar.MONTH, because both use the same zero-based
     * numbering.
     */
    private void applyDate(DatePicker datePicker, int year, int month, int day) {
        selectedTime.set(Calendar.YEAR, year);
        selectedTime.set(Calendar.MONTH, month);
        selectedTime.set(Calendar.DAY_OF_MONTH, day);
        updateLabels();
    }

    private void applyTime(TimePicker timePicker, int hourOfDay, int minute) {
         selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
         selectedTime.set(Calendar.MINUTE, minute);
         updateLabels();
    }

    void updateLabels() {
        // Today and tomorrow get relative names. Any other day uses the weekday, day and month
        // pattern.
        if (DateUtils.isToday(selectedTime)) {
            dayText.setText(getResources().getString(R.string.gen_today));
        } else if (DateUtils.isTomorrow(selectedTime)) {
            dayText.setText(getResources().getString(R.string.accessibility_gen_tomorrow));
        } else {
            dayText.setText(dayFormat.format(selectedTime.getTimeInMillis()));
        }
        timeText.setText(timeFormat.format(selectedTime.getTime()));

        // Both labels are marked as buttons, because clicking them opens a dialog.
        ViewAccessibility.instance.applyButtonState(timeText, true);
        ViewAccessibility.instance.applyButtonState(dayText, true);
    }

    void initPickers() {
        // The range runs from the start of today to the end of the day five days ahead. Only the
        // date dialog applies these bounds.
        minDate = Calendar.getInstance();
        DateUtils.setStartOfDay(minDate);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_YEAR, 5);
        DateUtils.setEndOfDay(maxDate);

        if (DeviceUtils.isTouchExplorationActive(getContext())) {
            normalLayout.setVisibility(View.GONE);
            // Fills the day and time buttons from selectedTime before they are first shown.
            updateLabels();
            ViewAccessibility.instance.applyButtonDelegate(findViewById(R.id.view_date_time_picker_just_now_btn));
            ViewAccessibility.instance.applyButtonDelegate(findViewById(R.id.view_date_time_picker_done_btn));
        } else {
            accessLayout.setVisibility(View.GONE);
            dayWheel.setLoop(false);
            dayWheel.setWheelAdapter(new TextLoopAdapter(getContext()));
            dayWheel.setSkin(WheelView.Skin.Holo);
            final WheelView.WheelViewStyle style = dayWheel.getStyle();
            style.backgroundColor = 0;
            style.selectedTextColor = Color.BLACK;
            style.textColor = Color.GRAY;
            style.holoBorderColor = accentColor;

            // getTimestamp adds the selected position as a number of days from today, so entry
            // order maps directly to day offsets.
            final List<String> labels = Arrays.asList(getResources().getStringArray(R.array.days));

            dayWheel.setWheelData(labels);

            HoloWheelDrawable holoWheel = (HoloWheelDrawable) dayWheel.getBackground();

            Calendar now = Calendar.getInstance();

            hourWheel.setLoop(true);
            hourWheel.setWheelAdapter(new TextLoopAdapter(getContext()));
            hourWheel.setSkin(WheelView.Skin.Holo);
            // The hour and minute wheels reuse the day wheel's style object, so all three share
            // the same colors.
            hourWheel.setStyle(style);

            List<String> hours = new ArrayList<>();
            // A position equals its value: hour position n stands for hour n. getTimestamp relies
            // on this, and the same holds for minutes.
            for (int i = 0; i < 24; i++) {
                hours.add("" + i);
            }
            hourWheel.setWheelData(hours);
            // Both wheels start at the current hour and minute.
            hourWheel.setSelection(now.get(Calendar.HOUR_OF_DAY));

            minuteWheel.setLoop(true);
            minuteWheel.setWheelAdapter(new TextLoopAdapter(getContext()));
            minuteWheel.setSkin(WheelView.Skin.Holo);
            minuteWheel.setStyle(style);
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format(Locale.US, "%02d", i));
            }
            minuteWheel.setWheelData(minutes);
            minuteWheel.setSelection(now.get(Calendar.MINUTE));
        }

        // Makes the view itself clickable without any action
        setOnClickListener(view -> {
            // Do nothing
        });
    }

    /**
     * Returns the selected time in milliseconds.
     */
    long getTimestamp() {
        if (DeviceUtils.isTouchExplorationActive(getContext())) {
            return selectedTime.getTimeInMillis();
        }

        // Starts from the current moment, so seconds and milliseconds keep their current values.
        // For example, day position 1, hour 14 and minute 5 give tomorrow at 14:05 plus the
        // current seconds.
        final Calendar sentDate2 = Calendar.getInstance();
        sentDate2.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentPosition());
        sentDate2.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentPosition());
        sentDate2.set(Calendar.MINUTE, minuteWheel.getCurrentPosition());
        return sentDate2.getTimeInMillis();
    }

    void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (datePicker, y, m, d) -> {
            applyDate(datePicker, y, m, d);
        }, selectedTime.get(Calendar.YEAR), selectedTime.get(Calendar.MONTH), selectedTime.get(Calendar.DAY_OF_MONTH));

        if (null != minDate) {
            // The null checks cover a dialog opened before initPickers has set the bounds.
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }

        if (null != maxDate) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }

        datePickerDialog.show();
    }

    public void confirmSelection() {
        eventBus.post(new TimedFlag(getTimestamp(), arrival));
    }

    public void confirmNow() {
        // Posts 0 as the timestamp without reading any picker.
        eventBus.post(new TimedFlag(0L, arrival));
    }

    void showTimePicker() {
        // Opens in 24-hour mode at the selected hour and minute. The chosen values pass through
        // applyTime.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                (datePicker, y, m) -> {
                    applyTime(datePicker, y, m);
                },
                selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    public void setArrival(boolean arrival) {
        this.arrival = arrival;
    }

    public void setWhen(long when) {
        // Only selectedTime changes, so the wheels do not reflect this value.
        selectedTime.setTimeInMillis(when);
        updateLabels();
    }
}
