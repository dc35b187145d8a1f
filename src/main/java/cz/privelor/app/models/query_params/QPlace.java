/*
 * Renders a place as one query argument: the stop ID when TextUtils2.isNotEmpty holds for it, else
 * the coordinates.
 */
package cz.privelor.app.models.query_params;

import app.ui.TextUtils2;

import java.util.Locale;

/**
 * Coordinate or stop ID argument.
 */
public class QPlace {

	double lat, lon;
	String stopId;

	public QPlace(double lat, double lon, String stopId) {
		this.lat = lat;
		this.stopId = stopId;
		this.lon = lon;
	}

	@Override
	public String toString() {
		if (TextUtils2.isNotEmpty(stopId))
			return stopId;
		// Lat 50.08, lon 14.42 gives "50.080000,14.420000".
		return String.format(Locale.US, "%f,%f", lat, lon);
	}

}
