/*
 * Shows CMS content in a tabbed screen: four chip tabs each load one channel group, and the first
 * item of the response fills the article view. setUpViews wires the tab clicks, selects the fare
 * tab and loads its group. It also attaches a scroll listener that passes the scroll offset to the
 * navbar.
 */
package app.screens;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.wang.avi.AVLoadingIndicatorView;

import cz.privelor.app.api.responses.CmsContentResponse;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.views.ArticleDetailView;
import cz.privelor.app.views.FilterChipView;

import java.util.List;

import app.presenters.RequestExecutor;
import retrofit2.Call;

public class CmsTabsFragment extends BaseFragment {

    FilterChipView fareTab;

    FilterChipView tariffTab;

    FilterChipView contactTab;

    FilterChipView shopTab;

    ArticleDetailView contentView;

    AVLoadingIndicatorView loadingIndicator;

    ScrollView scrollView;

    /**
     * selectTab marks only the chips held here, so a tab missing from this list is never toggled.
     */
    List<FilterChipView> tabViews;

    private void onContactClicked(View view) {
        selectTab(view);
        loadCmsContent("cgContact");
    }

    private void onShopClicked(View view) {
        selectTab(view);
        loadCmsContent("cgShop");
    }

    private void onTariffClicked(View view) {
        selectTab(view);
        loadCmsContent("cgTariff");
    }

    private void onFareClicked(View view) {
        selectTab(view);
        loadCmsContent("cgFare");
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        loadingIndicator.hide();
        contactTab.setOnClickListener(this::onContactClicked);
        shopTab.setOnClickListener(this::onShopClicked);
        tariffTab.setOnClickListener(this::onTariffClicked);
        fareTab.setOnClickListener(this::onFareClicked);
        contentView.hideExtras();

        // The fare tab is the default: it is selected and loaded on every view setup.
        selectTab(fareTab);
        loadCmsContent("cgFare");

        // Removing first keeps a repeated setUpViews from adding the same listener twice to this
        // observer.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        // The view is already out of its window here, so the listener is taken off the window's
        // observer, which it joined when the view was attached.
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    void showItem(CmsChannelItem item) {
        if (contentView != null) {
            contentView.showArticle(item);
        }
    }

    void selectTab(View tab) {
        for (FilterChipView tabView : tabViews) {
            // Only the chip passed in becomes active and every other one is cleared, e.g. clicking
            // shop deactivates fare.
            tabView.setActive(tabView == tab);
        }
    }

    void loadCmsContent(String channelGroup) {
        Call cmsCall =
                apiService.getCmsContent(channelGroup, null, 1, 0);

        // The indicator shows before enqueuing and is hidden only in onFinnaly.
        loadingIndicator.smoothToShow();
        apiExecutor.enqueue(cmsCall, new RequestExecutor.ResponseCallback<CmsContentResponse>() {
            @Override
            public void onOk(CmsContentResponse data) {
                // Only the first item is shown; an empty list leaves the previous article in
                // place, and since onApiError and onException are empty, failures do the same.
                if (!data.getItems().isEmpty()) {
                    showItem(data.getItems().get(0));
                }
            }

            @Override
            public void onFinnaly() {
                // The callback can arrive after onDestroyView, when the view fields may be null.
                if (loadingIndicator != null) {
                    loadingIndicator.hide();
                }
            }

            @Override
            public void onApiError(int statusCode, int errorCode, String mgs) {
            }

            @Override
            public void onException(Throwable t) {
            }
        });


    }

    // Forwards the vertical scroll offset to the navbar
    ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // The navbar receives the absolute scrollY of the scroll view, e.g. 240 after
            // scrolling 240 px down.
            if (scrollView != null) {
                int verticalOffset = scrollView.getScrollY();
                navbar.onScrolled(verticalOffset);
            }
        }
    };
}
