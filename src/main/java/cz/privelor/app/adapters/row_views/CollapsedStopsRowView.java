/*
 * Row that stands for a collapsed run of stops: it shows how many are hidden and, when tapped,
 * posts the row's label on the callback bus so a listener can expand them.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.privelor.app.R;
import app.events.NameValue;
import app.items.LabelCountItem;
import app.ui.ViewAccessibility;

public class CollapsedStopsRowView extends RowView<LabelCountItem> {

    TextView countView;

    public CollapsedStopsRowView(Context context) {
        super(context);
    }

    private void onExpandClicked(LabelCountItem row, View view) {
        callback.post(new NameValue(row.getLabel()));
    }

    @Override
    public void bind(final LabelCountItem row) {
        super.bind(row);

        // For example, a count of 3 gives "3 " followed by the plural resource text chosen for the
        // quantity 3.
        countView.setText(String.format("%d %s", row.getCount(), getResources().getQuantityString(R.plurals.colapse_stops_count, row.getCount())));
        setOnClickListener(btn -> onExpandClicked(row, btn));

        ViewAccessibility.instance.applyButtonDelegate(this);
    }

}
