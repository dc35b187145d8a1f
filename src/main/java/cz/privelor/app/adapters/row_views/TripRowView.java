/*
 * Shows one trip departure. bind takes a TripStopTimeItem, fills the headsign, a colored route
 * badge and the wheelchair icon, and hands the time to countdownView. A click posts a stop-notice
 * screen for the trip and the bound row's stop. onAutoUpdate redraws the countdown after the
 * parent's handling.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.events.AutoUpdateEvent;
import app.events.ScreenArgs;
import app.items.TripStopTimeItem;
import app.presenters.ViewStyler;
import app.ui.ViewAccessibility;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.Trip;
import cz.privelor.app.views.DepartureTimeView;

public class TripRowView extends RowView<TripStopTimeItem> {

    DepartureTimeView countdownView;
    TextView routeLabel;
    TextView headsignLabel;
    ImageView wheelchairIcon;

    public TripRowView(Context context) {
        super(context);
    }

    private void showTransfer(String headsign, TransferMode mode, String shortName, String tripId, boolean wheelchair) {
        
        // Returns before touching any view when the row has no context, which leaves the previous
        // content in place.
        if (getContext() == null) {
            return;
        }
        
        headsignLabel.setText(headsign);
        ViewStyler.setCornerBackground(routeLabel, mode.getColor(getContext()), 10.0f);
        routeLabel.setText(shortName);
        // Rail route names are drawn at 12 dip and names for all other modes at 16 dip.
        routeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mode.equals(TransferMode.RAIL) ? 12f : 16f);

        // The listener is replaced on every bind, so a recycled row opens the trip it currently
        // shows.
        setOnClickListener((View view) -> {
            openTrip(tripId, view);
        });

        ViewAccessibility.instance.applyButtonDelegate(this);

        wheelchairIcon.setVisibility(wheelchair ? View.VISIBLE : View.GONE);
    }

    private void openTrip(String tripId, View view) {
        callback.post(ScreenArgs.createStopNotice(tripId, row.getStop()));
    }

    @Override
    public void bind(TripStopTimeItem item) {
        super.bind(item);
        countdownView.setShowCountdown(item.isVisible());
        StopTime stopTime = item.getStopTime();
        Trip trip = item.getTrip();
        // A stop time takes precedence over the trip. With neither present, only the countdown
        // visibility flag changes.
        if (stopTime != null) {
            showTransfer(stopTime.getHeadsign(),
                    stopTime.getMode(),
                    stopTime.getShortName(),
                    stopTime.getTripId(),
                    stopTime.getWheelchairAccessible() == 1);
            countdownView.bindStopTime(stopTime);
        } else if (trip != null) {
            showTransfer(trip.getHeadsign(),
                    trip.getMode(),
                    trip.getShortName(),
                    trip.getTripId(),
                    trip.getWheelchairAccessible() == 1);
            countdownView.bindTrip(trip);
        }
    }

    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
        countdownView.updateDisplay();
    }
}
