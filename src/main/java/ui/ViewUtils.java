/*
 * View helpers: dp to rounded pixels, a TextView search that follows first children only, and a
 * check for a null or empty collection.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collection;

public class ViewUtils {
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 2
		// px.
		return (int) (dp * scale + 0.5f);
	}

	public static TextView findTextView(View ch) {
		if (ch instanceof TextView)
			return (TextView) ch;
		if (ch instanceof ViewGroup) {
			// Only the first child of each group is searched, so a TextView anywhere else is
			// missed.
			return findTextView(((ViewGroup) ch).getChildAt(0));
		}
		return null;
	}

	public static <V> boolean isEmpty(Collection<V> things) {
		if (things == null)
			return true;
		if (things.size() == 0)
			return true;
		return false;
	}
}
