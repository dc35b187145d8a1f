/*
 * Loading-state fragment built on BaseMapFragment that inflates a loading layout and binds only
 * the navbar, the map screenshot holder, the refresh layout and the map child fragment. Its
 * lifecycle follows the same chain as the profile fragment. onCreate installs this fragment's
 * OnViewChangedNotifier while it sets up the event bus, API factory and request executor.
 * onCreateView keeps the root view, and onViewCreated fires the notifier into onViewChanged, which
 * ends with setUpViews. It sets up no database access, and its builder has no setter for the
 * navbar flag.
 */
package app.home;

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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.squareup.otto.Subscribe;

import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.LocationHolder;

import app.client.ListenerRegistry;
import app.client.AppRetrofitProvider;

import app.presenters.AppRequestExecutor;

public final class VirtualOdisLoadingFragment extends BaseMapFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    /**
     * Takes this fragment as a listener during onCreate, so that notifyViewChanged in
     * onViewCreated later calls onViewChanged.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public VirtualOdisLoadingFragment() {
        super();
        new HashMap<>();
    }

    public static LoadingFragmentBuilder builder() {
        return new LoadingFragmentBuilder();
    }

    /**
     * Registration must happen while lifecycleHelper is the current notifier, and onCreate
     * arranges that around this call.
     */
    private void initDependencies(Bundle savedInstance) {
        Resources r = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.refreshTopMargin = r.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);
        // navbarVisible changes only when the bundle has the key. This class's builder never adds
        // it, so only arguments supplied some other way change it.
        readArguments();
        this.eventBus = ListenerRegistry.getInstance(getActivity());
        this.apiFactory = AppRetrofitProvider.getInstance(getActivity());
        this.apiExecutor = AppRequestExecutor.create(getActivity(), this);
    }

    private void readArguments() {
        Bundle args = super.getArguments();
        if (args != null) {
            if (args.containsKey("isNavbarVisible")) {
                this.navbarVisible = args.getBoolean("isNavbarVisible");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // This fragment's notifier is active while dependencies are set up
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        initDependencies(savedInstance);
        super.onCreate(savedInstance);
        // Restores whichever notifier was current before, so the swap lasts only for this setup.
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading layout is inflated only when the superclass supplies no view; it is not
        // attached to the container here.
        View fragView = super.onCreateView(inflater, container, savedInstanceState);
        View view = fragView;
        if (fragView == null) {
            view = inflater.inflate(R.layout.frg_tab_virtual_odis_loading, container, false);
        }
        this.rootView = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the shared base views are cleared, since this fragment binds no others;
        // onViewChanged assigns them again for a new view.
        super.onDestroyView();
        this.rootView = null;
        this.navbar = null;
        this.mapScreenshotView = null;
        this.refreshLayout = null;
    }

    @Override
    public void performAccessibilityClick() {
        // The base click runs 200 ms later on the UI thread, the same delay the profile fragment
        // uses.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VirtualOdisLoadingFragment.super.performAccessibilityClick();
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // The base insets update runs 2000 ms later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VirtualOdisLoadingFragment.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Once onDestroyView has cleared rootView this returns null, so lookups made after that
        // yield null views.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews lifecycleHelper) {
        this.navbar = lifecycleHelper.internalFindViewById(R.id.navbar);
        this.mapScreenshotView = lifecycleHelper.internalFindViewById(R.id.map_screenshot_holder);
        this.refreshLayout = lifecycleHelper.internalFindViewById(R.id.frg_base_refresh_layout);
        // The map is found by id in this fragment's child fragment manager. setUpViews then runs
        // with these four references set.
        this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg_map);
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder country) {
        super.onNewDeviceLocation(country);
    }

    @Override
    @Subscribe
    public void releaseScreenshotHolder(ScreenshotReleaseEvent screenArgs) {
        super.releaseScreenshotHolder(screenArgs);
    }

    @Override
    @Subscribe
    public void report(ReportEvent screenArgs) {
        super.report(screenArgs);
    }

    /**
     * build creates a new instance, gives it the builder's arguments bundle and returns it typed
     * as BaseMapFragment.
     */
    public static class LoadingFragmentBuilder extends FragmentBuilder<LoadingFragmentBuilder, BaseMapFragment> {
        public LoadingFragmentBuilder() {
            super();
        }

        public BaseMapFragment build() {
            VirtualOdisLoadingFragment fragment = new VirtualOdisLoadingFragment();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
