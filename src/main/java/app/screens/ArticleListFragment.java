/*
 * Wires the filterable article list into the fragment lifecycle and builds it from a category or
 * channel argument. onCreate makes this fragment's own view notifier current, then sets up
 * services and reads the filters, with saved state overriding arguments. It then puts back the
 * previous notifier. After inflation, onViewCreated fires that notifier, and onViewChanged looks
 * up the views by id and calls setUpViews, which starts the first page request. onDestroyView
 * nulls every view reference, so late network callbacks in the parent see a null list and skip
 * rendering.
 */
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

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.events.LocationHolder;
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.events.ShowCategoriesListEvent;
import app.presenters.AppRequestExecutor;

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.builder.FragmentBuilder;

import com.squareup.otto.Subscribe;

public final class ArticleListFragment extends FilterableArticleListFragment implements
        HasViews, OnViewChangedListener {
    public ArticleListFragment() {
        new HashMap();
    }

    /**
     * Starting point for creating this screen: chain withCategory or withChannel, then call build.
     */
    public static ArticleListFragmentBuilder newBuilder() {
        return new ArticleListFragmentBuilder();
    }

    private View rootView;

    /**
     * This must be the current notifier while initComponents runs, because the static
     * registerOnViewChangedListener adds the listener to whichever notifier is current.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Only valid inside onCreate, between the two replaceNotifier calls. Arguments are read before
     * restoreFilters, so after a recreation the saved category and channel replace the argument
     * values.
     */
    private void initComponents(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources .getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readArguments();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
        filterProvider = AppConfigInstance.getInstance(getActivity());
        restoreFilters(savedInstanceState);
    }

    /**
     * Copies only the keys that are present, so a missing key leaves the field at its default
     * instead of nulling it.
     */
    private void readArguments() {
        Bundle args = getArguments();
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

    /**
     * On first creation there is no bundle and the argument values stay. Otherwise both ids come
     * from the bundle, and a missing key yields null.
     */
    private void restoreFilters(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        categoryId = savedState.getString("category");
        channelId = savedState.getString("channel");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current until now; it is put back after
        // setup so the shared current notifier is left as it was found.
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The article-list layout is inflated only when the parent returns no view; the result is
        // kept for internalFindViewById.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(cz.privelor.app.R.layout.frg_article_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These use the same keys restoreFilters reads, so a filter picked in the dialog survives
        // recreation instead of falling back to the original arguments.
        outState.putString("category", categoryId);
        outState.putString("channel", channelId);
    }

    @Override
    public void performAccessibilityClick() {
        // The parent action runs on the UI thread after a 200 ms delay rather than at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleListFragment.super.performAccessibilityClick();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment's registered listener, so views are bound only once
        // the hierarchy exists.
        injector.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // The parent's inset update is deferred by 2000 ms on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleListFragment.super.updateInsets();
            }
        }, 2000L);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside that window
        // give null views.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        // Each cast relies on the layout declaring the id with that view type; a missing id yields
        // null. setUpViews comes last because the parent's version uses recyclerView and navbar.
        navbar = (ToolbarView) viewFinder.internalFindViewById(cz.privelor.app.R.id.navbar);
        mapScreenshotView = (ImageView) viewFinder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
        refreshLayout = (SmoothRefreshLayout) viewFinder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
        recyclerView = (XRecyclerView) viewFinder.internalFindViewById(cz.privelor.app.R.id.frg_article_list_recycler_view);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        // Re-declared here with @Subscribe so the event bus finds the handler on this class; the
        // body only delegates to the parent.
        super.onNewDeviceLocation(event);
    }

    @Override
    @Subscribe
    public void onShowCategoriesList(ShowCategoriesListEvent event) {
        super.onShowCategoriesList(event);
    }

    @Override
    @Subscribe
    public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
        super.releaseScreenshotHolder(event);
    }

    @Override
    @Subscribe
    public void report(ReportEvent event) {
        super.report(event);
    }

    public static class  ArticleListFragmentBuilder  extends FragmentBuilder<ArticleListFragmentBuilder, FilterableArticleListFragment> {
        public ArticleListFragmentBuilder withCategory(String value) {
            this.args.putString("category", value);
            return this;
        }
        public ArticleListFragmentBuilder withChannel(String value) {
            this.args.putString("channel", value);
            return this;
        }
        /**
         * Puts the collected arguments on a new ArticleListFragment; the declared return type is
         * the parent class.
         */
        public FilterableArticleListFragment build() {
            FilterableArticleListFragment fagment = new ArticleListFragment();
            fagment.setArguments(this.args);
            return fagment;
        }
    }
}
