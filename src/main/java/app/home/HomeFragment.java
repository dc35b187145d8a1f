/*
 * Drives a home screen made of a map and a parallax list sheet, where the map's camera decides
 * where nearby stops are searched. When the map becomes ready and each time the camera settles,
 * the map center and a radius taken from the visible region go to refreshContent. That method
 * either loads the init response or runs searchStops, whose result passes through an emergencies
 * request. Both paths end in showStops, which rebuilds the list and replaces every marker, and
 * marker ids are mapped back to stops and POIs. Event-bus handlers reload content after filter,
 * offline-data, reload and location events, and onResume also refreshes tickets and the daily
 * code.
 */
package app.home;

import cz.privelor.app.api.responses.BaseResponse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;

import app.adapters.HomeAdapter;
import app.client.AppConfig;
import app.client.DatabaseHelper;
import app.client.LocationHolder;
import app.events.FavoritesChangedEvent;
import app.events.OfflineDataClearedEvent;
import app.events.OptionalFlag;
import app.events.PositionedItem;
import app.events.ScreenArgs;
import app.events.ToggleValue;
import app.events.TransferModes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import app.maps.codec.CameraMoveListener;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import app.presenters.ItineraryMapRenderer;
import app.presenters.RequestExecutor.ResponseCallback;
import app.screens.BaseFragment;
import app.screens.SearchPlaceFragment;
import app.session.AppPreferences;
import app.session.FileStorage;
import app.ui.DelayedHandler;
import app.ui.DensityUtils;
import app.ui.DeviceUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import cz.privelor.app.LinearLayoutManager;
import cz.privelor.app.MainActivity;
import cz.privelor.app.R;
import cz.privelor.app.api.EmptyResponseException;
import cz.privelor.app.api.LocalApiService;
import cz.privelor.app.api.responses.CmsContentResponse;
import cz.privelor.app.api.responses.GetDailyCodeResponse;
import cz.privelor.app.api.responses.InitResponse;
import cz.privelor.app.api.responses.StopsResponse;
import cz.privelor.app.api.responses.TransactionListResponse;
import cz.privelor.app.api.responses.VoidResponse;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Icon;
import cz.privelor.app.models.Poi;
import cz.privelor.app.models.PushToken;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.query_params.QDouble;
import cz.privelor.app.models.query_params.QTModes;
import app.ui.Logger;
import cz.privelor.app.utils.StaticMapUtils;
import cz.privelor.app.views.ParallaxRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.squareup.otto.Subscribe;

import retrofit2.Call;

