/*
 * Static helpers that size views in dp and give them solid rounded backgrounds.
 */
package app.presenters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.ui.DensityUtils;

public class ViewStyler {
	/**
	 * -1 and -2 map to MATCH_PARENT and WRAP_CONTENT, so setSize accepts those layout constants
	 * alongside dp values.
	 */
	private static int toPixels(Context context, float v) {
		if (v == -1)
			return ViewGroup.LayoutParams.MATCH_PARENT;
		if (v == -2)
			return ViewGroup.LayoutParams.WRAP_CONTENT;

		return DensityUtils.dpToPx(context, v);
	}

	public static void setSize(View view, float width, float height) {
		// The view must already have layout params; requestLayout applies the new size.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = toPixels(view.getContext(), width);
		lp.height = toPixels(view.getContext(), height);
		view.requestLayout();
	}

	public static void setCornerBackground(View view, int color, float radius) {
		// Two stops of the same colour draw as a solid fill.
		GradientDrawable shape =  new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{color, color});
		shape.setCornerRadius(DensityUtils.dpToPxFloat(view.getContext(), radius));
		view.setBackground(shape);
	}

	public static void setCornerRadiiBackground(View view, int color, float[] radii) {
		GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{color, color});
		float[] e = new float[8];
		// Copies each of the four corner radii into the x and y slots that setCornerRadii expects.
		// For example, {4, 4, 0, 0} becomes {4, 4, 4, 4, 0, 0, 0, 0}, which rounds only the top
		// corners.
		for (int i=0; i<4; i++) {
			e[i*2] = radii[i];
			e[i*2+1] = radii[i];
		}
		shape.setCornerRadii(DensityUtils.dpToPxArray(view.getContext(), e));
		view.setBackground(shape);
	}
}
