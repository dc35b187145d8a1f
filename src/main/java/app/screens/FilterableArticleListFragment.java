/*
 * Loads CMS articles page by page for the current category or channel and renders them as rows.
 * setUpViews starts the first request. The list's load-more callback fetches further pages while
 * page*pageSize is below the total the server reported. The fields page, totalCount and items keep
 * paging state across responses. Choosing a filter in the dialog resets paging and reloads from
 * page 0.
 */
package app.screens;

import cz.privelor.app.api.responses.BaseResponse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.RowAdapter;
import com.squareup.otto.Subscribe;
import app.client.AppConfig;
import app.events.ShowCategoriesListEvent;
import app.items.HighlightedChannelItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.TabItem;
import retrofit2.Call;
import app.presenters.RequestExecutor;
import app.ui.ViewAccessibility;

import cz.privelor.app.api.responses.CmsContentResponse;
import cz.privelor.app.models.ArticleFilterParam;
import cz.privelor.app.models.Category;
import cz.privelor.app.models.Channel;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.views.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FilterableArticleListFragment extends BaseFragment {

    /**
     * Nulled when the view is destroyed; the response callbacks check it before touching the list.
     */
    XRecyclerView recyclerView;

    AppConfig filterProvider;

    RowAdapter adapter = new RowAdapter();

    /**
     * The current filter, sent as is with every page request; a dialog choice sets one of them and
     * clears the other.
     */
    String categoryId, channelId;

    /**
     * page is the count of pages received and the index requested next. totalCount starts at
     * Integer.MAX_VALUE so that loading more stays possible until the first response reports the
     * real length.
     */
    int page = 0, pageSize = 5, totalCount = Integer.MAX_VALUE;

    List<ListItem> items = new ArrayList<>();

    /**
     * page still holds the index of the page just received, because onOk increments it only
     * afterwards. Page 0 rebuilds the list: a 60 spacer, then a header tab named after the current
     * filter. Later pages first drop the trailing 20 spacer, so the list ends with a single
     * spacer.
     */
    private void renderItems(List<CmsChannelItem> list) {
        if (page == 0) {
            String headerTitle = filterProvider.getFilterParamName(categoryId, channelId);
            items = new ArrayList<>();
            items.add(new LayoutItem(60.0F));
            TabItem.TabSlot filters = new TabItem.TabSlot(filterProvider.getFilterParamName(categoryId, channelId), 0xFF003660, cz.privelor.app.R.drawable.icons_arrow_down, new ShowCategoriesListEvent());
            items.add(new TabItem(headerTitle, filters));
        } else if (!items.isEmpty() && items.get(items.size() - 1) instanceof LayoutItem) {
            items.remove(items.size() - 1);
        }
        for (CmsChannelItem item: list) {
            items.add(new HighlightedChannelItem(item, true));
        }
        items.add(new LayoutItem(20.0F));
        adapter.setRows(items);
    }

    /**
     * i is the tapped dialog position, used as the index into the filter params. A Channel clears
     * the category and a Category clears the channel; any other type keeps both ids but still
     * reloads. Load-more is re-enabled because the previous filter may already have reached its
     * last page.
     */
    private void onFilterSelected(DialogInterface dialogInterface, int i) {
        ArticleFilterParam filterParam = filterProvider.getFilterParam(i);
        if (filterParam instanceof Channel) {
            channelId = filterParam.getItemID();
            categoryId = null;
        } else if (filterParam instanceof Category) {
            channelId = null;
            categoryId = filterParam.getItemID();
        }
        page = 0;
        recyclerView.setLoadingMoreEnabled(true);
        loadContent(categoryId, channelId);
        dialogInterface.dismiss();
    }

    private void loadContent(String catId, String chId) {
        // Asks for pageSize items of page number page under the given filter.
        Call<BaseResponse<CmsContentResponse>> call = apiService.getCmsContent(catId, chId, pageSize, page);
        apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<CmsContentResponse>() {

            @Override
            public void onOk(CmsContentResponse response) {
                // A response that arrives after onDestroyView is dropped without advancing page.
                if (recyclerView != null) {
                    totalCount = response.getLength();
                    renderItems(response.getItems());
                    page += 1;
                    // For example, with a length of 12 and pageSize 5, pages 0, 1 and 2 arrive and
                    // page becomes 3; 15 >= 12, so load-more is switched off.
                    if (page * pageSize >= totalCount) {
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onFinnaly() {
                // Clears the list's loading-more state once the request has ended.
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onApiError(int code, int errorCode, String message) {

            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Only paging is used: pull-to-refresh is off, so onRefresh has nothing to do.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new cz.privelor.app.views.XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // load the next page while not all items have been fetched
                if (page * pageSize < totalCount) {
                    loadContent(categoryId, channelId);
                }
            }

            @Override
            public void onRefresh() {

            }
        });
        recyclerView.setEmptyView(navbar);
        // First request; on a fresh instance page is 0, so this response builds the header.
        loadContent(categoryId, channelId);
    }

    @Override
    protected String getScreenName() {
        return "5b8fa0d149c6a826a275e54f";
    }

    @Subscribe
    public void onShowCategoriesList(ShowCategoriesListEvent event) {
        // Lists the filter params without adverts. A row is checked when its id equals categoryId,
        // and each row gets a button accessibility delegate.
        ArrayAdapter<ArticleFilterParam> adapter = new ArrayAdapter<ArticleFilterParam>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, filterProvider.getFilterParamsWithoutAdvert()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView cv = (CheckedTextView) super.getView(position, convertView, parent);
                cv.setChecked(getItem(position).getItemID().equals(categoryId));
                ViewAccessibility.instance.applyButtonDelegate(cv);
                return cv;
            }
        };
        // A tap passes the row position to onFilterSelected, which starts the reload and then
        // dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, (dialogInterface, i) -> FilterableArticleListFragment.this.onFilterSelected(dialogInterface, i))
                .create()
                .show();
    }
}