public class HomeFragment
    extends BaseFragment
    implements OnMapReadyCallback {

    /**
     * Its checked state is sent to the activity as the listen-to-my-position flag; it is hidden
     * while offline and fades with the sheet.
     */
    ToggleButton modeToggle;
    ParallaxRecyclerView parallaxList;
    View stickyView;
    View footerView;
    View infoPanelView;

    HomeAdapter stopAdapter;

    /**
     * The stop marker currently drawn with a selected icon. It is only ever set to a stop marker,
     * here or in addStopMarker, and is reset to null whenever showStops replaces the markers.
     */
    Marker selectedMarker;
    /**
     * When non-null, it is told the new center and radius each time the camera settles on a new
     * center.
     */
    CameraMoveListener cameraListener;

    /**
     * Every stop and POI marker currently on the map; showStops removes all of them before adding
     * the new ones.
     */
    Set<Marker> markers = new HashSet<>();
    Set<Marker> pendingMarkers = new HashSet<>();

    /**
     * Keyed by Marker.getId(), so that marker taps and info-window taps can find their stop or
     * POI. Both maps are cleared and refilled together in showStops.
     */
    HashMap<String, Stop> stopsById = new HashMap<>();
    HashMap<String, Poi> poisById = new HashMap<>();

    /**
     * initialState stays true until the first user-driven camera move. scrollPending is set by
     * every such move and cleared in onResume, and together they decide what onCameraMoveStarted
     * scrolls.
     */
    boolean initialState = true;
    boolean scrollPending = false;

    /**
     * Updated in place by camera and location events. searchPosition is a separate copy taken when
     * a request is sent, so shouldSearchAgain can compare the two.
     */
    GeoPosition mapCenter = new GeoPosition();
    GeoPosition searchPosition;

    /**
     * Replaced with a copy whenever a filter event arrives.
     */
    ArrayList<TransferMode> transferModes = new ArrayList<>(TransferMode.DEFAULT_FILTER_MODES);

    /**
     * Set by a touch in the sheet's parallax area and cleared when the camera settles or a marker
     * is tapped. Only camera moves that start while it is true move the sheet.
     */
    boolean userInteracting = false;
    /**
     * Position of the POI whose marker was tapped last, so that showStops can reopen its info
     * window after rebuilding markers.
     */
    GeoPosition infoWindowPosition = null;

    FileStorage settingsStore;
    DatabaseHelper transactionAdapter;
    AppConfig contentAdapter;
    AppPreferences preferences;
    LocationHolder locationProvider;

    /**
     * Parameters of the last request sent, used by shouldSearchAgain to throttle new searches.
     */
    long lastSearchTime = 0;
    int lastSearchRadius = 0;
    String lastSearchModes = "";

    @Override
    protected View[] getPaddedViews() {
        View[] paddedViews = {stickyView};
        return paddedViews;
    }

    @Override
    protected String getScreenName() {
        return "5b8e69679c16fb124af1b100";
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        // Map setup happens later, in onMapReady, once the map is delivered.
        mapFragment.getMapAsync(this);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), 1, false);
        llm.setExtraSpaceEnabled(true);

        parallaxList.setLayoutManager(llm);

        parallaxList.setParallaxViewHeight(-80.0f);
        parallaxList.setAdapter(stopAdapter);

        // Scrolling the sheet shifts the map and fades the overlays in onSheetScrolled.
        parallaxList.addScrollListener((parallaxInPx) -> onSheetScrolled(parallaxInPx));

        // Marks the next camera move as started by the user.
        parallaxList.setOnTouchInParallaxListener(() -> onUserTouchStarted());

        getMainActivity().checkLocationPermission();

        // registrace tokenu notifikací
        if(!preferences.isPushTokenOnApi().getOr(false) && preferences.getPushToken().exists()) {

            final String token = preferences.getPushToken().getOr("");

            Call<BaseResponse<VoidResponse>> request = apiService.sendPushToken(new PushToken(token));

            // The saved flag is set on success, and also when the call fails with
            // EmptyResponseException, which counts as saved. Other failures only log, so a later
            // setUpViews will try again.
            apiExecutor.enqueue(request, new ResponseCallback<VoidResponse>() {
                @Override
                public void onOk(VoidResponse result) {
                    preferences.isPushTokenOnApi().put(true);
                }

                @Override
                public void onApiError(int httpCode, int type, String message) {
                    Logger.log(Logger.LogLevel.WARN, "HomeFragment", "pushtoken is not saved");
                }

                @Override
                public void onException(Throwable t) {
                    if(t instanceof EmptyResponseException) {
                        preferences.isPushTokenOnApi().put(true);
                    } else {
                        Logger.log(Logger.LogLevel.WARN, "HomeFragment", "pushtoken is not saved");
                    }
                }

                @Override
                public void onFinnaly() {
                }
            });
        }

        // Builds the list with no stops so it has content before any search answers.
        stopAdapter.rebuild(parallaxList, null, transferModes, false, false);

        parallaxList.clearFocus();

        // Deferred by 100 ms instead of run inline, so the sheet is placed after this setup has
        // returned.
        DelayedHandler.postDelayed(100, () -> {
            resetSheetPosition();
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    @SuppressLint("PotentialBehaviorOverride")
    public void onMapReady(GoogleMap gmaps) {
        googleMap = gmaps;

        // When getContext() returns null, the map is stored but left unconfigured.
        if(getContext() == null) {
            return;
        }

        boolean hasFine = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarse = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Requires either fine or coarse location permission.
        if(hasFine || hasCoarse) {
            gmaps.setMyLocationEnabled(true);
        }

        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);

        // The minimum zoom also limits how large currentRadius can grow.
        googleMap.setMinZoomPreference(11.5f);

        gmaps.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));

        // nastavení chytrého adaptéru informací o zastávce
        stopAdapter.setLocation(mapCenter, 300);

        gmaps.setOnCameraIdleListener(() -> onCameraIdle(gmaps));
        gmaps.setOnMarkerClickListener((marker) -> onMarkerClick(marker));

        gmaps.setOnInfoWindowClickListener((marker) -> onInfoWindowClick(marker));

        gmaps.setOnCameraMoveStartedListener((reason) -> onCameraMoveStarted(reason));

        // Half of 80 dp goes to the top and half to the bottom; if dpToPx gives 160 px, the
        // padding is 80 px on each side. onSheetScrolled uses the same 80 dp height.
        int mapCompensation = DensityUtils.dpToPx(getContext(), 80.0f) / 2;

        gmaps.setPadding(0, mapCompensation, 0, mapCompensation);

        // The camera move that follows makes onCameraIdle run, which starts the first search for
        // this center.
        if(lastLocation != null) {
            mapCenter.set(lastLocation);
            centerMap(false);
        } else {
            gmaps.moveCamera(CameraUpdateFactory.newLatLngZoom(ItineraryMapRenderer.DEFAULT_POSITION.latLng(), 16));
        }
    }

    private void resetSheetPosition() {
        scrollSheet(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // forceInit lets the init response be loaded when none is cached yet.
        refreshContent(false, true, false);

        getMainActivity().downloadStaticMaps();

        // načítaní dnešní jízdenkového kódu
        loadDailyCode();

        // Cleared so that the first user move of the map after resuming does not scroll the list
        // to the top.
        scrollPending = false;

        loadTransactions();
    }

    /**
     * Scrolls the sheet so that its total scroll equals the window height minus the window width.
     * On a 1080 x 2340 window the target is 1260 px, so a list scrolled by 1000 px moves by 260 px
     * and one scrolled by 1500 px moves by -240 px.
     */
    public void scrollSheet(boolean animated) {

        // Does nothing before the views are bound.
        if(parallaxList == null) {
            return;
        }

        Point size = DeviceUtils.getWindowSize(getContext());

        int scrollTarget = size.y - size.x;

        int scroll = scrollTarget - parallaxList.getTotalScrolled();

        if(animated) {
            parallaxList.smoothScrollBy(0, scroll);
        } else {
            parallaxList.scrollBy(0, scroll);
        }
    }

    /**
     * Joins each mode's value in list order with no separator, so the same modes in another order
     * give a different string and count as changed.
     */
    String encodeModes(List<TransferMode> modes) {
        StringBuilder sb = new StringBuilder();

        for(TransferMode tm : modes) {
            sb.append(tm.getValue());
        }

        return sb.toString();
    }

    /**
     * Lifts the map by half of the parallax plus the 80 dp push height: with parallax 200 px and
     * push 160 px the map goes to y = -180.
     */
    private void onSheetScrolled(int parallaxInPx) {
        int pushViewHeight = DensityUtils.dpToPx(getContext(), 80.0f);
        mapFragment.getView().setY(-Math.round((parallaxInPx + pushViewHeight) / 2f));

        // Fading starts once the parallax passes the list height minus two push heights and is
        // linear over one push height. With height 1600 and push 160 the threshold is 1280, so
        // parallax 1360 gives offset 80 and alpha 0.5.
        float offset = parallaxInPx - (parallaxList.getMeasuredHeight() - pushViewHeight * 2);
        float alpha = offset > 0 ? 1f - offset / pushViewHeight : 1f;
        modeToggle.setAlpha(alpha);
        footerView.setAlpha(alpha);
        infoPanelView.setAlpha(alpha);
    }

    private void onUserTouchStarted() {
        userInteracting = true;
    }

    /**
     * Acts only when the camera target differs from mapCenter. It updates mapCenter in place,
     * informs the listener and the adapter, then refreshes without a rebuild, which
     * shouldSearchAgain may still skip.
     */
    private void onCameraIdle(GoogleMap gmaps) {
        userInteracting = false;

        LatLng center = gmaps.getCameraPosition().target;
        if(!mapCenter.equals(center)) {
            mapCenter.set(center.latitude, center.longitude);

            if(cameraListener != null) {
                cameraListener.onCenterChanged(center);
                cameraListener.onRadiusChanged(currentRadius());
            }

            stopAdapter.setLocation(mapCenter, currentRadius());

            refreshContent(false, false, false);

            Logger.logFormat(Logger.LogLevel.DEBUG, "HomeFragment", "zoom %f", gmaps.getCameraPosition().zoom);
        }
    }

    /**
     * Returning true consumes the tap, so the map's default handling does not run. Tapping the
     * already selected stop, or any POI, returns false and leaves the tap to the default handling.
     */
    private boolean onMarkerClick(Marker m) {
        userInteracting = false;

        Stop stop = stopsById.get(m.getId());

        if(stop != null) {
            // kliknuto na zastávku
            this.infoWindowPosition = null;

            Marker oldMarker = selectedMarker;

            if(oldMarker == m) {
                return false;
            }

            if(oldMarker != null) {
                // selectedMarker is only ever a stop marker that is still in stopsById, so this
                // lookup finds its stop and restores the unselected icon.
                Stop oldStop = stopsById.get(oldMarker.getId());
                selectedMarker.setIcon(markerIcon(oldStop.isBikeStop(), oldStop.isRailStop(), false));
            }

            m.setIcon(markerIcon(stop.isBikeStop(), stop.isRailStop(), true));

            // aktualizovat vybranou zastávku a scrollnout na vrch
            selectedMarker = m;
            stopAdapter.updateNextStop(stop);
            scrollSheet(true);

            return true;
        } else {
            // Remembered so that showStops can reopen this POI's info window after a refresh.
            infoWindowPosition = new GeoPosition(m.getPosition());
        }

        return false;
    }

    private void onInfoWindowClick(final Marker m) {
        userInteracting = false;

        // Only POI markers open the search tab, centered on the POI with its name.
        Poi poi = poisById.get(m.getId());

        if(poi != null) {
            eventBus.post(ScreenArgs.createTabSearch(poi.getGeoPosition(), poi.getPoiName(), null, false));
        }
    }

    /**
     * The reason is ignored; only moves started while userInteracting is true count. The first one
     * places the sheet. After that, a move scrolls the list to the top only if another user move
     * has already happened since the last resume, so the first move after resuming just sets
     * scrollPending.
     */
    private void onCameraMoveStarted(int reason) {
        if(userInteracting) {
            if(initialState) {
                scrollSheet(false);
            } else if(scrollPending) {
                scrollListToTop();
            }

            initialState = false;
            scrollPending = true;

            this.infoWindowPosition = null;
        }
    }

    // poloměr hledání podle viditelné oblasti mapy, nejméně 300 m
    int currentRadius() {
        if(googleMap != null) {
            VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
            LatLngBounds latLngBounds = visibleRegion.latLngBounds;

            // Measures, in meters, from the center of the visible bounds to the point at the
            // far-left latitude on the center longitude, which is about half the visible height.
            // With 250 m the result is 300; with 800 m it is 800.
            Location center = new Location("topCenter");
            center.setLatitude(visibleRegion.farLeft.latitude);
            center.setLongitude(latLngBounds.getCenter().longitude);

            Location topCenter = new Location("center");
            topCenter.setLatitude(visibleRegion.latLngBounds.getCenter().latitude);
            topCenter.setLongitude(visibleRegion.latLngBounds.getCenter().longitude);

            int radius = Math.round(topCenter.distanceTo(center));

            return Math.max(300, radius);
        }

        return 300;
    }

    /**
     * The checks run in order and the first that holds returns true: center moved more than 10 by
     * GeoPosition.distance, radius changed by more than 100 m, more than 2000 ms since the last
     * search, or different modes. For a radius going from 300 to 350 after 1.5 s, with the same
     * center and modes, it returns false; after 2.5 s it returns true and records the time itself.
     */
    boolean shouldSearchAgain(GeoPosition newPosition, int newRadius, String newModes) {
        if(newPosition.distance(searchPosition) > 10) return true;

        if(Math.abs(lastSearchRadius - newRadius) > 100) return true;

        if(System.currentTimeMillis() - lastSearchTime > 2000) {
            lastSearchTime = System.currentTimeMillis();
            return true;
        }

        return !lastSearchModes.equals(newModes);
    }

    /**
     * Aktualizuje obsah podle okolí mapy.
     *
     * @param rebuildAdapter Má znovu vykreslit seznam?
     * @param forceInit Má znovu stáhnout nastavení?
     * @param forceRebuild Má znovu sestavit seznam s nalezenými spoji?
     */
    void refreshContent(boolean rebuildAdapter, boolean forceInit, boolean forceRebuild) {
        // Does nothing before the views are bound.
        if(parallaxList == null) {
            return;
        }

        Context ctx = getContext();
        // While offline no request is sent; the sheet shows the loading state, loses parallax and
        // scroll, and the mode toggle is hidden.
        if(!DeviceUtils.isNetworkConnected(ctx)) {

            parallaxList.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.home_bck, null));
            parallaxList.setParallaxEnabled(false);
            modeToggle.setVisibility(View.GONE);
            parallaxList.resetScroll();

            stopAdapter.showLoading();
        } else {
            parallaxList.setParallaxEnabled(true);
            modeToggle.setVisibility(View.VISIBLE);

            // The init request runs only when it is forced and no init response is cached; every
            // other case searches stops.
            if(forceInit && !contentAdapter.hasInitResponse()) {
                loadInit();
            } else {
                searchStops(rebuildAdapter, forceRebuild);
            }
        }
    }

    /**
     * @param force Force stop adapter rebuild
     */
    void searchStops(boolean rebuildAdapter, boolean force) {

        // No search runs until a device location is known, even though the search uses mapCenter.
        if(lastLocation == null) {
            return;
        }

        // Clears the offline background color set by refreshContent.
        parallaxList.setBackgroundColor(0);

        int newRadius = currentRadius();
        String newModes = encodeModes(transferModes);

        // The parameters are recorded before the request is sent, so camera events that arrive
        // while it is in flight are compared against this request.
        if(shouldSearchAgain(mapCenter, newRadius, newModes)) {

            searchPosition = new GeoPosition();
            searchPosition.set(mapCenter);
            lastSearchTime = System.currentTimeMillis();
            lastSearchRadius = newRadius;
            lastSearchModes = newModes;

            // Works on a copy so the two added modes never enter the user's filter. Bike rental
            // and rail are always requested, and markerIcon draws them with their own icons.
            List<TransferMode> modes = new ArrayList<>(transferModes);
            modes.add(TransferMode.BICYCLE_RENT);
            modes.add(TransferMode.RAIL);

            // The timestamp is given in seconds since the epoch.
            Call<BaseResponse<StopsResponse>> call = apiService.findStops(
                new QDouble(mapCenter.getLat()),
                new QDouble(mapCenter.getLon()),
                newRadius,
                new QTModes(modes),
                System.currentTimeMillis() / 1000,
                1);

            apiExecutor.enqueue(call, new ResponseCallback<StopsResponse>() {
                @Override
                public void onOk(StopsResponse result) {
                    loadEmergencies(result, rebuildAdapter, force);
                }

                @Override
                public void onFinnaly() {
                    refreshComplete(true);
                }

                @Override
                public void onApiError(int httpCode, int type, String message) {
                }

                @Override
                public void onException(Throwable t) {
                }
            });
        } else {
            Logger.log(
                Logger.LogLevel.DEBUG,
                "HomeFragment",
                "new search params is not enough to new requesting");
        }
    }

    /**
     * Second step of a stop search: the stops response waits in the callback until the emergencies
     * request ends. The success, API-error and exception paths all pass it to showStops with the
     * same flags.
     */
    void loadEmergencies(StopsResponse stopsResponse, boolean rebuildAdapter, boolean force) {
        Call<BaseResponse<CmsContentResponse>> call = apiService.getEmergencies("emergencies", null, 100, 0, true);

        apiExecutor.enqueue(call, new ResponseCallback<CmsContentResponse>() {
            @Override
            public void onOk(CmsContentResponse result) {
                contentAdapter.setChannelItems(result.getItems());

                // Stops are shown after the emergencies request completes; if it fails, the
                // stops response is still shown.
                showStops(stopsResponse, rebuildAdapter, force);
            }

            @Override
            public void onApiError(int httpCode, int type, String message) {
                Logger.log(Logger.LogLevel.WARN, "HomeFragment", "emergencies are not loaded");
                showStops(stopsResponse, rebuildAdapter, force);
            }

            @Override
            public void onException(Throwable t) {
                Logger.log(Logger.LogLevel.WARN, "HomeFragment", "emergencies are not loaded");
                showStops(stopsResponse, rebuildAdapter, force);
            }

            @Override
            public void onFinnaly() {
            }
        });
    }

    /**
     * Records the search parameters from mapCenter the way searchStops does, but sends the device
     * coordinates from locationProvider. On failure nothing is shown, so the list keeps its
     * current content.
     */
    void loadInit() {

        if(lastLocation == null) {
            return;
        }

        ViewGroup rv = parallaxList;
        if(rv != null) {
            rv.setBackgroundColor(0);
        }

        int newRadius = currentRadius();

        searchPosition = new GeoPosition();
        searchPosition.set(mapCenter);
        lastSearchTime = System.currentTimeMillis();
        lastSearchRadius = newRadius;
        lastSearchModes = encodeModes(transferModes);

        Call<BaseResponse<InitResponse>> call = apiService.init(
            new QDouble(locationProvider.getLatitude()),
            new QDouble(locationProvider.getLongitude()),
            newRadius,
            10,
            System.currentTimeMillis() / 1000,
            1);

        apiExecutor.enqueue(call, new ResponseCallback<InitResponse>() {
            @Override
            public void onOk(InitResponse result) {
                // The cached init response makes later forced refreshes search stops instead of
                // loading init again; the settings are stored as well.
                contentAdapter.setInitResponse(result);
                settingsStore.saveSettings(result.getSettings());

                // prvotní sestavaní adaptéru

                showStops(result.getFindAll(), true, false);
            }

            @Override
            public void onApiError(int httpCode, int type, String message) {
            }

            @Override
            public void onException(Throwable t) {
            }

            @Override
            public void onFinnaly() {
            }
        });
    }

    // aktualizace - native ui

    void updateNavigation() {
        // requireNonNull throws if the fragment has no activity, before any flag is changed.
        MainActivity activity = getMainActivity();
        Objects.requireNonNull(activity);
        activity.setPermissionAskPending(true);
        getMainActivity().setListeningMyPosition(modeToggle.isChecked());
    }

    void animateSheetPosition() {
        scrollSheet(true);
    }

    // funkce handlery na eventbus

    @Subscribe
    public void onPlaceSelected(PositionedItem item) {

        // Only items whose payload equals "HomeFragment" are handled; the picked place becomes the
        // destination of a search-result screen.
        if("HomeFragment".equals(item.getPayload())) {
            SearchPlaceFragment.PickerParams params = new SearchPlaceFragment.PickerParams();
            params.to = new SearchPlaceFragment.PickedPlace(item.getLabel(), item.getPosition(), item.isActive(), item.getNote());

            eventBus.post(ScreenArgs.createSearchResult(params));
        }
    }

    @Subscribe
    public void onChangeFavorites(FavoritesChangedEvent event) {
        stopAdapter.refreshPlaces();
    }

    @Subscribe
    public void onClearOfflineData(OfflineDataClearedEvent event) {
        // Dropping the cached init response makes the forced refresh below load init again.
        contentAdapter.setInitResponse(null);
        transactionAdapter.closeStore();

        StaticMapUtils.clearStaticMaps(getContext());

        // uplny reload navigace
        refreshContent(true, true, false);
    }

    @Subscribe
    public void onFilterChange(TransferModes modes) {
        // Rebuilds and forces a new stop list because the filter changed.
        this.transferModes = new ArrayList<>(modes.getModes());

        refreshContent(true, false, true);
    }

    @Subscribe
    public void onReload(OptionalFlag forceInit) {
        // Reloads when the flag is off, or when it is on and the adapter is still loading; a flag
        // that is on while content is shown does nothing.
        if(!forceInit.isEnabled() || (forceInit.isEnabled() && stopAdapter.isLoading())) {
            refreshContent(true, true, false);
        }
    }

    @Override
    public void onNewDeviceLocation(app.events.LocationHolder event) {
        // Recenters with animation. The camera settling afterwards goes through refreshContent
        // again, where shouldSearchAgain can drop the repeat.
        super.onNewDeviceLocation(event);

        // nastaveni polohy mapy na zarizeni indciene
        mapCenter.set(lastLocation);
        centerMap(true);

        refreshContent(true, false, false);
    }

    @Subscribe
    public void onLogoutRouter(final ToggleValue refresh) {
        // A local API service is created for each event; an enabled value logs in, otherwise it
        // logs out, and every result is ignored.
        LocalApiService localApi = apiFactory.getLocalApi().create(LocalApiService.class);

        Call<BaseResponse<Void>> call = refresh.isEnabled() ? localApi.login() : localApi.logout();

        apiExecutor.enqueue(call, new ResponseCallback<Void>() {
            @Override
            public void onOk(Void result) {
            }

            @Override
            public void onApiError(int httpCode, int type, String message) {
            }

            @Override
            public void onException(Throwable t) {
            }

            @Override
            public void onFinnaly() {
            }
        });
    }

    // utils funkce samostatně

    private void showTransactions(TransactionListResponse transactionListResponse) {
        // After the tickets are synced, the pending load-as-soon-as-possible id is removed.
        transactionAdapter.syncTickets(transactionListResponse.getTransactions());

        preferences.getLoadTransactionAsapId().remove();
    }

    /**
     * A null response rebuilds the list with no stops and leaves the markers as they are.
     * Otherwise the list is rebuilt, all markers and both id maps are dropped, and markers are
     * added again for stops and POIs that have a position.
     */
    void showStops(StopsResponse stopsResponse, boolean rebuildAdapter, boolean force) {

        if(stopsResponse != null) {
            stopAdapter.setRequestTimestamp(System.currentTimeMillis());

            stopAdapter.rebuild(
                parallaxList,
                stopsResponse.getStops(),
                transferModes,
                rebuildAdapter,
                force);

            for(Marker marker : markers)
                marker.remove();

            for(Marker marker : pendingMarkers)
                marker.remove();

            Logger.log(Logger.LogLevel.VERBOSE, "HomeFragment", "poiWithInfoWindowPos:" + infoWindowPosition);

            markers.clear();
            pendingMarkers.clear();
            stopsById.clear();
            poisById.clear();

            // Reset because its marker was removed; addStopMarker sets it again if the adapter's
            // next stop is among the results.
            selectedMarker = null;

            Stop selectedStop = stopAdapter.getNextStop();

            if(googleMap != null && stopsResponse.getStops() != null) {
                for(Stop stop : stopsResponse.getStops()) {
                    if(stop.getGeoPosition() != null) {
                        addStopMarker(stop, stop.equals(selectedStop));
                    }
                }

                for(Poi poi : stopsResponse.getPois()) {

                    if(poi.getGeoPosition() != null) {
                        // The POI tapped before the refresh reopens its info window when its
                        // position equals infoWindowPosition.
                        addPoiMarker(poi, poi.getGeoPosition().equals(infoWindowPosition));
                    }
                }
            }
        } else {
            stopAdapter.rebuild(parallaxList, null, transferModes, false, false);
        }
    }

    /**
     * Stores the letter and the two numbers of today's code; failures keep the previously stored
     * values.
     */
    private void loadDailyCode() {
        Call<BaseResponse<GetDailyCodeResponse>> call = apiService.getDailyCode();
        apiExecutor.enqueue(call, new ResponseCallback<GetDailyCodeResponse>() {

            @Override
            public void onOk(GetDailyCodeResponse result) {

                preferences.getDailyCodeLetter().put(result.getLetter());
                preferences.getDailyCodeNum1().put(result.getNumber1());
                preferences.getDailyCodeNum2().put(result.getNumber2());
            }

            @Override
            public void onApiError(int httpCode, int type, String message) {

            }

            @Override
            public void onException(Throwable t) {

            }

            @Override
            public void onFinnaly() {

            }
        });
    }

    private void loadTransactions() {
        // Only a successful response is handled.
        apiExecutor.execute(apiService.paymentTransactionList())
            .onOk((response) -> {
                showTransactions(response);
            });
    }

    /**
     * Uses zoom 16, the same zoom as the default position in onMapReady.
     */
    private void centerMap(boolean animate) {
        if(mapCenter != null && googleMap != null) {
            LatLng latLng = new LatLng(mapCenter.getLat(), mapCenter.getLon());

            if(animate) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        }
    }

    private void scrollListToTop() {
        if(parallaxList != null) {
            parallaxList.smoothScrollToPosition(0);
        }
    }

    /**
     * For stops, showInfo means selected: it chooses the selected icon and makes this marker
     * selectedMarker, but opens no info window.
     */
    private void addStopMarker(Stop stop, boolean showInfo) {
        if(googleMap != null) {
            MarkerOptions markerOptions = new MarkerOptions()
                .position(stop.getGeoPosition().latLng())
                .icon(markerIcon(stop.isBikeStop(), stop.isRailStop(), showInfo));

            Marker m = googleMap.addMarker(markerOptions);

            stopsById.put(m.getId(), stop);
            markers.add(m);

            if(showInfo) {
                selectedMarker = m;
            }
        }
    }

    /**
     * Uses the downloaded icon file when StaticMapUtils has one for this POI and the bundled
     * drawable otherwise; title and snippet fill the info window.
     */
    private void addPoiMarker(Poi poi, boolean showInfo) {

        if(googleMap != null) {
            Icon icon = poi.getIcon();
            Marker m;

            if(StaticMapUtils.hasIcon(getContext(), icon)) {

                File iconFile = StaticMapUtils.getIconFile(getContext(), icon);

                MarkerOptions markerOptions = new MarkerOptions()
                    .title(poi.extractName())
                    .snippet(poi.extractDesc())
                    .position(poi.getGeoPosition().latLng()).icon(BitmapDescriptorFactory.fromPath(iconFile.getAbsolutePath()));

                m = googleMap.addMarker(markerOptions);
            } else {

                MarkerOptions markerOptions = new MarkerOptions()
                    .title(poi.extractName())
                    .snippet(poi.extractDesc())
                    .position(poi.getGeoPosition().latLng()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_poi));

                m = googleMap.addMarker(markerOptions);
            }

            poisById.put(m.getId(), poi);
            markers.add(m);

            if(showInfo) {
                m.showInfoWindow();
            }
        }
    }

    /**
     * Rail wins over bike, so a stop that is both gets the train icon, and the bike icon has no
     * selected variant.
     */
    private BitmapDescriptor markerIcon(boolean bike, boolean train, boolean selected) {
        if(train) {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.icons_map_train_station_selected : R.drawable.icons_map_train_station);
        } else if(bike) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icons_poi_bike);
        } else {
            return BitmapDescriptorFactory.fromResource(selected ? R.drawable.icons_map_station_selected : R.drawable.icons_map_station);
        }
    }
}
