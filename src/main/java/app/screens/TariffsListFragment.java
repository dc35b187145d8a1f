/*
 * Sets up a vertical XRecyclerView list under the navbar after the parent's setUpViews, and builds
 * the accessibility view from the navbar's back button.
 */
package app.screens;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.TransactionHistoryModel;
import app.presenters.Optionals;

import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.XRecyclerView;

public class TariffsListFragment extends BaseFragment {

    XRecyclerView recyclerView;
    TransactionHistoryModel adapter;
    int initialPosition;

    /**
     * recyclerView and navbar must be non-null here. scrollToPosition comes after setAdapter so
     * initialPosition indexes the adapter's items; for example, 3 scrolls to the fourth row.
     */
    @Override
    protected void setUpViews() {
        super.setUpViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addScrollListener(navbar);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(initialPosition);
        recyclerView.addScrollListener(navbar);
        // Together, the two traversal hints make accessibility services visit the navbar before
        // the list.
        navbar.setAccessibilityTraversalBefore(recyclerView.getId());
        recyclerView.setAccessibilityTraversalAfter(navbar.getId());
    }

    @Override
    public View getAccessibilityView() {
        // super.getAccessibilityView() is evaluated before mapOrDefault is called, whatever navbar
        // holds.
        return Optionals.mapOrDefault(this.navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
    }
}
