package cz.privelor.app.models.query_params;

import java.util.Arrays;
import java.util.List;

/**
 * Argument list of string IDs, each followed by a comma.
 */
public class QIds {

	List<String> ids;

	public QIds(String... stopIds) {
		ids = Arrays.asList(stopIds);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Every ID gets a trailing comma, the last one too: "a","b" gives "a,b,". No IDs give "".
		for (String id : ids)
			sb.append(id).append(',');
		return sb.toString();
	}

}
