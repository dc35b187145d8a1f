/*
 * Shows a card edge row with a variable number of text labels. bind hides every label view, then
 * shows one view per entry in the item's ints. Each shown label takes its text resource from that
 * int and its padding in dp from the float at the same index. Finally bind sets the container's
 * height and its top or bottom card background.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.privelor.app.R;
import app.items.EdgeGroupItem;
import app.ui.DensityUtils;

import java.util.List;

public class CardLabelsRowView extends RowView<EdgeGroupItem> {

    List<TextView> labelViews;

    View container;

    public CardLabelsRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(EdgeGroupItem item) {
        super.bind(item);
        // Hiding every label first clears labels left over when a recycled row is rebound with
        // fewer of them.
        for (TextView v : labelViews) {
            v.setVisibility(GONE);
        }

        int labelCount = item.getInts().size();
        for (int index = 0; index < labelCount; index++){
            // Index i uses label view i, int i and float i. The item therefore needs at least as
            // many floats as ints, and no more ints than there are label views.
            TextView v = labelViews.get(index);
            v.setVisibility(VISIBLE);
            v.setText(item.getInts().get(index));
            int pad = DensityUtils.dpToPx(getContext(), item.getFloats().get(index));

            // a single label is laid out like a leading one
            final boolean isLast = index == labelCount - 1 && labelCount != 1;

            // Example with labelCount 2 and pad 8px: index 0 gets padding (8, 0, 0, 0) and LEFT
            // gravity, while index 1 gets (0, 0, 8, 0) and RIGHT gravity.
            int left = isLast ? 0 : pad;
            int right = isLast ? pad : 0;

            v.setPadding(left, 0, right, 0);
            int gravity = Gravity.CENTER_VERTICAL;

            if (isLast){
                gravity |= Gravity.RIGHT;
            } else {
                gravity |= Gravity.LEFT;
            }

            v.setGravity(gravity);
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // A row with no labels is 30dp high; a row with any labels is 40dp.
        lp.height = DensityUtils.dpToPx(getContext(), labelCount == 0 ? 30 : 40);
        container.setLayoutParams(lp);

        container.setBackgroundResource(item.getEdge() == EdgeGroupItem.Edge.TOP ?
                R.drawable.card_top :
                R.drawable.card_bottom);
    }
}
