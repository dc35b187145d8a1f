/*
 * Formats epoch milliseconds as a date-time query argument.
 */
package cz.privelor.app.models.query_params;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Timestamp argument.
 */
public class QTime {

	SimpleDateFormat timeFormatter;

	long time;

	public QTime(long time) {
		timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		this.time = time;
	}


	@Override
	public String toString() {
		// The space becomes "T" to give the ISO-style form; SimpleDateFormat uses the default time
		// zone.
		return timeFormatter.format(time).replace(" ", "T");
	}

}
