/*
 * Shows an integer item's value as text; a subclass must assign sumText before bind runs.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import app.items.IntItem;

public class SimpleStepSumRowBase extends RowView<IntItem> {
    TextView sumText;

    public SimpleStepSumRowBase(Context context) {
        super(context);
    }

    @Override
    public void bind(IntItem rowItem) {
        super.bind(rowItem);

        // String concatenation turns the int into its decimal text, for example 1234 becomes
        // "1234".
        sumText.setText("" + rowItem.getValue());
    }
}
