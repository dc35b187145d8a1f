/*
 * Lets the user pick a place either by typing a query or by panning a map, and then sends the pick
 * on over the event bus. While the camera moves, a circle follows the map centre. When the camera
 * settles, that centre becomes the search position, and stops around it are requested and listed.
 * Typed text runs a debounced geo search whose results replace the list, but only while the bottom
 * sheet is expanded. Picking an item fills the source or destination of PickerParams, depending on
 * pickType, and posts the next screen's arguments.
 */
package app.screens;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PlaceListModel;
import retrofit2.Call;
import app.client.LocationHolder;
import app.events.ScreenArgs;
import app.home.BaseMapFragment;
import app.events.FavoritesChangedEvent;
import app.events.PositionedItem;
import app.presenters.RequestExecutor;
import app.presenters.ItineraryMapRenderer;
import app.ui.DebouncedTask;
import app.ui.DensityUtils;
import app.ui.DeviceUtils;
import app.ui.ViewAccessibility;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.SearchStopPlaceResponse;
import cz.privelor.app.api.responses.StopsResponse;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.query_params.QDouble;
import cz.privelor.app.models.query_params.QTModes;
import cz.privelor.app.utils.LockableBottomSheetBehavior;
import app.ui.Logger;

public class SearchPlaceFragment extends BaseMapFragment implements com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * Source and destination picked so far. It may arrive as an argument and is created on the
     * first selection when absent. onMapReady also uses it to choose the starting camera position.
     */
    SearchPlaceFragment.PickerParams pickerParams;
    ViewGroup mapContainer;
    ViewGroup mapFragmentContainer;
    View mapOverlay;
    RecyclerView placesList;
    EditText searchInput;
    View resultContainer;
    ImageView mapButton;
    TextView screenTitle;
    com.google.android.gms.maps.model.Circle radiusCircle;
    PlaceListModel placesModel;
    LocationHolder locationHolder;
    LockableBottomSheetBehavior sheetBehavior;
    /**
     * Decides the title and hint, which end of pickerParams a selection fills, and which picked
     * position the map starts on. Defaults to TO.
     */
    PickType pickType = PickType.TO;
    Place.CATEGORY pickCategory = Place.CATEGORY.DEFAULT;
    /**
     * Current search centre. It is set from the camera target when the camera goes idle, or from a
     * picked place, the device location or a default. Nearby stop queries use it as their centre.
     */
    GeoPosition position = new GeoPosition();
    boolean expandLockActive = false;
    /**
     * Searches for the latest query once the debounce has passed. An empty query clears the
     * results instead of calling the API.
     */
    DebouncedTask<String> searchTask = new DebouncedTask<String>() {
        // Holds only the most recently issued call. Older calls are cancelled, and their late
        // responses are dropped by the identity check in onOk.
        Call pendingCall;

        @Override
        public void execute(String query) {
            // Cancelling first keeps at most one search request in flight: typing "ab" right after
            // "a" cancels the "a" request.
            if (pendingCall != null) {
                pendingCall.cancel();
                pendingCall = null;
            }
            if (query.length() == 0) {
                SearchPlaceFragment.this.onSearchResults(null);
            } else {
                final Call call = SearchPlaceFragment.this.apiService.geoSearch(query, 1);
                pendingCall = call;
                SearchPlaceFragment.this.apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<SearchStopPlaceResponse>() {
                    @Override
                    public void onOk(SearchStopPlaceResponse response) {
                        // A response from a call that was replaced in the meantime is ignored, so
                        // an older query never overwrites newer results.
                        if (call != pendingCall) {
                            return;
                        }
                        SearchPlaceFragment.this.onSearchResults(response);
                    }

                    @Override
                    public void onFinnaly() {
                        // Runs for every finished request, stale ones included, and ends the
                        // refresh indicator.
                        SearchPlaceFragment.this.refreshComplete(true);
                    }

                    @Override
                    public void onApiError(int code, int status, String message) {}

                    @Override
                    public void onException(Throwable error) {}
                });
            }
        }
    };

    /**
     * During a drag only the circle follows the centre. Searching waits for onCameraIdle, so one
     * pan causes one stop request.
     */
    private void onCameraMoved(GoogleMap googleMap) {
        radiusCircle.setCenter(googleMap.getCameraPosition().target);
    }

    private void onCameraIdle(GoogleMap googleMap) {
        LatLng target = googleMap.getCameraPosition().target;
        position.set(target);
        radiusCircle.setCenter(target);
        loadNearbyStops();
    }

    /**
     * Centres the map on position at zoom 15, either instantly or animated. It does nothing until
     * the map is ready. The circle is moved first so it already sits at the target.
     */
    private void moveCameraToPosition(boolean animate) {
        GeoPosition position = this.position;
        if (position != null && googleMap != null) {
            radiusCircle.setCenter(position.latLng());
            if (animate) {
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(this.position.latLng(), 15.0F));
            } else {
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(this.position.latLng(), 15.0F));
            }
        }
    }

    /**
     * The state check avoids setting the state again on an already expanded sheet.
     */
    private void expandSheet() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Peek height is the map area's measured height plus 20 dp. For example, 500 px plus 40 px at
     * density 2 gives 540 px. setUpViews posts this call so the container has been measured.
     */
    private void updatePeekHeight() {
        ViewGroup container = mapFragmentContainer;
        if (container != null) {
            int measuredHeight = container.getMeasuredHeight();
            sheetBehavior.setPeekHeight(measuredHeight + DensityUtils.dpToPx(getContext(), 20.0F));
        }
    }

    private void onInputClicked(View view) {
        expandSheet();
    }

    /**
     * Gaining focus expands the sheet and searches whatever text is already in the field, so
     * results show without any typing.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            expandSheet();
            searchTask.schedule(searchInput.getText().toString());
        }
    }

    /**
     * Shows the refresh indicator and queries stops within radius 300 of position, using the
     * default transfer modes. This radius matches the circle drawn on the map. onStopsLoaded
     * replaces the list, and onFinnaly ends the indicator.
     */
    void loadNearbyStops() {
        triggerRefresh();
        Call call = apiService.findStops(new QDouble(position.getLat()), new QDouble(position.getLon()), 300,
                new QTModes(TransferMode.DEFAULT_FILTER_MODES));
        apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<StopsResponse>() {
            @Override
            public void onOk(StopsResponse response) {
                SearchPlaceFragment.this.onStopsLoaded(response);
            }

            @Override
            public void onFinnaly() {
                SearchPlaceFragment.this.refreshComplete(true);
            }

            @Override
            public void onApiError(int code, int status, String message) {}

            @Override
            public void onException(Throwable error) {}
        });
    }

    void collapseSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    protected View[] getPaddedViews() {
        return new View[]{mapOverlay, resultContainer};
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Source and destination types differ only in their title and hint texts. Any type not
        // listed gets an empty title and the generic search hint.
        switch (pickType) {
            case FROM_FROM_HOME:
                screenTitle.setText(R.string.frg_search_place_title_source);
                searchInput.setHint(R.string.frg_search_place_title_source_hint);
                break;
            case TO_FROM_HOME:
            case TO:
                screenTitle.setText(R.string.frg_search_place_title_destination);
                searchInput.setHint(R.string.frg_search_place_title_destination_hint);
                break;
            case FROM:
                screenTitle.setText(R.string.frg_search_place_title_source);
                searchInput.setHint(R.string.frg_search_place_title_source_hint);
                break;
            case SEARCH_PLACE:
                screenTitle.setText(R.string.frg_search_place_title_search_place);
                searchInput.setHint(R.string.frg_search_place_search_hint);
                break;
            default:
                screenTitle.setText("");
                searchInput.setHint(R.string.frg_search_place_search_hint);
                break;
        }
        refreshLayout.setDisableRefresh(true);
        // onMapReady is called once the map is available; map setup and the first camera position
        // happen there.
        mapFragment.getMapAsync(this);
        placesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        placesList.setAdapter(placesModel);
        placesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the list down (positive dy) hides the keyboard.
                if (dy > 0) {
                    DeviceUtils.hideKeyboard(SearchPlaceFragment.this.getMainActivity());
                }
            }
        });
        // The cast needs the result container's behaviour to be a LockableBottomSheetBehavior; any
        // other behaviour throws ClassCastException.
        sheetBehavior = (LockableBottomSheetBehavior) BottomSheetBehavior.from(resultContainer);
        // Posted so the peek height is computed after the container has been laid out.
        mapFragmentContainer.post(() -> updatePeekHeight());
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (SearchPlaceFragment.this.mapOverlay != null) {
                    Log.d("SearchPlaceFragment", "slideOffset:" + slideOffset);
                    // White overlay whose alpha follows the sheet's slide offset
                    SearchPlaceFragment.this.mapOverlay.setBackgroundColor(0xffffff | (int) (255.0F * slideOffset) << 24);
                    // The map moves up by half of the slid height of the area above a 131 dp band.
                    // With a 600 px container, 131 dp = 262 px at density 2, and slideOffset 0.5,
                    // Y becomes -round(338 * 0.5 / 2) = -85 px. As the sheet rises, the map button
                    // fades in and the back button background fades out.
                    int measuredHeight = SearchPlaceFragment.this.mapFragmentContainer.getMeasuredHeight();
                    int offset = DensityUtils.dpToPx(SearchPlaceFragment.this.getContext(), 131.0F);
                    SearchPlaceFragment.this.mapContainer.setY(-Math.round((measuredHeight - offset) * slideOffset / 2.0F));
                    SearchPlaceFragment.this.mapButton.setAlpha(slideOffset);
                    SearchPlaceFragment.this.navbar.setBackBtnBckAlpha(1.0F - slideOffset);
                }
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsing returns to map mode: the keyboard and focus are dropped, stops around
                // the current centre are reloaded, and the sheet can be dragged again. Expanding
                // locks the sheet in place.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    DeviceUtils.hideKeyboard(SearchPlaceFragment.this.getMainActivity());
                    SearchPlaceFragment.this.searchInput.clearFocus();
                    SearchPlaceFragment.this.loadNearbyStops();
                    SearchPlaceFragment.this.sheetBehavior.setLocked(false);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    SearchPlaceFragment.this.expandLockActive = true;
                    SearchPlaceFragment.this.sheetBehavior.setLocked(true);
                }
            }
        });
        searchInput.setOnClickListener(view -> onInputClicked(view));
        searchInput.setOnFocusChangeListener((view, hasFocus) -> onInputFocusChanged(view, hasFocus));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Text triggers a search only while the sheet is expanded; in any other state the
                // list keeps showing nearby stops.
                if (SearchPlaceFragment.this.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    EditText input = SearchPlaceFragment.this.searchInput;
                    if (input != null) {
                        SearchPlaceFragment.this.searchTask.schedule(input.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        });
        // Starts from the last known location when there is one; onMapReady may replace it.
        GeoPosition lastPosition = locationHolder.position;
        if (lastPosition != null) {
            position.set(lastPosition);
        }
        navbar.setBackBtnBckAlpha(1.0F);
        placesModel.setCategory(pickCategory);
        placesModel.setListener(pickType);
        // onPlaceSelected only handles events whose requester tag equals this same getTag() value.
        placesModel.setTag(getTag());
        // With a screen reader on, the result list stays expanded and the map button is hidden
        if (DeviceUtils.isTouchExplorationActive(getContext())) {
            // Locking after expanding keeps the list open permanently, since the collapse handler
            // that would unlock it never runs.
            expandSheet();
            sheetBehavior.setLocked(true);
            mapButton.setVisibility(View.GONE);
        }
        ViewAccessibility.instance.setHeading(screenTitle, getString(R.string.accessibility_gen_heading));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Moves push the circle along; idle events update position and reload stops.
        googleMap.setOnCameraMoveListener(() -> onCameraMoved(googleMap));
        googleMap.setOnCameraIdleListener(() -> onCameraIdle(googleMap));
        googleMap.setOnMapClickListener(latLng -> onMapClick(latLng));
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));
        int bottomPadding = DensityUtils.dpToPx(getContext(), 120.0F);
        googleMap.setPadding(0, DensityUtils.dpToPx(getContext(), 48.0F), 0, bottomPadding);
        // Circle marking the 300 m radius in which nearby stops are searched
        com.google.android.gms.maps.model.CircleOptions circleOptions = new com.google.android.gms.maps.model.CircleOptions();
        circleOptions.center(new LatLng(0.0, 0.0));
        circleOptions.radius(300.0);
        circleOptions.strokeColor(-16777216);
        circleOptions.fillColor(536916956);
        // With a stroke width of 0, only the fill is visible.
        circleOptions.strokeWidth(0.0F);
        radiusCircle = googleMap.addCircle(circleOptions);
        GeoPosition pickedPosition;
        // TO types look only at the picked destination and FROM types only at the picked source. A
        // missing place, or a place whose position is null, falls through to the device location.
        if (pickerParams != null) {
            PickedPlace to;
            if (pickType.isTo() && (to = pickerParams.to) != null) {
                pickedPosition = to.position;
            } else {
                PickedPlace from;
                if (pickType.isFrom() && (from = pickerParams.from) != null) {
                    pickedPosition = from.position;
                } else {
                    pickedPosition = null;
                }
            }
        } else {
            pickedPosition = null;
        }
        if (pickedPosition != null) {
            position.set(pickedPosition);
            moveCameraToPosition(false);
        } else {
            // Without a picked position, the location permission is checked. Then the last device
            // location is used, or ItineraryMapRenderer.DEFAULT_POSITION when none is known yet.
            getMainActivity().checkLocationPermission();
            GeoPosition devicePosition = lastLocation;
            if (devicePosition != null) {
                position.set(devicePosition);
            } else {
                position.set(ItineraryMapRenderer.DEFAULT_POSITION);
            }
            moveCameraToPosition(false);
        }
    }

    @com.squareup.otto.Subscribe
    public void onFavoritesNotify(FavoritesChangedEvent event) {
        placesModel.pruneStalePlaces();
    }

    @Override
    public void onNewDeviceLocation(app.events.LocationHolder event) {
        super.onNewDeviceLocation(event);
        // Recreates position if it has been cleared, then follows the new device location: it
        // recentres without animation and reloads nearby stops.
        if (position == null) {
            position = new GeoPosition();
        }
        position.set(lastLocation);
        moveCameraToPosition(false);
        loadNearbyStops();
    }

    @com.squareup.otto.Subscribe
    public void onPlaceSelected(PositionedItem event) {
        // Only events whose payload equals this fragment's tag are handled, so selections from
        // other lists are ignored.
        if (getTag() != null && getTag().equals(event.getPayload())) {
            if (pickerParams == null) {
                pickerParams = new SearchPlaceFragment.PickerParams();
            }
            // A destination pick goes straight to results. A source pick goes on to choose a
            // destination when none is set yet, and to results otherwise. SEARCH_PLACE only
            // returns to the previous screen. Any other type only creates pickerParams.
            if (pickType.isTo()) {
                // The event's label, position, isActive and note fill name, position, isCity and
                // stopId, in that order.
                pickerParams.to = new PickedPlace(event.getLabel(), event.getPosition(), event.isActive(), event.getNote());
                eventBus.post(ScreenArgs.createSearchResult(pickerParams));
            } else if (pickType.isFrom()) {
                pickerParams.from = new PickedPlace(event.getLabel(), event.getPosition(), event.isActive(), event.getNote());
                SearchPlaceFragment.PickerParams params = pickerParams;
                if (params.to == null) {
                    eventBus.post(ScreenArgs.createRouteDetail(params, PickType.TO));
                } else {
                    eventBus.post(ScreenArgs.createSearchResult(params));
                }
            } else if (pickType == PickType.SEARCH_PLACE) {
                getMainActivity().onBackPressed();
            }
            Logger.debug("asd");
        }
    }

    /**
     * Nearby stops are listed with position as their reference point; a null response leaves the
     * list as it is.
     */
    void onStopsLoaded(StopsResponse response) {
        if (response != null) {
            placesModel.showSearchResults(position, response.getStops(), true, null);
        }
    }

    /**
     * Search results carry both stops and places but no reference point. A null response, as sent
     * for an empty query, clears the list. Nothing happens once searchInput has been cleared.
     */
    void onSearchResults(SearchStopPlaceResponse response) {
        if (searchInput != null) {
            if (response != null) {
                placesModel.showSearchResults(null, response.getStops(), true, response.getPlaces());
            } else {
                placesModel.showSearchResults(null, null, true, null);
            }
        }
    }

    private static void onMapClick(LatLng latLng) {}

    @Override
    protected String getScreenName() {
        return "5b8e69679c16fb124af1b102";
    }

    /**
     * Each _FROM_HOME variant counts as its plain FROM or TO for isFrom and isTo. NONE,
     * SEARCH_PLACE and GOTO_STATION_DETAIL are neither.
     */
    public enum PickType {
        NONE,
        FROM,
        TO,
        TO_FROM_HOME,
        SEARCH_PLACE,
        FROM_FROM_HOME,
        GOTO_STATION_DETAIL;

        boolean isFrom() {
            return this == FROM || this == FROM_FROM_HOME;
        }

        boolean isTo() {
            return this == TO || this == TO_FROM_HOME;
        }
    }

    /**
     * Carries the picked source and destination between screens; either may be null. Both are
     * written and read in the same order, from then to.
     */
    public static class PickerParams implements Parcelable {
        public static final Parcelable.Creator<SearchPlaceFragment.PickerParams> CREATOR = new Parcelable.Creator<SearchPlaceFragment.PickerParams>() {
            @Override
            public SearchPlaceFragment.PickerParams createFromParcel(Parcel parcel) {
                return new SearchPlaceFragment.PickerParams(parcel);
            }

            @Override
            public SearchPlaceFragment.PickerParams[] newArray(int size) {
                return new SearchPlaceFragment.PickerParams[size];
            }
        };
        public PickedPlace from;
        public PickedPlace to;

        public PickerParams(PickedPlace from, PickedPlace to) {
            this.from = from;
            this.to = to;
        }

        /**
         * Converts each end of SearchParams that is set; ends that are missing stay null.
         */
        public static SearchPlaceFragment.PickerParams fromSearchParams(SearchParams params) {
            return new SearchPlaceFragment.PickerParams(params.getFrom() == null ? null : PickedPlace.fromPlace(params.getFrom()),
                    params.getTo() != null ? PickedPlace.fromPlace(params.getTo()) : null);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeParcelable(from, flags);
            parcel.writeParcelable(to, flags);
        }

        public PickerParams() {}

        protected PickerParams(Parcel parcel) {
            from = (PickedPlace) parcel.readParcelable(PickedPlace.class.getClassLoader());
            to = (PickedPlace) parcel.readParcelable(PickedPlace.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One chosen end of a trip. The field order name, position, isCity, stopId must be the same in
     * writeToParcel and in the Parcel constructor.
     */
    public static class PickedPlace implements Parcelable {
        public static final Parcelable.Creator<PickedPlace> CREATOR = new Parcelable.Creator<PickedPlace>() {
            @Override
            public PickedPlace createFromParcel(Parcel parcel) {
                return new PickedPlace(parcel);
            }

            @Override
            public PickedPlace[] newArray(int size) {
                return new PickedPlace[size];
            }
        };
        public String name;
        public GeoPosition position;
        public boolean isCity;
        public String stopId;

        public PickedPlace(String name, GeoPosition position, boolean isCity, String stopId) {
            this.name = name;
            this.position = position;
            this.isCity = isCity;
            this.stopId = stopId;
        }

        public static PickedPlace fromPlace(Place place) {
            // place.isCity() must be non-null, because it is unboxed here.
            return new PickedPlace(place.getName(), place.getGeoPosition(), place.isCity().booleanValue(), place.getStopId());
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(name);
            parcel.writeParcelable(position, flags);
            // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero
            // byte.
            parcel.writeByte(isCity ? (byte) 1 : (byte) 0);
            parcel.writeString(stopId);
        }

        protected PickedPlace(Parcel parcel) {
            name = parcel.readString();
            position = (GeoPosition) parcel.readParcelable(GeoPosition.class.getClassLoader());
            isCity = parcel.readByte() != 0;
            stopId = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
