/*
 * Holds transfer modes and renders their values as one comma-terminated query argument; any of the
 * three constructors fills the list.
 */
package cz.privelor.app.models.query_params;

import cz.privelor.app.models.TransferMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Argument list of {@link TransferMode}s, each followed by a comma.
 */
public class QTModes {

	List<TransferMode> modes;

	public QTModes(String... tModesStr) {
		modes = new ArrayList<>(tModesStr.length);
		for (String s : tModesStr)
			modes.add(new TransferMode(s));
	}

	public QTModes(TransferMode... modes) {
		// Arrays.asList keeps the caller's array as backing, so later changes to that array show
		// up here.
		this.modes = Arrays.asList(modes);
	}

	public QTModes(Collection<TransferMode> modes) {
		this.modes = new ArrayList<>(modes);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Null entries are skipped; two modes with values a and b give "a,b," with a trailing
		// comma, and an empty list gives "".
		for (TransferMode tm : modes)
			if (tm != null)
				sb.append(tm.getValue()).append(',');
		return sb.toString();
	}
}
