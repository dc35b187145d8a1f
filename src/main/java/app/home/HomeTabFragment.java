/*
 * Hosts the home tab view and binds it to the state and handlers inherited from HomeFragment.
 * onCreate makes this fragment's own OnViewChangedNotifier the current one while init runs, so the
 * fragment registers itself with it, loads its dependencies and arguments, and restores saved
 * state before super.onCreate. The view comes from the superclass or from inflating frg_tab_home;
 * onViewCreated then fires the notifier, and onViewChanged binds the child views, attaches click
 * handlers, finds the map fragment and calls setUpViews. onDestroyView drops the bound views, and
 * onSaveInstanceState writes the state that init reads back.
 */
package app.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.views.ParallaxRecyclerView;
import cz.privelor.app.views.ToolbarView;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.LocationHolder;
import app.events.PositionedItem;
import app.events.FavoritesChangedEvent;
import app.events.OfflineDataClearedEvent;
import app.events.TransferModes;
import app.events.ToggleValue;
import app.events.OptionalFlag;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;

public final class HomeTabFragment extends HomeFragment implements HasViews, OnViewChangedListener {
    private View view;
    /**
     * One notifier per instance; onCreate makes it current while init runs so this fragment
     * registers with it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public HomeTabFragment() {
        new HashMap<>();
    }

    /**
     * Runs from onCreate before super.onCreate, so every field assigned here, including the
     * restored state, is already set when the superclass onCreate runs.
     */
    private void init(Bundle bundle) {
        Resources resources = getActivity().getResources();
        preferences = new app.session.AppPreferences(getActivity());
        // Adds this fragment to the notifier that is current at this moment, which onCreate has
        // just set to lifecycleHelper.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        injectFragmentArguments();
        this.eventBus = app.client.ListenerRegistry.getInstance(getActivity());
        this.apiFactory = app.client.AppRetrofitProvider.getInstance(getActivity());
        this.apiExecutor = app.presenters.AppRequestExecutor.create(getActivity(), this);
        this.stopAdapter = app.adapters.HomeAdapterFactory.create(getActivity(), this);
        this.transactionAdapter = app.client.DatabaseManager.getInstance(getActivity());
        this.contentAdapter = app.client.AppConfigInstance.getInstance(getActivity());
        this.settingsStore = app.session.SharedFileStorage.getInstance(getActivity());
        this.locationProvider = app.client.LocationHolderInstance.getInstance(getActivity());
        // This is the last step of init. On first creation the bundle is null, so initialState and
        // transferModes keep their defaults.
        restoreSavedInstanceState(bundle);
    }

