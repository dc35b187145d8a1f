/*
 * Row for a saved or searched place. bind picks the title, subtitle, icon, edit button, action
 * button and row click from the place's category and whether the row is focused, then builds an
 * accessibility description. All user actions leave through eventBus: picking a place, opening
 * place search, or editing an alias. In search mode, picking also writes the place to storage.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.ObserverRegistry;
import cz.privelor.app.R;
import cz.privelor.app.models.Place;
import app.events.BackNavbarEvent;
import app.events.FavoritesChangedEvent;
import app.events.PositionedItem;
import app.events.ScreenArgs;
import app.events.StopOrPlace;
import app.items.FocusedPlaceItem;
import app.presenters.StopNameNormalizer;
import app.screens.SearchPlaceFragment;
import app.session.FileStorage;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

import java.util.Locale;

public class PlaceRowView2 extends RowView<FocusedPlaceItem> {

    /**
     * None of these is assigned in this class; InflatedFavoriteRowView sets them.
     */
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    TextView actionView;
    ImageView editView;
    StopNameNormalizer labelFormatter;
    ObserverRegistry eventBus;
    FileStorage searchController;

    public PlaceRowView2(Context context) {
        super(context);
    }

    private void onPlaceClicked(FocusedPlaceItem row, Place place, View view) {
        // In SEARCH_PLACE mode the tap saves the place as home or work under the row's category,
        // then posts a favourites-changed event and a back event. In other modes it posts the
        // place's position, name, mode and payload, marked active for cities and noted with its
        // stop id.
        if (row.getMode() == SearchPlaceFragment.PickType.SEARCH_PLACE) {
            searchController.setHomeOrWorkPlace(place, row.getCategory());
            eventBus.post(new FavoritesChangedEvent());
            eventBus.post(new BackNavbarEvent());

        } else {
            eventBus.post(new PositionedItem(place.getGeoPosition(), place.getName(), row.getMode(), row.getPayload())
                    .withActive(place.isCity()).withNote(place.getStopId()));
        }
    }

    private void onHomeWorkClicked(Place place, View view) {
        eventBus.post(ScreenArgs.createPlaceSearch(place));
    }

    private void onSetPlaceClicked(Place place, View view) {
        eventBus.post(ScreenArgs.createPlaceSearch(place));
    }

    private void onChangePlaceClicked(Place place, View view) {
        eventBus.post(ScreenArgs.createPlaceSearch(place));
    }

    @Override
    public void bind(final FocusedPlaceItem row) {
        super.bind(row);
        final Place place = row.getPlace();
        String title = place.getName();
        String subtitle = "";

        // HOME and WORK show a fixed label and never the edit button; other places show the edit
        // button only when focused. For example, a place named "Main St" with alias "Gym" gets the
        // title "Gym" and the subtitle "(Main St)".
        switch (place.getCategory()) {
            case HOME:
                title = getResources().getString(R.string.place_home);
                editView.setVisibility(View.GONE);
                break;
            case WORK:
                title = getResources().getString(R.string.place_work);
                editView.setVisibility(View.GONE);
                break;
            default:
                editView.setVisibility(row.isFocused() ? View.VISIBLE : View.GONE);
                if (TextUtils2.isNotEmpty(place.getAlias())) {
                    subtitle = String.format(Locale.US, "(%s)", title);
                    title = place.getAlias();
                }
                break;
        }

        subtitleView.setText(subtitle);
        titleView.setText(title);
        // A category not listed here keeps the image the view already has.
        switch (place.getCategory()) {
            case HOME:
                iconView.setImageResource(R.drawable.search_home);
                break;
            case WORK:
                iconView.setImageResource(R.drawable.search_work);
                break;
            case HISTORY:
                iconView.setImageResource(R.drawable.search_history);
                break;
            case DEFAULT:
                iconView.setImageResource(R.drawable.search_favourite);
                break;
            case MY_PLACE:
                iconView.setImageResource(R.drawable.search_location);
                break;
        }

        // A place with a position is selectable; a focused home or work without one opens place
        // search; otherwise the listener is cleared so a reused row keeps no old action.
        if (place.getGeoPosition() != null) {
            setOnClickListener(view -> onPlaceClicked(row, place, view));
        } else if (row.isFocused() && (place.getCategory() == Place.CATEGORY.WORK || place.getCategory() == Place.CATEGORY.HOME)) {
            setOnClickListener(view -> onHomeWorkClicked(place, view));
        } else {
            setOnClickListener(null);
        }

        // Cleared first so a hidden or re-bound action button keeps no listener from an earlier
        // bind.
        actionView.setOnClickListener(null);

        // The action button appears only on focused home or work rows. It reads "set" when no
        // position exists yet and "change" otherwise, and both open place search.
        if (row.isFocused()) {
            if (place.getCategory() != Place.CATEGORY.WORK && place.getCategory() != Place.CATEGORY.HOME) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
                if (place.getGeoPosition() == null) {
                    actionView.setText(R.string.place_set);
                    actionView.setOnClickListener(view -> onSetPlaceClicked(place, view));
                } else {
                    actionView.setText(R.string.place_change);
                    actionView.setOnClickListener(view -> onChangePlaceClicked(place, view));
                }
            }
        } else {
            actionView.setVisibility(View.GONE);
        }

        ViewAccessibility.instance.applyButtonDelegate(actionView);
        ViewAccessibility.instance.applyButtonDelegate(this);

        // The description is category label, subtitle and title, the last two passed through
        // labelFormatter; with the alias example that is the label, then "(Main St)", then "Gym".
        this.setContentDescription(String.format("%s, %s, %s",
                getText2(place.getCategory().getAccessibleLabel()), labelFormatter.normalize(subtitle), labelFormatter.normalize(title)));
    }

    /**
     * Posts the place of the row currently bound, not one captured at bind time.
     */
    void onEditAliasClicked() {
        eventBus.post(new StopOrPlace(row.getPlace()));
    }
}
