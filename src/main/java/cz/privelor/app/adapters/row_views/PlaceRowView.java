/*
 * Displays one place in a search or pick list and fills in unnamed places by reverse geocoding
 * their coordinates. bind derives the title, subtitle and description from the place's category,
 * alias and comma-separated name, and writes the split name back into the Place model. When the
 * name is empty but a position exists, it shows a placeholder and calls loadGeoName, whose result
 * is cached in a static map shared by all rows. Depending on the row's mode, a click either
 * toggles the favourite or records history and posts the picked place. Geocoding requests are
 * tagged with this view so they can be cancelled.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.privelor.app.R;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.GeoReverseResponse;
import app.client.RetrofitProvider;
import app.events.BackNavbarEvent;
import app.events.FavoritesChangedEvent;
import app.events.PositionedItem;
import app.events.StopOrPlace;
import app.events.UrlValue;
import app.items.PlaceItem;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.query_params.QDouble;
import retrofit2.Call;
import app.presenters.RequestExecutor;
import app.screens.SearchPlaceFragment;
import app.session.FileStorage;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlaceRowView extends RowView<PlaceItem> {
    TextView titleView;

    TextView subtitleView;

    ImageView favouriteIcon;

    TextView descriptionView;

    ImageView actionIcon;

    RetrofitProvider apiProvider;

    ApiService apiService;

    RequestExecutor apiRequestHelper;

    FileStorage favouritesStore;

    /**
     * Static, so a position geocoded once is reused by every row without another request.
     */
    static Map<GeoPosition, GeoReverseResponse> placeGeoCache = new HashMap<>();

    public PlaceRowView(Context context) {
        super(context);
    }


    private void onPlaceClick(PlaceItem row, Place place, View v) {
        // In SEARCH_PLACE mode a tap toggles the favourite, and the star icon is hidden in that
        // mode. In any other mode the place is saved to history and a PositionedItem is posted,
        // with active set from isCity and the stop id as its note.
        if (row.getMode() == SearchPlaceFragment.PickType.SEARCH_PLACE) {
            toggleFavouritePlace();
        } else {
            favouritesStore.saveHistoryPlace(place);
            callback.post(new PositionedItem(row.getPlace().getGeoPosition(),
                    row.getPlace().getName(),
                    row.getMode(),
                    row.getPayload())
                    .withActive(row.getPlace().isCity())
                    .withNote(row.getPlace().getStopId()));
        }
    }

    private void updateFavouriteIcon() {
        favouriteIcon.setImageResource(favouritesStore.isFavoritePlace(row.getPlace())
                ? R.drawable.icons_favourite_on
                : R.drawable.icons_favourite);

        favouriteIcon.setContentDescription(getText2(favouritesStore.isFavoritePlace(row.getPlace())
                ? R.string.accessibility_place_remove_from_favorite
                : R.string.accessibility_place_add_to_favorite));
    }

    /**
     * Mutates the bound Place. The text before the first comma becomes the name, and every later
     * segment is appended followed by a comma. So "A,B,C" gives name "A" and description "B,C,",
     * while "A" alone gives an empty description. displayName must not be null.
     */
    private void saveNameAndDescription(String displayName) {
        String[] items = displayName.split(",");
        row.getPlace().setName(items[0]);
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < items.length; i++) {
            sb.append(items[i]);
            sb.append(",");
        }
        row.getPlace().setDescription(sb.toString());
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        // apiProvider has to be set before notifyAttached runs, because the API service that
        // loadGeoName uses is built from it here.
        this.apiService = this.apiProvider.getMainApi()
                .create(ApiService.class);
    }

    @Override
    public void bind(PlaceItem row) {
        super.bind(row);

        // The view may be reused for another place. A geocoding request still pending for the
        // previous place is cancelled so its callback cannot overwrite these texts.
        apiRequestHelper.cancelAll(this);

        Place place = row.getPlace();
        String title = place.getName();
        String description = null;

        switch (place.getCategory()) {
            case HOME:
                title = getResources().getString(R.string.place_home);
                break;

            case WORK:
                title = getResources().getString(R.string.place_work);
                break;

            // For other categories with an alias, the alias becomes the title and the real name
            // goes in parentheses as the subtitle. For example, alias "Gym" with name "X" gives
            // title "Gym" and subtitle "(X)".
            default:
                String alias = place.getAlias();
                if (TextUtils2.isNotEmpty(alias)) {
                    description = String.format(Locale.US, "(%s)", title);
                    title = alias;
                }
        }

        titleView.setText(title);
        subtitleView.setText(description);

        // An empty name with known coordinates means the label must come from reverse geocoding.
        // The placeholder stays until a response or an error replaces it.
        if (TextUtils2.isNullOrEmpty(place.getName()) && row.getPlace().getGeoPosition() != null) {
            titleView.setText("Loading");
            loadGeoName();
        } else {
            // Only a place whose description is still empty is split. After splitting, a title
            // that was the full name is replaced by the shortened name, while an alias or
            // home/work title is kept.
            if (TextUtils2.isNullOrEmpty(row.getPlace().getDescription()) && place.getName() != null) {
                String fullName = place.getName();
                saveNameAndDescription(fullName);
                if (fullName.equals(title)) {
                    title = place.getName();
                }
            }
            showPlaceTexts(title, description, row.getPlace().getDescription());
        }
        updateFavouriteIcon();
        favouriteIcon.setVisibility(row.getMode() == SearchPlaceFragment.PickType.SEARCH_PLACE
                ? View.GONE
                : View.VISIBLE);

        setOnClickListener(v -> onPlaceClick(row, place, v));
        actionIcon.setVisibility(!row.isSelected() ? View.GONE : View.VISIBLE);
        ViewAccessibility accessibility = ViewAccessibility.instance;
        accessibility.applyButtonDelegate(this);
        accessibility.applyButtonDelegate(actionIcon);
    }

    void openEditPlace() {
        callback.post(new StopOrPlace(row.getPlace()));
    }

    void toggleFavouritePlace() {
        // Ordinary places are toggled in the favourites list. A home or work place is assigned to
        // its category instead.
        if (row.getCategory() == Place.CATEGORY.DEFAULT) {
            favouritesStore.toggleFavoritePlace(row.getPlace());
        } else {
            favouritesStore.setHomeOrWorkPlace(row.getPlace(), row.getCategory());
        }
        callback.post(new FavoritesChangedEvent());
        callback.post(new UrlValue(null));
        callback.post(new BackNavbarEvent());

        updateFavouriteIcon();
    }

    void loadGeoName() {
        apiRequestHelper.cancelAll(this);
        GeoPosition position = row.getPlace().getGeoPosition();
        // A cache hit is answered synchronously. A miss enqueues a request tagged with this view,
        // so bind and onDetachedFromWindow can cancel it.
        if (!placeGeoCache.containsKey(position)) {
            Call call = apiService.geoReverse(
                    new QDouble(position.getLat()),
                    new QDouble(position.getLon()),
                    16);
            apiRequestHelper.enqueueTagged(
                    this,
                    call, new RequestExecutor.ResponseCallback<GeoReverseResponse>() {
                        @Override
                        public void onOk(GeoReverseResponse value) {
                            // The response is cached under the position captured when the call was
                            // made. The split text is written into whichever place the row holds
                            // when the callback runs.
                            placeGeoCache.put(position, value);

                            saveNameAndDescription(value.getDisplayName());
                            showPlaceTexts(
                                    row.getPlace().getName(),
                                    null,
                                    row.getPlace().getDescription());
                        }

                        @Override
                        public void onFinnaly() {}

                        @Override
                        public void onApiError(int code, int subcode, String message) {
                            // Both API errors and exceptions show "error" as the title and clear
                            // the subtitle and description. Nothing is cached, so the next bind
                            // tries again.
                            showPlaceTexts(
                                    "error",
                                    null,
                                    null);
                        }

                        @Override
                        public void onException(Throwable error) {
                            showPlaceTexts(
                                    "error",
                                    null,
                                    null);
                        }
                    });
        } else {
            saveNameAndDescription(placeGeoCache.get(position).getDisplayName());
            showPlaceTexts(
                    row.getPlace().getName(),
                    null,
                    row.getPlace().getDescription());
        }
    }

    void showPlaceTexts(String title, String subtitle, String description) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        descriptionView.setText(description);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps a late response from writing into a detached view.
        apiRequestHelper.cancelAll(this);
    }
}
