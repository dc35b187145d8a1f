/*
 * Maps a non-null value through the mapper and otherwise returns the default; a null mapper result
 * is returned as is.
 */
package app.presenters;

public class Optionals {
	public interface Mapper<T, V> {
		V apply(T value);
	}

	public static <T, V> V mapOrDefault(T value, Mapper<T, V> mapper, V def) {
		if (value != null)
			return mapper.apply(value);

		return def;
	}

}
