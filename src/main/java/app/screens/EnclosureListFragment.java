/*
 * Shows enclosures as full-width pages in a horizontal list, one page per enclosure, opening on
 * scrollPosition.
 */
package app.screens;

import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.LinearLayoutManager;
import cz.privelor.app.models.CmsArticleItem;

import app.adapters.FullWidthRowAdapter;
import app.items.EnclosureItem;
import app.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public class EnclosureListFragment extends BaseFragment {

    int scrollPosition = 0;

    ArrayList<CmsArticleItem.Enclosure> enclosures;

    RecyclerView recyclerView;

    FullWidthRowAdapter adapter = new FullWidthRowAdapter();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Makes each fling settle on a single page.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);

        List<ListItem> items = new ArrayList<>();

        // enclosures must be set before this runs, since the loop iterates it directly; each
        // enclosure becomes one row, in order.
        for (CmsArticleItem.Enclosure e: enclosures) {
            items.add(new EnclosureItem(e));
        }

        adapter.setRows(items);
        // Applied after the rows are set, so a scrollPosition of 2 opens on the third enclosure.
        recyclerView.scrollToPosition(scrollPosition);
    }
}
