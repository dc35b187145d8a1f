/*
 * Shows the search's departure and arrival fields side by side, with exactly one of them active.
 * The params' arrival flag decides which field shows the time in bold and which shows the italic
 * not-important text. Tapping either field posts a DateTimePickerEvent to the callback bus. The
 * event carries whether the arrival side was tapped and the current search time.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import cz.privelor.app.R;
import cz.privelor.app.utils.TimeUtils;
import app.items.SearchParamsItem;
import app.events.DateTimePickerEvent;
import app.ui.ViewAccessibility;

import java.text.SimpleDateFormat;

public class TimeRowView extends RowView<SearchParamsItem> {

    TextView departureView;

    TextView arrivalView;


    /**
     * Both formats use the default locale, because none is passed.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM HH:mm");

    public TimeRowView(Context context) {
        super(context);
    }

    /**
     * A time of 0 stands for now and shows the just-now string. Otherwise a time today shows as
     * HH:mm only, for example 08:05. A time on another day gets the day and month in front, in
     * dd.MM HH:mm form.
     */
    private void bindTime(TextView tv, boolean enabled, long time, boolean isArrival){
        if (enabled){
            // Both branches set size, colour, typeface and text, so a recycled view is fully
            // reset.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.BLACK);
            tv.setTypeface(null, Typeface.BOLD);
            if (time == 0){
                tv.setText(R.string.gen_just_now);
            } else {
                if (TimeUtils.isSameDay(time)){
                    tv.setText(timeFormat.format(time));
                } else {
                    tv.setText(dateTimeFormat.format(time));
                }
            }
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.BLACK);
            tv.setTypeface(null, Typeface.ITALIC);
            tv.setText(R.string.gen_not_important);
        }
        // The spoken text always uses the day-and-month form, even for today. For the disabled and
        // just-now cases it is replaced with the same strings the visible text uses.
        String time_accessible_string = dateTimeFormat.format(time);
        if (!enabled) time_accessible_string = getText2(R.string.gen_not_important);
        else if (time == 0) time_accessible_string = getText2(R.string.gen_just_now);

        ViewAccessibility.instance.applyButtonDelegate(tv);
        tv.setContentDescription(String.format("%s, %s", getText2(isArrival ? R.string.arrival_label : R.string.departure_label), time_accessible_string));
    }

    @Override
    public void bind(SearchParamsItem item) {
        super.bind(item);
        boolean isArrival = item.getParams().isArrival();
        // Both fields receive the same when value. With isArrival true, departure is disabled and
        // arrival shows the time.
        bindTime(departureView, !isArrival, item.getParams().getWhen(), false);
        bindTime(arrivalView, isArrival, item.getParams().getWhen(), true);
    }

    void onArrivalClicked() {
        // true marks the arrival side; the event also carries the current search time.
        callback.post(new DateTimePickerEvent(true, row.getParams().getWhen()));
    }

    void onDepartureClicked() {
        callback.post(new DateTimePickerEvent(false, row.getParams().getWhen()));
    }
}
