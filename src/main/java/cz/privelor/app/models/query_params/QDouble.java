/*
 * Wraps a double whose toString uses Locale.US and six decimals, so 1.5 becomes "1.500000".
 */
package cz.privelor.app.models.query_params;

import java.util.Locale;

/**
 * Double value argument.
 */
public class QDouble {

	double value;

	public QDouble(double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "%f", value);
	}

}
