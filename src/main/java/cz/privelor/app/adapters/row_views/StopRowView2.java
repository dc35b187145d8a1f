/*
 * Shows a stop in search and pick lists: its name or alias, a description, a favourite button, an
 * edit button and a horizontal list of route badges. notifyAttached sets up the route list and
 * accessibility delegates. bind fills the texts, builds one badge per route and chooses the click
 * behaviour from the item's pick mode. toggleFavorite changes the favourite store and then posts a
 * UrlValue with the stop's group id. onStopFavoriteChange then refreshes the icon on each
 * subscribed row showing that group. A subclass must assign the views, favoriteStore,
 * accessibilityHelper and callback before notifyAttached and bind run.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.NestedLinearLayoutManager;
import cz.privelor.app.R;
import app.adapters.RowAdapter;
import app.events.BackNavbarEvent;
import app.events.FavoritesChangedEvent;
import app.events.PositionedItem;
import app.events.ScreenArgs;
import app.events.StopOrPlace;
import app.events.UrlValue;
import app.items.StopRowItem;
import app.items.TransferModeItem;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import app.presenters.StopNameNormalizer;
import app.screens.SearchPlaceFragment;
import app.session.FileStorage;
import app.ui.ViewAccessibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StopRowView2 extends RowView<StopRowItem> {

    TextView nameText;

    TextView subtitleText;

    TextView descText;

    ImageView favButton;

    ImageView editButton;

    RecyclerView routesList;

    FileStorage favoriteStore;

    StopNameNormalizer accessibilityHelper;


    /**
     * Set in bind and read later by openStopDetail; row holds the same stop through getStop.
     */
    Stop stop;
    RowAdapter routesAdapter;

    @com.squareup.otto.Subscribe
    public void onStopFavoriteChange(UrlValue group) {
        // Only reacts when the posted group id equals this row's stop group; a posted null URL is
        // ignored.
        if (group.getUrl() != null && group.getUrl().equals(row.getStop().getGroupId())) {
            updateFavoriteIcon();
        }
    }


    public StopRowView2(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        // Nested horizontal layout manager without reverse order; the adapter is created once here
        // and reused on every bind.
        routesList.setLayoutManager(new NestedLinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        routesAdapter = new RowAdapter();
        routesList.setAdapter(routesAdapter);

        ViewAccessibility.instance.applyButtonDelegate(this);
        ViewAccessibility.instance.applyButtonDelegate(favButton);
        ViewAccessibility.instance.applyButtonDelegate(editButton);

    }

    @Override
    public void bind(StopRowItem rowItem) {
        super.bind(rowItem);
        this.stop = rowItem.getStop();

        // Without an alias, the name is the title and the subtitle is cleared. With an alias, for
        // example alias "Home" and name "Main Square", the title is "Home" and the subtitle "(Main
        // Square)".
        if (TextUtils.isEmpty(stop.getAlias())) {
            nameText.setText(stop.getName());
            subtitleText.setText(null);
        } else {
            nameText.setText(stop.getAlias());
            subtitleText.setText(String.format(Locale.US, "(%s)", stop.getName()));
        }

        // The content description is the normalized form of whatever title was just set, so it
        // follows the alias-or-name choice above.
        nameText.setContentDescription(accessibilityHelper.normalize(nameText.getText().toString()));

        descText.setText(stop.getDesc());
        updateFavoriteIcon();
        // Hidden in SEARCH_PLACE mode, because in that mode a click on the row itself toggles the
        // favourite.
        favButton.setVisibility(rowItem.getMode() == SearchPlaceFragment.PickType.SEARCH_PLACE ? View.GONE : View.VISIBLE);

        List<TransferModeItem> rows = new ArrayList<>();

        if (stop.getRoutes() != null) {
            for (String route : stop.getRoutes()) {
                // TRAM is the default when the route is in none of the lists. The checks run tram,
                // bus, trolley, train in that order, so a route listed as both tram and bus
                // becomes TRAM.
                TransferMode mode = TransferMode.TRAM;

                if (stop.getTrams().contains(route)) {
                    mode = TransferMode.TRAM;
                } else if (stop.getBuses().contains(route)) {
                    mode = TransferMode.BUS;
                } else if (stop.getTrolls().contains(route)) {
                    mode = TransferMode.TROLL;
                } else if (stop.getTrains().contains(route)) {
                    mode = TransferMode.RAIL;
                }

                rows.add(new TransferModeItem(route, mode));
            }
        }

        // Sorted by the badge item's natural ordering before being handed to the adapter.
        Collections.sort(rows);

        // The list is unfrozen so the new rows can be laid out, then frozen again so it stops
        // laying out and scrolling on its own.
        routesList.setLayoutFrozen(false);
        routesAdapter.setRows(new ArrayList<>(rows));
        routesList.setLayoutFrozen(true);

        setOnClickListener(v -> onRowClick(rowItem, v));
        // The edit button is shown only for a selected item.
        editButton.setVisibility(rowItem.isSelected() ? View.VISIBLE : View.GONE);
    }

    void openStopDetail() {
        callback.post(new StopOrPlace(stop));
    }

    void toggleFavorite() {
        Stop stop = row.getStop();

        // For DEFAULT items the stop's favourite flag is toggled; any other category stores the
        // stop as a Place with its name and position under that category.
        if (row.getCategory() == Place.CATEGORY.DEFAULT) {

            favoriteStore.toggleFavoriteStop(stop);

        } else {
            favoriteStore.setHomeOrWorkPlace(new Place(stop.getName(), stop.getGeoPosition()), row.getCategory());
        }

        callback.post(new FavoritesChangedEvent());
        // This broadcast reaches every subscribed row, including this one, which is how the icon
        // updates after the change.
        callback.post(new UrlValue(stop.getGroupId()));

        // In SEARCH_PLACE mode, picking also posts a back-navigation event after the favourite
        // change.
        if (row.getMode() == SearchPlaceFragment.PickType.SEARCH_PLACE) {
            callback.post(new BackNavbarEvent());
        }
    }

    private void updateFavoriteIcon() {
        Stop currentStop = row.getStop();
        // The description and the drawable both come from separate isFavoriteStop queries on the
        // current stop.
        favButton.setContentDescription(getText2(
                favoriteStore.isFavoriteStop(currentStop) ?
                        R.string.accessibility_place_remove_from_favorite :
                        R.string.accessibility_place_add_to_favorite));

        favButton.setImageResource(
                favoriteStore.isFavoriteStop(currentStop) ?
                        R.drawable.icons_favourite_on : R.drawable.icons_favourite);
    }

    private void onRowClick(StopRowItem stopRowItem, View view) {
        // GOTO_STATION_DETAIL with a stop opens the stop screen, and SEARCH_PLACE toggles the
        // favourite. Every other mode posts a positioned item with the stop's position, name, mode
        // and payload, marked inactive and carrying the group id as its note.
        if (stopRowItem.getMode() == SearchPlaceFragment.PickType.GOTO_STATION_DETAIL && stopRowItem.getStop() != null) {
            callback.post(ScreenArgs.createStop(stopRowItem.getStop()));
        } else if (stopRowItem.getMode() == SearchPlaceFragment.PickType.SEARCH_PLACE) {
            toggleFavorite();
        } else {
            callback.post(new PositionedItem(
                    stopRowItem.getStop().getGeoPosition(),
                    stopRowItem.getStop().getName(),
                    stopRowItem.getMode(),
                    stopRowItem.getPayload())
                    .withActive(false)
                    .withNote(stopRowItem.getStop().getGroupId()));
        }
    }
}
