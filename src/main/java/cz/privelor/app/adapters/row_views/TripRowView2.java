/*
 * Row for one trip showing its short name, headsign and a countdown to its realtime arrival,
 * measured from the request timestamp; auto-updates recompute only the countdown.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import cz.privelor.app.models.Trip;
import cz.privelor.app.utils.TimeUtils;
import app.events.AutoUpdateEvent;
import app.items.TripItem;

public class TripRowView2 extends RowView<TripItem> {


    TextView timeView;
    TextView numberView;
    TextView headsignView;

    public TripRowView2(Context context) {
        super(context);
    }

    @Override
    public void bind(TripItem row) {
        super.bind(row);

        Trip trip = row.getTrip();

        numberView.setText(trip.getShortName());
        headsignView.setText(trip.getHeadsign());
        timeView.setText(TimeUtils.formatCountdown(trip.getRealtimeArrival(), requestTimestamp, TimeUtils.DurationFormat.SIMPLE));
    }

    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);

        // Reads the inherited row field, so it expects bind to have run first.
        Trip trip = row.getTrip();
        timeView.setText(TimeUtils.formatCountdown(trip.getRealtimeArrival(), requestTimestamp, TimeUtils.DurationFormat.SIMPLE));
    }


}
