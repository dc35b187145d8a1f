/*
 * Builds one TransferModeView per unique route of the bound stop and keeps a set of selected
 * routes that decides which views show as active. Binding seeds the selection from the item's
 * names, or from all routes of the stop when names are null or empty. Each click updates the set,
 * refreshes the views and posts a Tags event carrying the set through routeSelector.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.client.ObserverRegistry;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.views.SimpleStepView;
import cz.privelor.app.views.TransferModeView;
import app.events.Tags;
import app.items.StopNamesItem;
import app.ui.ViewAccessibility;

import java.util.HashSet;
import java.util.Set;

/**
 * Route filter of a stop: while all routes are selected, a click selects only that route;
 * otherwise a click toggles the route, and an empty selection falls back to all routes.
 */
public class StopRouteFilterRow extends RowView<StopNamesItem> {
	ObserverRegistry routeSelector;
	ViewGroup filterContainer;

	Set<String> selectedRoutes = new HashSet<>();

	public StopRouteFilterRow(Context context) {
		super(context);
	}

	private void updateFilterChildren() {
		for (int i = 0; i < filterContainer.getChildCount(); i++) {
			TransferModeView child = (TransferModeView) filterContainer.getChildAt(i);
			// The tag set in bind holds the route string, which is matched against the selection
			// to mark the view active or inactive.
			child.setActive(selectedRoutes.contains(child.getTag().toString()));
		}
	}

	private void onRouteClicked(final String route, View view) {
		toggleRoute(route);
	}

	private void toggleRoute(String route) {
		// Example: with routes {1, 2, 3} all selected, clicking 2 leaves {2}. Clicking 2 again
		// empties the set, and the check below refills it to {1, 2, 3}.
		if (selectedRoutes.containsAll(row.getStop().getRoutes())) {
			selectedRoutes.clear();
			selectedRoutes.add(route);
		} else if (selectedRoutes.contains(route)) {
			selectedRoutes.remove(route);
		} else {
			selectedRoutes.add(route);
		}
		if (selectedRoutes.isEmpty()) {
			// select all
			selectedRoutes.addAll(row.getStop().getRoutes());
		}
		updateFilterChildren();
		routeSelector.post(new Tags(selectedRoutes));
	}

	@Override
	public void bind(StopNamesItem data) {
		super.bind(data);

		filterContainer.removeAllViews();

		Stop stop = data.getStop();
		selectedRoutes.clear();
		if (data.getNames() != null && !data.getNames().isEmpty()) {
			selectedRoutes.addAll(data.getNames());
		} else {
			selectedRoutes.addAll(stop.getRoutes());
		}
		for (final String route : stop.getUniqRoutes()) {
			TransferModeView filter = SimpleStepView.create(getContext());
			// Mode defaults to BUS and the checks run in the order bus, trolley, tram, train, so a
			// route found in several lists takes the first match.
			TransferMode mode = TransferMode.BUS;
			if (stop.getBuses().contains(route)) {
				mode = TransferMode.BUS;
			} else if (stop.getTrolls().contains(route)) {
				mode = TransferMode.TROLL;
			} else if (stop.getTrams().contains(route)) {
				mode = TransferMode.TRAM;
			} else if (stop.getTrains().contains(route)) {
				mode = TransferMode.RAIL;
			}
			filter.bind(route, mode);
			filter.setTag(route);
			filterContainer.addView(filter);
			filter.setOnClickListener(v -> onRouteClicked(route, v));

			// add app button A11y
			ViewAccessibility.instance.applyButtonDelegate(filter);
		}
		updateFilterChildren();
	}
}
