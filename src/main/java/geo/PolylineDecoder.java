/*
 * Decodes an encoded polyline into LatLng points, reading delta-encoded latitude and then
 * longitude, and scales the accumulated integers by 1e-5.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineDecoder {
	// Decodes an encoded polyline string into a list of coordinates
	public static List<LatLng> decode(String encoded) {

		int len = encoded.length();
		int index = 0;
		List<LatLng> array = new ArrayList<LatLng>();
		int lat = 0;
		int lng = 0;

		while (index < len) {
			int b;
			int shift = 0;
			// Starting at 1 and subtracting an extra 1 per character cancels the unmasked
			// continuation bits, giving the same value as masking with 0x1f.
			int result = 1;
			do {
				b = encoded.charAt(index++) - 63 - 1;
				result += b << shift;
				shift += 5;
			} while (b >= 0x1f);
			lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			shift = 0;
			result = 1;
			do {
				b = encoded.charAt(index++) - 63 - 1;
				result += b << shift;
				shift += 5;
			} while (b >= 0x1f);
			lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			array.add(new LatLng(lat * 1e-5, lng * 1e-5));
		}

		return array;
	}

}
