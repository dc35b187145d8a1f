/*
 * Shows the description of a transfer step's starting point (getFrom) in descriptionText, which a
 * subclass assigns before bind.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import cz.privelor.app.models.TransferStep;

import app.items.StepItem;

public class TransferStepRowView2 extends RowView<StepItem> {

    TextView descriptionText;

    public TransferStepRowView2(Context context) {
        super(context);
    }

    @Override
    public void bind(StepItem item) {
        super.bind(item);
        TransferStep s = item.getStep();
        descriptionText.setText(s.getFrom().getDescription());
    }

}
