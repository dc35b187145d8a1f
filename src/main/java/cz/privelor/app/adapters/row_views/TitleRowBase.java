/*
 * Binds a TabItem. It sets the title text, and when the item has a filter it adds a button that
 * posts the filter's data on callback. When there is no filter it clears the button listener. The
 * row is marked not important for accessibility.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import cz.privelor.app.views.TitleButtonView;
import app.items.TabItem;

public class TitleRowBase extends RowView<TabItem> {
    TitleButtonView titleView;

    public TitleRowBase(Context context) {
        super(context);
    }

    private void onActionClick(TabItem.TabSlot data, View v) {
        callback.post(data.getData());
    }

    private void bindAction(TabItem.TabSlot filter) {
        // The filter's index, name and count go to titleView; a click calls onActionClick with
        // this filter.
        titleView.setButton(filter.getIndex(), filter.getName(), filter.getCount(), value -> onActionClick(filter, value));
    }

    @Override
    public void bind(TabItem item) {
        super.bind(item);

        titleView.setTitle(item.getTitle());
        if (item.getFilter() != null) {
            TabItem.TabSlot filter = item.getFilter();
            // post defers setButton to titleView's message queue, so the button is set after bind
            // returns.
            titleView.post(() -> bindAction(filter));
        } else {
            // Clearing the listener keeps a recycled row without a filter from posting a previous
            // item's data.
            titleView.setButtonListener(null);
        }
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
