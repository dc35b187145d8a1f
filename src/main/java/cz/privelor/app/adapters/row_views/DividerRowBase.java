/*
 * Renders a divider row from a LayoutItem. The item's margin value becomes the row background
 * color, and its weight in dp becomes the icon padding on the left, right and bottom. Its layout
 * mode picks either a single image at natural width or a horizontally tiled image stretched to the
 * row width.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.items.LayoutItem;
import app.ui.DensityUtils;

public class DividerRowBase extends RowView<LayoutItem> {
	ImageView iconView;

	public DividerRowBase(Context context) {
		super(context);
	}

	@Override
	public void bind(LayoutItem data) {
		super.bind(data);

		setBackgroundColor(data.getMargin());
		ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
		int padding = DensityUtils.dpToPx(getContext(), data.getWeight());
		iconView.setPadding(padding, 0, padding, padding);

		switch (data.getLayout()) {
			case SIMPLE:
				iconView.setImageResource(data.getColumns());
				iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				break;
			case REPEAT_HORIZONTAL:
				// A zero resource id means no image, so this branch leaves the icon as it was.
				if (data.getColumns() == 0) {
					break;
				}
				BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(data.getColumns()).mutate();
				if (bg != null) {
					bg.setTileModeX(Shader.TileMode.REPEAT);
					bg.setGravity(Gravity.FILL);
					iconView.setImageDrawable(bg);
					iconView.setScaleType(ImageView.ScaleType.FIT_XY);
					iconParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				}
				break;
		}

	}
}
