/*
 * Binds a LabelItem's text into labelView on the home background colour; a subclass must assign
 * labelView before bind.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.TextView;

import cz.privelor.app.R;
import app.items.LabelItem;

public class LabelRowBase extends RowView<LabelItem> {
    TextView labelView;

    public LabelRowBase(Context context) {
        super(context);
    }

    @Override
    public void bind(LabelItem item) {
        super.bind(item);
        setBackgroundColor(getResources().getColor(R.color.home_bck));
        labelView.setText(item.getText());
    }
}
