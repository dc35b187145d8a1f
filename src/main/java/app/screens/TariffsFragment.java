/*
 * Binds CmsTabsFragment to the frg_tariffs layout and its services through the AndroidAnnotations
 * API. onCreate makes this instance's notifier current while initFragment registers the fragment
 * and sets the refresh margin, navbar flag and request objects. When the view is created,
 * onViewChanged binds the tab chips, content, scroll and loading views, collects the chips it
 * found into tabViews in a fixed order and calls setUpViews. Showing a CMS item, accessibility
 * clicks and inset updates are forwarded to the parent on the main thread.
 */
package app.screens;

import org.androidannotations.api.UiThreadExecutor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.views.FilterChipView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.squareup.otto.Subscribe;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;

import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;

import app.presenters.AppRequestExecutor;

import org.androidannotations.api.builder.FragmentBuilder;

public final class TariffsFragment extends CmsTabsFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    public TariffsFragment() {
        new HashMap<>();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * build yields this subclass typed as CmsTabsFragment, so callers get the bound version.
     */
    public static class Builder extends FragmentBuilder<Builder, CmsTabsFragment> {

        @Override
        public CmsTabsFragment build() {
            TariffsFragment instance = new TariffsFragment();
            instance.setArguments(args);
            return instance;
        }
    }

    /**
     * Needs a non-null activity for resources and each service; it runs before the parent's
     * onCreate, so those fields are ready there.
     */
    private void initFragment(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        readNavbarArgument();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
    }

    /**
     * A missing key or null arguments leave navbarVisible unchanged.
     */
    private void readNavbarArgument() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("isNavbarVisible")) {
            navbarVisible = arguments.getBoolean("isNavbarVisible");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injector must be current while initFragment registers; the previous notifier is restored
        // once the parent's onCreate returns.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // frg_tariffs is inflated only if the parent returned null.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.frg_tariffs, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases every bound view after the parent's teardown.
        super.onDestroyView();
        rootView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        contactTab = null;
        shopTab = null;
        tariffTab = null;
        fareTab = null;
        contentView = null;
        scrollView = null;
        loadingIndicator = null;
    }

    @Override
    public void performAccessibilityClick() {
        // The parent's click is deferred 200 ms on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TariffsFragment.super.performAccessibilityClick();
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // The parent's inset update is deferred 2000 ms, and each call queues its own task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TariffsFragment.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when no view is held, so the finder then yields null for every id.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields for ids missing from the layout end up null.
        navbar = finder.internalFindViewById(R.id.navbar);
        mapScreenshotView = finder.internalFindViewById(R.id.map_screenshot_holder);
        refreshLayout = finder.internalFindViewById(R.id.frg_base_refresh_layout);
        contactTab = finder.internalFindViewById(R.id.frg_tariffs_customer_btn);
        shopTab = finder.internalFindViewById(R.id.frg_tariffs_kiosk_btn);
        tariffTab = finder.internalFindViewById(R.id.frg_tariffs_tariff_btn);
        fareTab = finder.internalFindViewById(R.id.frg_tariffs_tickets_btn);
        contentView = finder.internalFindViewById(R.id.frg_tariffs_body);
        scrollView = finder.internalFindViewById(R.id.frg_tariffs_scroll_view);
        // The root scroll view is looked up but kept nowhere.
        finder.internalFindViewById(R.id.frg_tariffs_root_scroll_view);
        loadingIndicator = finder.internalFindViewById(R.id.frg_tariffs_loading_indicator);
        // Tabs are added in the order contact, shop, tariff, fare, and missing chips are skipped,
        // so indexes into tabViews shift when one is absent: with no shop chip, the tariff chip
        // sits at index 1.
        ArrayList<FilterChipView> tabs = new ArrayList<>();
        if (contactTab != null) {
            tabs.add(contactTab);
        }

        if (shopTab != null) {
            tabs.add(shopTab);
        }

        if (tariffTab != null) {
            tabs.add(tariffTab);
        }

        if (fareTab != null) {
            tabs.add(fareTab);
        }

        // A fresh list is built each time the view is created and assigned before setUpViews, so
        // the parent sees the current chips.
        tabViews = tabs;
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg_map);
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        super.onNewDeviceLocation(event);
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

    @Override
    void showItem(final CmsChannelItem item) {
        // Zero delay still posts, so the parent shows the item on the main thread after the
        // current task, whichever thread called.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TariffsFragment.super.showItem(item);
            }
        }, 0);
    }
}
