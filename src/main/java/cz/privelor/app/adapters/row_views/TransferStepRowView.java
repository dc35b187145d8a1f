/*
 * Shows one transfer step as an icon plus a summary label on a rounded background in the mode's
 * colour. Rail shows the route name in small plain text. Bike rental shows a fixed description in
 * small plain text unless the row is selected. All other modes show the route name in large bold
 * text. Vehicle modes also set a content description made of the mode's spoken name and the label.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.items.TransferStepRow;
import app.presenters.ViewStyler;
import cz.privelor.app.R;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.TransferStep;

public class TransferStepRowView extends RowView<TransferStepRow> {

    TextView summaryView;
    ImageView iconView;

    public TransferStepRowView(Context context) {
        super(context);
    }

    public TransferStepRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void bind(final TransferStepRow row) {
        super.bind(row);

        final TransferStep step = row.getStep();

        iconView.setImageResource(step.getMode().getIcon());


        if (step.getMode().equals(TransferMode.RAIL)) {
            // The label is hidden when the route name is empty.
            summaryView.setVisibility(TextUtils.isEmpty(step.getSummary().getRouteName()) ? View.GONE : View.VISIBLE);
            summaryView.setText(step.getSummary().getRouteName());

            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            summaryView.setTypeface(Typeface.DEFAULT);
        } else if (step.getMode().equals(TransferMode.BICYCLE_RENT)) {
            // Selected bike rows hide the label; otherwise it shows regardless of any route name.
            summaryView.setVisibility(row.isSelected() ? View.GONE : View.VISIBLE);
            summaryView.setText(R.string.transfer_step_desc_bike);

            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            summaryView.setTypeface(Typeface.DEFAULT);
        } else {
            // Same empty-name rule as rail, but in 16 dip bold.
            summaryView.setVisibility(TextUtils.isEmpty(step.getSummary().getRouteName()) ? View.GONE : View.VISIBLE);
            summaryView.setText(step.getSummary().getRouteName());

            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            summaryView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        int color = step.getMode().getColor(getContext());
        ViewStyler.setCornerBackground(summaryView, color, 30);


        // The label is read back from the view, so the description matches whatever text the
        // branch above set.
        if (row.getStep().getMode().isVehicle()) {
            String desc = row.getStep().getMode().getAccessible(getResources());
            setContentDescription(desc + " " + summaryView.getText().toString());
        }
    }
}
