package app.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.XRecyclerView;

import java.util.HashMap;

import app.injection.Injectable;
import app.injection.ViewFinder;
import app.injection.ViewInjector;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.events.LocationHolder;
import app.events.ReleaseScreenshotHolderEvent;
import app.events.ReportEvent;
import app.events.ShowCategoriesListEvent;
import app.presenters.AppRequestExecutor;

import app.threading.UiTaskRunner;

import app.builder.BaseBuilder;

import com.squareup.otto.Subscribe;

/**
 * Binds the frg_article_list views and supplies filterProvider and the initial category or
 * channel. Create it through newBuilder so arguments are attached.
 */
public final class ArticleListFragment extends FilterableArticleListFragment implements
        ViewFinder, Injectable {
    public ArticleListFragment() {
        new HashMap();
    }

    public static ArticleListFragmentBuilder newBuilder() {
        return new ArticleListFragmentBuilder();
    }

    private View rootView;

    private final ViewInjector injector = new ViewInjector();

    private void initComponents(Bundle savedInstanceState) {
        Resources resources = w().getResources();
        ViewInjector.register(this);
        refreshTopMargin = resources .getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readArguments();
        eventBus = ListenerRegistry.getInstance(w());
        apiFactory = AppRetrofitProvider.getInstance(w());
        apiExecutor = AppRequestExecutor.create(w(), this);
        // filterProvider must be set before setUpViews, whose first load renders the filter tab
        // from it.
        filterProvider = AppConfigInstance.getInstance(w());
        // restoreFilters runs after readArguments, so IDs from a saved state override the
        // builder's category and channel.
        restoreFilters(savedInstanceState);
    }

    /**
     * Absent keys leave the fields unchanged. Both category and channel may be set at once.
     */
    private void readArguments() {
        Bundle args = A();
        if (args != null) {
            if (args.containsKey("isNavbarVisible")) {
                navbarVisible = args.getBoolean("isNavbarVisible");
            }
            if (args.containsKey("category")) {
                categoryId = args.getString("category");
            }
            if (args.containsKey("channel")) {
                channelId = args.getString("channel");
            }
        }
    }

    private void restoreFilters(Bundle savedState) {
        // Without a saved state the argument IDs stay. With one, both IDs are replaced, null
        // included, so a saved cleared filter wins.
        if (savedState == null) {
            return;
        }
        categoryId = savedState.getString("category");
        channelId = savedState.getString("channel");
    }

    @Override
    public void A0(final Bundle savedInstanceState) {
        // This fragment's injector is current while initComponents and super.A0 run. The previous
        // one is put back afterwards.
        ViewInjector viewInjector = ViewInjector.replace(this.injector);
        initComponents(savedInstanceState);
        super.A0(savedInstanceState);
        ViewInjector.replace(viewInjector);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A view from the superclass takes precedence. The layout is inflated only when it returns
        // none.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(cz.privelor.app.R.layout.frg_article_list, container, false);
        }
        return rootView;
    }

    @Override
    public void H0() {
        // View references are cleared after super.H0 so they do not outlive the view. findViewById
        // then returns null.
        super.H0();
        rootView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public void W0(Bundle outState) {
        super.W0(outState);
        // Saved under the same keys that restoreFilters and readArguments use.
        outState.putString("category", categoryId);
        outState.putString("channel", channelId);
    }

    @Override
    public void performAccessibilityClick() {
        UiTaskRunner.runDelayed("", new Runnable() {
            @Override
            public void run() {
                ArticleListFragment.super.performAccessibilityClick();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewsChanged(this);
    }

    @Override
    protected void updateInsets() {
        UiTaskRunner.runDelayed("", new Runnable() {
            @Override
            public void run() {
                ArticleListFragment.super.updateInsets();
            }
        }, 2000L);
    }

    @Override
    public <T extends View> T findViewById(final int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void bindViews(final ViewFinder viewFinder) {
        navbar = (ToolbarView) viewFinder.findViewById(cz.privelor.app.R.id.navbar);
        mapScreenshotView = (ImageView) viewFinder.findViewById(cz.privelor.app.R.id.map_screenshot_holder);
        refreshLayout = (SmoothRefreshLayout) viewFinder.findViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
        recyclerView = (XRecyclerView) viewFinder.findViewById(cz.privelor.app.R.id.frg_article_list_recycler_view);
        mapFragment = (SupportMapFragment) B().h0(cz.privelor.app.R.id.frg_map);
        // setUpViews runs last because it uses the fields bound here.
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        super.onNewDeviceLocation(event);
    }

    @Override
    @Subscribe
    public void onShowCategoriesList(ShowCategoriesListEvent event) {
        super.onShowCategoriesList(event);
    }

    @Override
    @Subscribe
    public void releaseScreenshotHolder(ReleaseScreenshotHolderEvent event) {
        super.releaseScreenshotHolder(event);
    }

    @Override
    @Subscribe
    public void report(ReportEvent event) {
        super.report(event);
    }

    public static class  ArticleListFragmentBuilder  extends BaseBuilder<ArticleListFragmentBuilder, FilterableArticleListFragment> {
        public ArticleListFragmentBuilder withCategory(String value) {
            this.args.putString("category", value);
            return this;
        }
        public ArticleListFragmentBuilder withChannel(String value) {
            this.args.putString("channel", value);
            return this;
        }
        public FilterableArticleListFragment build() {
            FilterableArticleListFragment fagment = new ArticleListFragment();
            fagment.J1(this.args);
            return fagment;
        }
    }
}
