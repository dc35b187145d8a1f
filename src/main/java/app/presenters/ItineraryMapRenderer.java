/*
 * Draws an itinerary onto a GoogleMap and returns bounds that frame it. Each transfer step with
 * geometry gets a polyline coloured by its mode, ring markers from createMarkerIcon, and address
 * pins at the route's ends, and every point goes into a bounds builder. distanceBetween is a
 * separate distance helper that tolerates null.
 */
package app.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.privelor.app.R;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.TransferStep;

import app.ui.CollectionUtils;
import app.ui.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ItineraryMapRenderer {
	public static final GeoPosition DEFAULT_POSITION = new GeoPosition(49.8329092, 18.2863553);

	/**
	 * Returns null when fewer than two points were drawn, which also keeps
	 * LatLngBounds.Builder.build() from failing on an empty builder. Callers must handle null.
	 */
	public static LatLngBounds buildRouteBounds(Context ctx, Itinerary it, com.google.android.gms.maps.GoogleMap gmap) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		int latlngCount = 0;

		// Counts every step, including steps skipped for having no geometry. So the start pin
		// appears only when step 0 has geometry, and the end pin only when the last step does.
		int i = 0;
		List<com.google.android.gms.maps.model.PatternItem> dottedLine = new ArrayList<>();
		dottedLine.add(new com.google.android.gms.maps.model.Dot());
		dottedLine.add(new com.google.android.gms.maps.model.Gap(DensityUtils.dpToPxFloat(ctx, 2.0f)));
		for (TransferStep step: it.getTransferSteps()) {
			if (step.getGeometry()!=null) {
				com.google.android.gms.maps.model.PolylineOptions p = new com.google.android.gms.maps.model.PolylineOptions();
				p.addAll(step.getGeometry().getPoints());
				for (LatLng l: step.getGeometry().getPoints()) {
					builder.include(l);
					latlngCount++;
				}

				p.color(step.getMode().getColor(ctx));
				if (step.getMode().getLineStyle() == TransferMode.LINE_STYLE.DOTTED) {
					p.pattern(dottedLine);
					p.width(DensityUtils.dpToPxFloat(ctx, 3));
				}
				else {
					p.width(DensityUtils.dpToPxFloat(ctx, 2));
				}

				p.zIndex(1.0f);
				gmap.addPolyline(p);

				/* small dots on line */
				if (step.getMode().isVehicle()) {
					for (LatLng l: step.getGeometry().getPoints()) {
						// Points that CollectionUtils reports as first or last are left to the
						// start marker and end pin placed below.
						if (CollectionUtils.isLast(l, step.getGeometry().getPoints()) || CollectionUtils.isFirst(l, step.getGeometry().getPoints())) {
							continue;
						}

						com.google.android.gms.maps.model.MarkerOptions m = new com.google.android.gms.maps.model.MarkerOptions();
						m.anchor(0.5f, 0.5f);
						m.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createMarkerIcon(ctx, step.getMode())));
						m.position(l);
						gmap.addMarker(m);
					}
				}
				/* marker */
				com.google.android.gms.maps.model.MarkerOptions m = new com.google.android.gms.maps.model.MarkerOptions();
				if (i==0) {
					// A bottom-centre anchor puts the pin's tip on the coordinate, and z-index 100
					// keeps the start pin above the ring markers.
					m.anchor(0.5f, 1.0f);
					m.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icons_address));
					m.position(step.getGeometry().getPoints().get(0));
					m.zIndex(100.0f);
				} else {
					// Each later step marks its start with a centred ring in its own mode's
					// colour.
					m.anchor(0.5f, 0.5f);
					m.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createMarkerIcon(ctx, step.getMode())));
					m.position(step.getGeometry().getPoints().get(0));
				}
				gmap.addMarker(m);

				if (i==it.getTransferSteps().size()-1) {
					m = new com.google.android.gms.maps.model.MarkerOptions();
					m.anchor(0.5f, 1.0f);
					m.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icons_address));
					m.position(CollectionUtils.last(step.getGeometry().getPoints()));
					gmap.addMarker(m);
				}
			}
			i++;
		}
		if (latlngCount<2)
			return null;
		return builder.build();
	}

	/**
	 * With a 20 px size and a 4 px border, the white fill has radius 10 and the stroke is centred
	 * at radius 8. The stroke then spans 6 to 10, so it stays inside the bitmap.
	 */
	private static Bitmap createMarkerIcon(Context ctx, TransferMode mode) {
		int size = DensityUtils.dpToPx(ctx, 10);
		float border = DensityUtils.dpToPxFloat(ctx, 2.0f);

		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(size/2, size/2, size/2.0f, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(border);
		paint.setColor(mode.getColor(ctx));
		canvas.drawCircle(size/2, size/2, size/2.0f-border/2.0f, paint);

		return bitmap;
	}

	/**
	 * A missing location yields Float.MAX_VALUE, so it compares as farther than any real distance.
	 */
	public static float distanceBetween(Location a, Location b) {
		if (a == null || b == null)
			return Float.MAX_VALUE;
		return a.distanceTo(b);
	}
}
