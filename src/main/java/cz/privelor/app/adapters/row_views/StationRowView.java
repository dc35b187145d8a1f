/*
 * Draws one stop in a route timeline. It shows the time and stop name of the pair's second step,
 * plus line segments above and below in that step's mode colour. The icon is either an address
 * pin, for highlighted or reversed items, or an outlined dot in a mode colour. The pair's first
 * step matters only for a walking step's dot colour. The row's content description joins the time,
 * the spoken mode and the normalized stop name.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.privelor.app.R;
import cz.privelor.app.models.TransferMode;
import app.items.TransferStepsPair;
import app.presenters.OutlinedDrawable;
import app.presenters.StopNameNormalizer;
import app.ui.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StationRowView extends RowView<TransferStepsPair> {
    TextView timeView;

    TextView nameView;

    View lineTop;

    View lineBottom;

    ImageView iconView;

    StopNameNormalizer nameFormatter;

    /**
     * Locale.US keeps the digits of the HH:mm time independent of the device locale.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    public StationRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(TransferStepsPair item) {
        super.bind(item);
        timeView.setText(timeFormat.format(item.getSecond().getStartTime()));
        nameView.setText(item.getSecond().getFrom().getName());

        // The top line is hidden for reversed items and for walking steps; the bottom line is
        // hidden for highlighted items and for walking steps.
        if (!item.isReversed() && !item.getSecond().getMode().getValue().equals(TransferMode.WALK)) {
            lineTop.setVisibility(VISIBLE);
        } else {
            lineTop.setVisibility(GONE);
        }
        lineTop.setBackgroundColor(item.getSecond().getMode().getColor(getContext()));

        if (!item.isHighlighted() && !item.getSecond().getMode().getValue().equals(TransferMode.WALK)) {
            lineBottom.setVisibility(VISIBLE);
        } else {
            lineBottom.setVisibility(GONE);
        }
        lineBottom.setBackgroundColor(item.getSecond().getMode().getColor(getContext()));

        // Vehicles get a 3dp solid top line; any other mode gets a 10dp dotted tile repeated
        // vertically. Only lineTop's width and background change here, so lineBottom keeps the
        // solid colour set above.
        ViewGroup.LayoutParams lp = lineTop.getLayoutParams();
        if (item.getSecond().getMode().isVehicle()) {
            lp.width = DensityUtils.dpToPx(getContext(), 3);
            lineTop.setBackgroundColor(item.getSecond().getMode().getColor(getContext()));
        } else {
            lp.width = DensityUtils.dpToPx(getContext(), 10);
            // mutate() keeps the tile mode and gravity changes from reaching other users of the
            // same drawable resource.
            BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.icons_dotted_line).mutate();

            if (d != null) {
                d.setTileModeY(Shader.TileMode.REPEAT);
                d.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lineTop.setBackground(d);
                } else {
                    lineTop.setBackgroundDrawable(d);
                }
            }
        }

        iconView.setPadding(0, 0, 0, 0);
        // These hides run after the ones above and override them. A highlighted item never shows a
        // top line and a reversed item never shows a bottom line, whatever the mode. If both flags
        // are set, the highlighted branch wins.
        if (item.isHighlighted()) {
            iconView.setImageResource(R.drawable.icons_address);
            lineTop.setVisibility(GONE);
        } else if (item.isReversed()) {
            iconView.setImageResource(R.drawable.icons_address);
            lineBottom.setVisibility(GONE);
        } else {
            // A walking step takes the dot colour from the first step's mode when there is one.
            // For example, a stop reached on foot after a bus shows the bus colour.
            int size = DensityUtils.dpToPx(getContext(), 4);
            TransferMode mode = item.getSecond().getMode();
            if (mode.equals(TransferMode.WALK) && item.getFirst() != null) {
                mode = item.getFirst().getMode();
            }
            iconView.setImageDrawable(new OutlinedDrawable(size, mode.getColor(getContext())));
        }

        // Reads the time and name back from the views set above, so this line must stay after
        // them. nameFormatter must be set before bind runs, because it is dereferenced here.
        setContentDescription(String.format("%s %s %s", timeView.getText().toString(), item.getSecond().getMode().getAccessible(getResources()), getText2(R.string.accessibility_station, nameFormatter.normalize(nameView.getText().toString()))));
    }
}
