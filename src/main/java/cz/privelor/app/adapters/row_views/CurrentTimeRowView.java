/*
 * Shows the current wall-clock time and date in a separator row. It formats
 * System.currentTimeMillis on each bind and again on each auto-update event, so the clock stays
 * current while the row is visible.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import app.events.AutoUpdateEvent;
import app.items.SeparatorItem;

import java.text.SimpleDateFormat;

public class CurrentTimeRowView extends RowView<SeparatorItem> {

    TextView timeView;

    TextView dateView;

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * EEEE gives the full weekday name in the device's default locale, because no Locale is
     * passed.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd.MM.yyyy");

    public CurrentTimeRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(SeparatorItem item) {
        super.bind(item);
        refreshClock();
    }

    void refreshClock(){
        timeView.setText(timeFormat.format(System.currentTimeMillis()));
        dateView.setText(dateFormat.format(System.currentTimeMillis()));
    }

    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
        refreshClock();
    }
}
