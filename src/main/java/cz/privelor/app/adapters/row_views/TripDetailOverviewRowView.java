/*
 * Fills the header of a trip or route detail: mode icon, coloured line number, stops, wheelchair
 * icon, delay, and a spoken route summary. A concrete trip takes priority and uses its stop times
 * for the start and via stops. Otherwise a pattern supplies the from, via and to stops, and the
 * delay is hidden. Stop names in the spoken summary pass through bidiFormatter first.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.privelor.app.R;
import app.items.RouteTripItem;
import cz.privelor.app.models.Pattern;
import cz.privelor.app.models.Route;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.Trip;
import app.presenters.StopNameNormalizer;
import app.presenters.ViewStyler;

public class TripDetailOverviewRowView extends RowView<RouteTripItem> {
    ImageView modeIcon;

    TextView delayView;

    View delayContainer;

    TextView numberView;

    TextView signheadView;

    TextView startStopView;

    TextView viaStopView;

    TextView delayLabelView;

    ImageView accessibleIcon;

    StopNameNormalizer bidiFormatter;

    public TripDetailOverviewRowView(Context context) {
        super(context);
    }

    /**
     * A missing pattern stop is removed with GONE. A present stop restores VISIBLE, so a reused
     * row does not stay hidden.
     */
    private void setStopText(Stop stop, TextView textView) {
        if (stop == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(stop.getName());
        }
    }


    @Override
    void notifyAttached() {
        super.notifyAttached();

       // Only the row itself is marked not important for accessibility. Its children, which carry
       // their own content descriptions, are still reported.
       this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void bind(RouteTripItem row) {
        super.bind(row);

        Trip trip = row.getTrip();
        Pattern pattern = row.getPattern();

        // When both trip and pattern are null, bind leaves every child view as it was.
        if (trip != null) {
            // Requires a non-empty stop-time list. The via stop is the middle entry by integer
            // division: 5 stop times give index 2, 4 also give index 2, and a single one gives
            // index 0, the same stop as the start.
            StopTime startStopTime = row.getStopTimes().get(0);
            StopTime viaStopTime = row.getStopTimes().get(row.getStopTimes().size() / 2);

            modeIcon.setImageResource(trip.getMode().getBigIcon());
            numberView.setText(trip.getShortName());
            numberView.setContentDescription(
                    String.format("%s, %s, %s",
                            getText2(R.string.trip_detail_name_title),
                            trip.getMode().getAccessible(getResources()),
                            trip.getShortName()));
            ViewStyler.setCornerBackground(
                    numberView,
                    trip.getMode().getColor(getContext()),
                    20);
            signheadView.setText(trip.getHeadsign());
            startStopView.setText(startStopTime.getStop().getName());
            viaStopView.setText(viaStopTime.getStop().getName());

            // Only the value 1 shows the wheelchair icon; any other value hides it.
            accessibleIcon.setVisibility(
                    trip.getWheelchairAccessible() == 1 ? View.VISIBLE : View.GONE);

            // A zero delay hides both the delay container and its label. Any other value,
            // including a negative one, is shown as its plain number.
            if (trip.getDepartureDelay() == 0) {
                delayContainer.setVisibility(View.GONE);
                delayLabelView.setVisibility(View.GONE);
            } else {
                delayContainer.setVisibility(View.VISIBLE);
                delayLabelView.setVisibility(View.VISIBLE);
                delayView.setText("" + trip.getDepartureDelay());
            }

            // The summary reads from, through and to, with the trip headsign as the destination
            // rather than the last stop time.
            findViewById(R.id.row_trip_detail_overview_route_info).setContentDescription(String.format("%s %s, %s %s, %s %s",
                    getText2(R.string.accessibility_from),
                    bidiFormatter.normalize(startStopTime.getStop().getName()),
                    getText2(R.string.accessibility_through),
                    bidiFormatter.normalize(viaStopTime.getStop().getName()),
                    getText2(R.string.accessibility_to),
                    bidiFormatter.normalize(trip.getHeadsign())));
        } else if (pattern != null) {
            // In this branch the route comes from the row, not from the pattern, and must be
            // non-null.
            Route route = row.getRoute();

            modeIcon.setImageResource(route.getMode().getBigIcon());
            numberView.setText(route.getShortName());
            numberView.setContentDescription(
                    String.format("%s, %s",
                            route.getMode().getAccessible(getResources()),
                            route.getShortName()));
            ViewStyler.setCornerBackground(
                    numberView,
                    route.getMode().getColor(getContext()),
                    20);

            setStopText(pattern.getViaStop(), viaStopView);
            setStopText(pattern.getFromStop(), startStopView);
            // Here the signhead view shows the pattern's to stop, and each missing stop hides its
            // view.
            setStopText(pattern.getToStop(), signheadView);

            delayContainer.setVisibility(View.GONE);
            delayLabelView.setVisibility(View.GONE);
            accessibleIcon.setVisibility(
                    route.getWheelchairAccessible() == 1 ? View.VISIBLE : View.GONE);

            // any of the pattern stops may be missing
            findViewById(R.id.row_trip_detail_overview_route_info).setContentDescription(String.format("%s %s, %s %s, %s %s",
                    getText2(R.string.accessibility_from),
                    bidiFormatter.normalize(pattern.getFromStop() != null ? pattern.getFromStop().getName() : ""),
                    getText2(R.string.accessibility_through),
                    bidiFormatter.normalize(pattern.getViaStop() != null ? pattern.getViaStop().getName() : ""),
                    getText2(R.string.accessibility_to),
                    bidiFormatter.normalize(pattern.getToStop() != null ? pattern.getToStop().getName() : "")));
        }
    }
}
