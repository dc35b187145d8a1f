/*
 * Shows one route as a row: the mode's big icon, and the route's short name on a rounded
 * background in the mode's colour. A click posts the route id as a CodeValue. The content
 * description lists the mode, the short name and a hide or show hint, chosen by whether the row is
 * active.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.presenters.ViewStyler;
import app.items.RouteItem;
import app.events.CodeValue;
import app.ui.ViewAccessibility;
import cz.privelor.app.R;
import cz.privelor.app.models.Route;
import cz.privelor.app.models.TransferMode;

public class RouteRowView extends RowView<RouteItem> {

    ImageView iconView;
    TextView shortNameView;

    public RouteRowView(Context context) {
        super(context);
    }

    public RouteRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void onRowClicked(Route route, View view) {
        callback.post(new CodeValue(route.getId()));
    }

    @Override
    public void bind(final RouteItem row) {
        super.bind(row);

        final Route route = row.getRoute();
        TransferMode mode = route.getMode();
        // A route without a mode is drawn as a tram, with the tram icon, colour and spoken name.
        if (mode == null) mode = TransferMode.TRAM;


        iconView.setImageResource(mode.getBigIcon());
        shortNameView.setText(route.getShortName());
        // Rail names get 24 dip text; every other mode gets 32 dip.
        shortNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mode.equals(TransferMode.RAIL) ? 24 : 32);

        ViewStyler.setCornerBackground(shortNameView, mode.getColor(getContext()), 20);

        setOnClickListener((v) -> onRowClicked(route, v));

        ViewAccessibility.instance.applyButtonDelegate(this);

        // Active rows offer a hint to hide, inactive rows a hint to show.
        String hint = getText2(row.isActive() ? R.string.accessibility_route_hint_hide : R.string.accessibility_route_hint_show);

        setContentDescription(String.format("%s, %s, %s", mode.getAccessible(getResources()), route.getShortName(), hint));
    }
}
