/*
 * Shows one substep of a transfer step: its name, the connecting lines above and below it, and a 3
 * dp outlined marker. The lines and the marker all use the step mode's colour.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.items.TransferSubstepItem;
import app.ui.DensityUtils;
import app.presenters.OutlinedDrawable;

public class SubstepRowView extends RowView<TransferSubstepItem> {

    View topLine;
    View bottomLine;
    TextView nameView;
    ImageView iconView;

    public SubstepRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(final TransferSubstepItem row) {
        super.bind(row);

        // An expanded row appends a newline, which adds an empty line of height under the name.
        nameView.setText(row.getSubstep().getName() + (row.isExpanded() ? "\n" : ""));

        topLine.setBackgroundColor(row.getStep().getMode().getColor(getContext()));
        bottomLine.setBackgroundColor(row.getStep().getMode().getColor(getContext()));

        // The 3 dp size is converted to pixels for this screen's density before the drawable is
        // built.
        int r = DensityUtils.dpToPx(getContext(), 3);
        OutlinedDrawable drawable = new OutlinedDrawable(r, row.getStep().getMode().getColor(getContext()));
        iconView.setImageDrawable(drawable);

    }
}
