/*
 * Shows transit stops near a position within a radius, filtered by transfer modes, both as a
 * distance-sorted list and as map markers. setUpViews requests the map and starts loadStops. The
 * REST reply goes to onStopsLoaded, which sorts the stops, fills the adapter, keeps the reply and
 * redraws the markers. The map and the reply can arrive in either order, so onMapReady replays
 * lastStopsResponse, and showStops does nothing until googleMap exists. A TransferModes bus event
 * replaces the filter and reloads.
 */
package app.screens;

import android.view.View;

import app.adapters.StopDetailRows;
import app.events.TransferModes;
import app.presenters.RequestExecutor;

import com.google.android.gms.maps.model.LatLng;

import cz.privelor.app.LinearLayoutManager;
import cz.privelor.app.R;
import cz.privelor.app.api.responses.StopsResponse;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.query_params.QDouble;
import cz.privelor.app.models.query_params.QTModes;
import cz.privelor.app.views.ParallaxRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.squareup.otto.Subscribe;

import retrofit2.Call;

public class StopsMapFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback {

    // collections

    ArrayList<TransferMode> transferFilter = new ArrayList<>(TransferMode.DEFAULT_FILTER_MODES);
    /**
     * List adapter; it receives the same filter as each request.
     */
    StopDetailRows adapter = new StopDetailRows();
    /**
     * Maps each map marker id to its stop; cleared together with the map before each redraw.
     */
    HashMap<String, Stop> markersToStops = new HashMap<>();

    // views

    ParallaxRecyclerView stopsList;

    View bottomSheet;

    // model

    GeoPosition position;

    /**
     * Search radius, passed unchanged to findStops.
     */
    int radius;

    /**
     * Compared by reference in showStops, so only the identical Stop object gets the selected
     * icon.
     */
    Stop selectedStop;

    /**
     * Kept so that onMapReady can draw markers for a reply that arrived before the map.
     */
    StopsResponse lastStopsResponse;

    private void showStops(StopsResponse resp) {
        if (googleMap == null) return;

        int len = resp.getStops().size();
        Stop stop;
        for (int i = 0; i < len; i++) {
            stop = resp.getStops().get(i);
            // Stops without a position stay in the list but get no marker.
            if (stop.getGeoPosition() == null) continue;
            addStopMarker(stop, selectedStop == stop);
        }
    }

    /**
     * Returns null and records nothing when the map is not ready.
     */
    private com.google.android.gms.maps.model.Marker addStopMarker(Stop stop, boolean isSelected) {
        com.google.android.gms.maps.model.Marker gm;
        if (googleMap != null) {
            gm = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                    .position(stop.getGeoPosition().latLng())
                    .icon(markerIcon(isSelected))
            );
            this.markersToStops.put(gm.getId(), stop);
        } else {
            gm = null;
        }
        return gm;
    }

    private com.google.android.gms.maps.model.BitmapDescriptor markerIcon(boolean isSelected) {
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(isSelected ? R.drawable.icons_map_station_selected : R.drawable.icons_map_station);
    }

    @Override
    protected View[] getPaddedViews() {
        return new View[]{navbar};
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        this.mapFragment.getMapAsync(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        layoutManager.setExtraSpaceEnabled(true);
        stopsList.setLayoutManager(layoutManager);
        stopsList.setAdapter(adapter);

        navbar.setBackBtnBckAlpha(1.0F);
        stopsList.addScrollListener((scrollY) -> setSheetOffset(scrollY));
        // Starts with an empty list under the current filter until the first reply.
        adapter.setStops(null, transferFilter);
        loadStops(false);
    }

    private void setSheetOffset(int scrollY) {
        // The sheet moves up at half the scroll distance: scrollY 100 gives Y -50, and with
        // integer division 101 also gives -50.
        final int bottomPadding = -Math.round(scrollY / 2);
        bottomSheet.setY(bottomPadding);
    }

    private static int compareByDistance(final Stop stop1, final Stop stop2) {
        // Distances are truncated to int before subtracting: 120.7 and 80.2 give 40, so the 80.2
        // stop sorts first.
        return stop1.getDist().intValue() - stop2.getDist().intValue();
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        // The map is stored before the detach check, so later replies can still draw on it.
        googleMap = map;
        if (getContext() == null) return;

        // A result of 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse location
        // enables the my-location layer.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0
                || androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            map.setMyLocationEnabled(true);
        }

        map.setOnMapClickListener(new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        // Gestures and controls are turned off, so the map only shows what the camera position and
        // markers set.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);

        map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));
        moveCameraToPosition();
        if (lastStopsResponse != null) showStops(lastStopsResponse);
    }

    private void moveCameraToPosition() {
        if (position != null && googleMap != null) {
            // Centres on position at zoom level 16.
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position.latLng(), 16.0F));
        }
    }

    @Subscribe
    public void onFilterChange(TransferModes evt) {
        // Copies the event's modes into a new list, so later changes to the event's list leave the
        // filter alone, then reloads.
        this.transferFilter = new ArrayList<>(evt.getModes());
        loadStops(true);
    }

    // === async callback handlers =================================================================

    void onStopsLoaded(StopsResponse response, boolean groundupped) {
        // Sorts the reply's own list in place, so the adapter, lastStopsResponse and the markers
        // all see the distance order.
        Collections.sort(response.getStops(), (stop1, stop2) -> compareByDistance(stop1, stop2));
        adapter.setStops(response.getStops(), this.transferFilter);
        lastStopsResponse = response;
        // Old markers and their map entries are removed first, so a reload does not stack
        // duplicate markers.
        if (googleMap != null) {
            googleMap.clear();
            markersToStops.clear();
        }
        showStops(response);
    }

    void loadStops(final boolean groundupped) {
        StopsMapFragment fragment = this;
        // position must already be set; its latitude and longitude are sent with the radius and
        // the current filter.
        Call req = this.apiService.findStops(new QDouble(this.position.getLat()), new QDouble(this.position.getLon()),
                this.radius, new QTModes(this.transferFilter));
        apiExecutor.enqueue(req, new RequestExecutor.ResponseCallback<StopsResponse>() {
            @Override
            public void onOk(StopsResponse resp) {
                onStopsLoaded(resp, groundupped);
            }

            @Override
            public void onApiError(int httpStatus, int respErrCode, String errMsg) {
            }

            @Override
            public void onException(Throwable e) {
            }

            @Override
            public void onFinnaly() {
                // Ends the pull-to-refresh indicator; the error callbacks leave the list and the
                // markers as they were.
                fragment.refreshComplete(true);
            }
        });
    }
}