    /**
     * Reads the value that Builder passed in as arguments; when there are no arguments or the key
     * is absent, navbarVisible keeps its current value.
     */
    private void injectFragmentArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("isNavbarVisible")) {
            navbarVisible = args.getBoolean("isNavbarVisible");
        }
    }

    /**
     * Reads the two keys that onSaveInstanceState writes, so the key strings in both methods must
     * stay identical.
     */
    private void restoreSavedInstanceState(Bundle bundle) {
        if (bundle != null) {
            initialState = bundle.getBoolean("isFirstInit");
            transferModes = bundle.getParcelableArrayList("modes");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the previously current notifier; it is restored after
        // super.onCreate so that later registrations go to it again and not to this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Keeps a view supplied by the superclass; only when there is none does it inflate
        // frg_tab_home, unattached, because the fragment manager adds the returned view to the
        // container itself.
        this.view = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.view == null) {
            this.view = layoutInflater.inflate(cz.privelor.app.R.layout.frg_tab_home, viewGroup, false);
        }
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference that onViewChanged bound, so the fragment holds no destroyed
        // views while it stays alive; until onCreateView runs again, internalFindViewById returns
        // null.
        this.view = null;
        this.navbar = null;
        this.mapScreenshotView = null;
        this.refreshLayout = null;
        this.parallaxList = null;
        this.infoPanelView = null;
        this.modeToggle = null;
        this.footerView = null;
        this.stickyView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Written under the same keys that restoreSavedInstanceState reads.
        bundle.putBoolean("isFirstInit", initialState);
        bundle.putParcelableArrayList("modes", transferModes);
    }

    @Override
    public void performAccessibilityClick() {
        // Runs the inherited behaviour on the UI thread 200 ms later instead of at once.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeTabFragment.super.performAccessibilityClick();
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged on the registered listeners, this fragment included, after the
        // superclass has handled the new view.
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // Defers the inherited inset update by 2000 ms on the UI thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeTabFragment.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.view;
        // Searches only the view returned by onCreateView; before it exists or after onDestroyView
        // the result is null.
        return view == null ? null : view.findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves its field null; of these fields, the code
        // below null-checks only modeToggle and footerView before attaching click listeners.
        this.navbar = (ToolbarView) hasViews.internalFindViewById(cz.privelor.app.R.id.navbar);
        this.mapScreenshotView = (ImageView) hasViews.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
        this.refreshLayout = (SmoothRefreshLayout) hasViews.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
        this.parallaxList = (ParallaxRecyclerView) hasViews.internalFindViewById(cz.privelor.app.R.id.frg_home_recycler_view);
        this.infoPanelView = hasViews.internalFindViewById(cz.privelor.app.R.id.frg_home_logo);
        this.modeToggle = (ToggleButton) hasViews.internalFindViewById(cz.privelor.app.R.id.frg_home_my_location_btn);
        this.footerView = hasViews.internalFindViewById(cz.privelor.app.R.id.frg_home_up_btn);
        this.stickyView = hasViews.internalFindViewById(cz.privelor.app.R.id.frg_home_top_container);
        ToggleButton toggleButton = this.modeToggle;
        if (toggleButton != null) {
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeTabFragment.this.updateNavigation();
                }
            });
        }
        View view = this.footerView;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeTabFragment.this.animateSheetPosition();
                }
            });
        }
        // The map fragment is found in the child fragment manager by its container id frg_map.
        this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
        // Called last, once every view field and mapFragment have been assigned.
        setUpViews();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    @Subscribe
    public void onClearOfflineData(OfflineDataClearedEvent offlineDataClearedEvent) {
        super.onClearOfflineData(offlineDataClearedEvent);
    }

    @Override
    @Subscribe
    public void report(ReportEvent reportEvent) {
        super.report(reportEvent);
    }

    @Override
    @Subscribe
    public void onLogoutRouter(ToggleValue toggleValue) {
        super.onLogoutRouter(toggleValue);
    }

    @Override
    @Subscribe
    public void onChangeFavorites(FavoritesChangedEvent favoritesChangedEvent) {
        super.onChangeFavorites(favoritesChangedEvent);
    }

    @Override
    @Subscribe
    public void releaseScreenshotHolder(ScreenshotReleaseEvent screenshotReleaseEvent) {
        super.releaseScreenshotHolder(screenshotReleaseEvent);
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder locationHolder) {
        super.onNewDeviceLocation(locationHolder);
    }

    @Override
    @Subscribe
    public void onReload(OptionalFlag optionalFlag) {
        super.onReload(optionalFlag);
    }

    @Override
    @Subscribe
    public void onFilterChange(TransferModes transferModes) {
        super.onFilterChange(transferModes);
    }

    @Override
    @Subscribe
    public void onPlaceSelected(PositionedItem positionedItem) {
        super.onPlaceSelected(positionedItem);
    }

    /**
     * build creates a HomeTabFragment, exposed as a HomeFragment, and gives it the collected
     * arguments, which injectFragmentArguments reads during onCreate.
     */
    public static class Builder extends FragmentBuilder<Builder, HomeFragment> {
        public HomeFragment build() {
            HomeFragment homeTabFragment = new HomeTabFragment();
            homeTabFragment.setArguments(this.args);
            return homeTabFragment;
        }
    }

}
