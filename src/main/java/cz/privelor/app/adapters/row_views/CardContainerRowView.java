/*
 * Shows a group item's children as nested rows. notifyAttached gives the recycler a
 * NestedLinearLayoutManager and this view's adapter, and bind replaces the adapter's rows with the
 * group's children.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.NestedLinearLayoutManager;
import app.items.GroupItem;
import app.adapters.RowAdapter;

@Deprecated
public class CardContainerRowView extends RowView<GroupItem> {

    RecyclerView recyclerView;

    /**
     * One adapter per view, created with it, so each rebind swaps its rows instead of building a
     * new adapter.
     */
    RowAdapter adapter = new RowAdapter();

    public CardContainerRowView(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
        recyclerView.setLayoutManager(new NestedLinearLayoutManager(getContext(), 1, false));

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(GroupItem item) {
        super.bind(item);
        adapter.setRows(item.getChildren());
    }
}
