/*
 * Oval drawable with a transparent fill (colour 0) and a stroke of the given pixel width and
 * colour.
 */
package app.presenters;

import android.graphics.drawable.GradientDrawable;

public class OutlinedDrawable extends GradientDrawable {
	public OutlinedDrawable(int width, int color) {
		super();
		setColor(0);
		setShape(OVAL);
		setStroke(width, color);
	}
}
