/*
 * Shows a label above a vertical gap whose height in dp comes from the item's weight.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.items.WeightedItem;
import app.ui.DensityUtils;

public class SpacerRowView extends RowView<WeightedItem> {

    TextView titleText;
    android.view.View spacerView;

    public SpacerRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(WeightedItem item) {
        super.bind(item);
        titleText.setText(item.getLabel());
        // Fresh RelativeLayout params carry no layout rules, so any rules that spacerView had from
        // XML are dropped. The height is the weight converted by dpToPx, and the width fills the
        // parent.
        spacerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(getContext(), item.getWeight())));
    }

    /**
     * Constructor used when the view is inflated from XML with attributes.
     */
    public SpacerRowView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
