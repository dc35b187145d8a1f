/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric: the map of one
 * SupportMapFragment view. It draws nothing; it keeps its markers, circles, polylines, camera, zoom
 * limits, target bounds, padding, style, UI settings, my-location flag and listeners. A camera change
 * tells the listeners on the main thread: move started (developer animation for moveCamera and
 * animateCamera, API animation for a marker tap's default move, gesture for a drag), move, idle.
 * The map counts as loaded once its view has a size (loaded callback, and a first idle).
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final View view;
    private final float density;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int nextId;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private float minZoom = MIN_ZOOM, maxZoom = MAX_ZOOM;
    private LatLngBounds targetBounds;
    private final int[] padding = new int[4];
    private MapStyleOptions style;
    private boolean myLocationEnabled;

    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;
    private int pendingReason = -1;   // -1: nothing to tell, 0: idle only, else the move's reason

    GoogleMap(View view) {
        this.view = view;
        this.density = view.getResources().getDisplayMetrics().density;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), padding, density);
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update.change.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * The camera jumps to the end position in one posted step, and onCameraMove is called once.
     * The Maps SDK moves the camera over time and calls onCameraMove repeatedly while the
     * animation runs.
     */
    public final void animateCamera(CameraUpdate update) {
        CameraPosition position = update.change.apply(this);
        main.post(() -> setCamera(position, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION));
    }

    public final void setMinZoomPreference(float zoom) {
        minZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        maxZoom = Math.max(maxZoom, minZoom);
        keepCameraInLimits();
    }

    public final void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        keepCameraInLimits();
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        // Always reports success and never parses the style, whereas the Maps SDK returns false
        // when the style cannot be parsed.
        return true;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /** The map keeps a copy of the options' values; the marker changes and removes that copy. */
    public final Marker addMarker(MarkerOptions options) {
        MarkerOptions state = new MarkerOptions().position(options.getPosition()).title(options.getTitle())
                .snippet(options.getSnippet()).icon(options.getIcon()).anchor(options.getAnchorU(), options.getAnchorV())
                .zIndex(options.getZIndex()).visible(options.isVisible()).alpha(options.getAlpha());
        Marker marker = new Marker("m" + nextId++, state, markers);
        markers.put(marker, state);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        CircleOptions state = new CircleOptions().center(options.getCenter()).radius(options.getRadius())
                .fillColor(options.getFillColor()).strokeColor(options.getStrokeColor())
                .strokeWidth(options.getStrokeWidth()).zIndex(options.getZIndex()).visible(options.isVisible());
        Circle circle = new Circle("ci" + nextId++, state, circles);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        PolylineOptions state = new PolylineOptions().addAll(options.getPoints()).color(options.getColor())
                .width(options.getWidth()).pattern(options.getPattern()).zIndex(options.getZIndex())
                .visible(options.isVisible());
        Polyline polyline = new Polyline("pl" + nextId++, state, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle and polyline. */
    public final void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Called once the map is loaded; at once (posted) when it already is. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            main.post(this::tellLoaded);
        }
    }

    /** Draws the map's view into a bitmap; null while the view has no size. */
    public final void snapshot(SnapshotReadyCallback callback) {
        main.post(() -> {
            Bitmap bitmap = null;
            // The bitmap holds only what the view itself draws: no tiles, markers or shapes,
            // unlike the Maps SDK's snapshot of the rendered map.
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
            callback.onSnapshotReady(bitmap);
        });
    }

    // --- camera ---

    private void setCamera(CameraPosition position, int reason) {
        camera = limited(position);
        if (pendingReason == -1) {
            main.post(this::tellCameraMoved);
        }
        if (pendingReason <= 0) {
            pendingReason = reason;
        }
    }

    /** The position with its zoom within the zoom limits and its target within the target bounds. */
    private CameraPosition limited(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        LatLng target = position.target;
        if (targetBounds != null && !targetBounds.contains(target)) {
            target = new LatLng(Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude)),
                    Math.max(targetBounds.southwest.longitude, Math.min(targetBounds.northeast.longitude, target.longitude)));
        }
        return new CameraPosition(target, zoom, position.tilt, position.bearing);
    }

    private void keepCameraInLimits() {
        if (!limited(camera).equals(camera)) {
            setCamera(camera, OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
    }

    private void tellCameraMoved() {
        int reason = pendingReason;
        pendingReason = -1;
        if (reason > 0 && cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
        if (reason > 0 && cameraMoveListener != null) cameraMoveListener.onCameraMove();
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    /** The camera that shows the bounds in the view minus the map's padding and the given padding. */
    CameraPosition fit(LatLngBounds bounds, int boundsPadding) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.  Either wait until layout has occurred or use newLatLngBounds(LatLngBounds, int, int, int) which allows you to specify the map's dimensions.");
        }
        double width = Math.max(1, view.getWidth() - padding[0] - padding[2] - 2 * boundsPadding);
        double height = Math.max(1, view.getHeight() - padding[1] - padding[3] - 2 * boundsPadding);
        double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
        if (east < west) east += 1;   // across the antimeridian
        double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
        double base = Projection.worldSize(0, density);
        double scale = Math.min(width / Math.max(1e-12, (east - west) * base), height / Math.max(1e-12, (south - north) * base));
        float zoom = (float) (Math.log(scale) / Math.log(2));
        LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        // Tilt and bearing are kept from the current camera, while the Maps SDK's newLatLngBounds
        // gives a camera with tilt 0 and bearing 0.
        return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
    }

    // --- the view: size, taps, drags ---

    void onViewSized() {
        if (!loaded && view.getWidth() > 0 && view.getHeight() > 0) {
            loaded = true;
            main.post(this::tellLoaded);
            if (pendingReason == -1) {
                pendingReason = 0;
                main.post(this::tellCameraMoved);
            }
        }
    }

    private void tellLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) callback.onMapLoaded();
    }

    void onGestureStarted() {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    void onGesturePan(float dx, float dy) {
        Point centre = new Point((view.getWidth() + padding[0] - padding[2]) / 2 + Math.round(dx),
                (view.getHeight() + padding[1] - padding[3]) / 2 + Math.round(dy));
        LatLng target = getProjection().fromScreenLocation(centre);
        camera = limited(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    void onGestureEnded() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    void onTap(float x, float y) {
        Projection projection = getProjection();
        Marker infoWindowMarker = null;
        for (Marker marker : markers.keySet()) {
            if (marker.isInfoWindowShown()) infoWindowMarker = marker;
        }
        if (infoWindowMarker != null && infoWindowHit(infoWindowMarker, projection, x, y)) {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            return;
        }
        Marker hit = null;
        for (Marker marker : markers.keySet()) {
            if (markerHit(marker, projection, x, y) && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                // the default: the camera goes to the marker and its info window opens
                setCamera(new CameraPosition(hit.getPosition(), camera.zoom, camera.tilt, camera.bearing),
                        OnCameraMoveStartedListener.REASON_API_ANIMATION);
                hit.showInfoWindow();
            }
            return;
        }
        if (infoWindowMarker != null) infoWindowMarker.hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** The marker icon's size in pixels: the bitmap's, drawable's or file's, else the default pin's. */
    private int[] iconSize(Marker marker) {
        BitmapDescriptor descriptor = markers.get(marker).getIcon();
        Object icon = descriptor == null ? null : ObjectWrapper.unwrap(descriptor.zza());
        if (icon instanceof Bitmap) {
            return new int[]{((Bitmap) icon).getWidth(), ((Bitmap) icon).getHeight()};
        }
        if (icon instanceof Integer) {
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), (Integer) icon);
            if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                return new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
            }
        }
        if (icon instanceof String) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile((String) icon, bounds);
            if (bounds.outWidth > 0) {
                return new int[]{bounds.outWidth, bounds.outHeight};
            }
        }
        return new int[]{Math.round(27 * density), Math.round(43 * density)};
    }

    private boolean markerHit(Marker marker, Projection projection, float x, float y) {
        MarkerOptions state = markers.get(marker);
        if (!state.isVisible()) return false;
        Point p = projection.toScreenLocation(state.getPosition());
        int[] size = iconSize(marker);
        float left = p.x - state.getAnchorU() * size[0], top = p.y - state.getAnchorV() * size[1];
        return x >= left && x <= left + size[0] && y >= top && y <= top + size[1];
    }

    /** The info window: 200 x 56 dp, its bottom centre on the top centre of the marker's icon. */
    private boolean infoWindowHit(Marker marker, Projection projection, float x, float y) {
        MarkerOptions state = markers.get(marker);
        Point p = projection.toScreenLocation(state.getPosition());
        int[] size = iconSize(marker);
        float bottom = p.y - state.getAnchorV() * size[1];
        float centre = p.x + (0.5f - state.getAnchorU()) * size[0];
        // The window is hit-tested as a fixed box whatever the marker's title and snippet, while
        // the Maps SDK sizes the info window to its content.
        return Math.abs(x - centre) <= 100 * density && y <= bottom && y >= bottom - 56 * density;
    }
}
