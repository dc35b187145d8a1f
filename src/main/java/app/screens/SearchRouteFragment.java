/*
 * Wires the route search screen to its collaborators and views. onCreate makes diContext the
 * current notifier while injectDependencies reads a dimension, the navbar argument and singletons,
 * and restores the expanded route ids saved by onSaveInstanceState. onViewCreated fires diContext,
 * and its onViewChanged looks up the views and the child map fragment, then calls setUpViews.
 * performAccessibilityClick and updateInsets are deferred onto the main thread with fixed delays.
 * Four bus handlers are re-declared with @Subscribe and forward to the RouteSearchFragment logic.
 */
package app.screens;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;

import java.util.HashMap;
import java.util.HashSet;

import app.events.CodeValue;
import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;

import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;

import app.presenters.AppRequestExecutor;

public final class SearchRouteFragment extends RouteSearchFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;

    /**
     * Becomes the current notifier only while onCreate runs. It is fired from onViewCreated to
     * bind the views.
     */
    private final OnViewChangedNotifier diContext = new OnViewChangedNotifier();

    /**
     * On first creation there is no saved state, so the field keeps its initial value. The key
     * must match the one in onSaveInstanceState. A bundle without the key sets the field to null,
     * because getSerializable returns null for a missing key.
     */
    private void restoreExpandedRouteIds(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        this.expandedRouteIds = ((HashSet) savedInstanceState.getSerializable("expandedRouteIds"));
    }

    /**
     * Runs before super.onCreate, so the superclass sees every field set here.
     * getDimensionPixelSize converts refreshTopMargin to whole pixels. The saved expanded ids are
     * restored last, after the arguments and singletons.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        final Resources resources = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.refreshTopMargin = resources.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);
        this.readArguments();
        this.eventBus = ListenerRegistry.getInstance(this.getActivity());
        this.apiFactory = AppRetrofitProvider.getInstance(this.getActivity());
        this.apiExecutor = AppRequestExecutor.create(this.getActivity(), this);
        this.channelRepository = AppConfigInstance.getInstance(this.getActivity());
        this.restoreExpandedRouteIds(savedInstanceState);
    }

    /**
     * Only isNavbarVisible is read. Without a bundle or that key, navbarVisible keeps its default.
     * The builder below adds no key of its own.
     */
    private void readArguments() {
        final Bundle args = this.getArguments();

        if (args != null) {
            if (args.containsKey("isNavbarVisible")) {
                this.navbarVisible = args.getBoolean("isNavbarVisible");
            }
        }
    }

    public SearchRouteFragment() {
        new HashMap();
    }

    public static SearchRouteBuilder newBuilder() {
        return new SearchRouteBuilder();
    }

    /**
     * build returns this subclass rather than a bare RouteSearchFragment, so that the onCreate
     * wiring runs. Arguments travel in the inherited bundle.
     */
    public static class SearchRouteBuilder extends FragmentBuilder<SearchRouteBuilder, RouteSearchFragment> {
        public RouteSearchFragment build() {
            final SearchRouteFragment normalFragment = new SearchRouteFragment();

            normalFragment.setArguments(this.args);
            return normalFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so fragments created later do
        // not register with diContext.
        final OnViewChangedNotifier oldDiContext = OnViewChangedNotifier.replaceNotifier(this.diContext);
        this.injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldDiContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating frg_search_route, unattached, when the base returns no view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.frg_search_route, container, false);
        }

        return this.rootView;
    }

    /**
     * Nulls every bound view so nothing keeps the destroyed hierarchy alive. onViewChanged binds
     * them again for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.navbar = null;
        this.mapScreenshotView = null;
        this.refreshLayout = null;
        this.searchInput = null;
        this.recyclerView = null;
    }

    /**
     * Saves under the same key that restoreExpandedRouteIds reads, so expanded routes survive
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("expandedRouteIds", this.expandedRouteIds);
    }

    /**
     * Runs the base click 200 ms later on the main thread. A second call made before then
     * schedules a second run.
     */
    @Override
    public void performAccessibilityClick() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchRouteFragment.super.performAccessibilityClick();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        diContext.notifyViewChanged(this);
    }

    /**
     * Applies the base insets update on the main thread 2000 ms after the call. For example, a
     * call at t=0 takes effect at about t=2 s.
     */
    @Override
    protected void updateInsets() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchRouteFragment.super.updateInsets();
            }
        }, 2000L);
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    /**
     * mapFragment comes from the child fragment manager, so frg_map must be a fragment inside the
     * inflated layout. setUpViews runs last, after every lookup.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews view) {
        this.navbar = view.internalFindViewById(R.id.navbar);
        this.mapScreenshotView = view.internalFindViewById(R.id.map_screenshot_holder);
        this.refreshLayout = view.internalFindViewById(R.id.frg_base_refresh_layout);
        this.searchInput = view.internalFindViewById(R.id.frg_search_route_search);
        this.recyclerView = view.internalFindViewById(R.id.frg_search_route_list);
        this.mapFragment = ((SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.frg_map));
        this.setUpViews();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        super.onNewDeviceLocation(event);
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onRouteExpand(CodeValue event) {
        super.onRouteExpand(event);
    }

    @Override
    @com.squareup.otto.Subscribe
    public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
        super.releaseScreenshotHolder(event);
    }

    @Override
    @com.squareup.otto.Subscribe
    public void report(ReportEvent event) {
        super.report(event);
    }
}
