/*
 * Builds the search tab on top of PlaceListFragment and supplies the fields its list building
 * needs. onCreate makes this fragment's OnViewChangedNotifier current while init registers the
 * fragment, reads its arguments and gets the shared services and placeStore, then calls
 * super.onCreate and restores the previous notifier. The view comes from the superclass or from
 * inflating frg_tab_search. onViewCreated fires the notifier, and onViewChanged binds the views,
 * including recyclerView, before setUpViews fills the list. onDestroyView clears those references
 * again.
 */
package app.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.views.ToolbarView;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import com.squareup.otto.Subscribe;

import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.FavoritesChangedEvent;
import app.events.LocationHolder;
import app.events.PositionedItem;

import org.androidannotations.api.builder.FragmentBuilder;

public final class SearchTabFragment extends PlaceListFragment implements HasViews, OnViewChangedListener {
    private View view;
    /**
     * One notifier per instance; it is current only while init runs inside onCreate, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public SearchTabFragment() {
        new HashMap<>();
    }

    /**
     * Runs before super.onCreate, so the event bus, request helpers and placeStore are already set
     * when the superclass onCreate runs and when setUpViews later reads placeStore.
     */
    private void init(Bundle bundle) {
        Resources resources = getActivity().getResources();
        // Registers with the current notifier, which onCreate has just set to lifecycleHelper.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
        injectFragmentArguments();
        this.eventBus = app.client.ListenerRegistry.getInstance(getActivity());
        this.apiFactory = app.client.AppRetrofitProvider.getInstance(getActivity());
        this.apiExecutor = app.presenters.AppRequestExecutor.create(getActivity(), this);
        this.placeStore = app.session.SharedFileStorage.getInstance(getActivity());
    }

    /**
     * Takes isNavbarVisible from the arguments supplied by Builder; when the arguments or the key
     * are absent, navbarVisible keeps its current value.
     */
    private void injectFragmentArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("isNavbarVisible")) {
            navbarVisible = args.getBoolean("isNavbarVisible");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The returned notifier is put back after super.onCreate, so later registrations go to it
        // and not to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view from the superclass is kept; otherwise frg_tab_search is inflated unattached,
        // because the fragment manager adds the returned view to the container.
        this.view = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.view == null) {
            this.view = layoutInflater.inflate(cz.privelor.app.R.layout.frg_tab_search, viewGroup, false);
        }
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views that onViewChanged bound; internalFindViewById returns null until a
        // new view is created.
        this.view = null;
        this.navbar = null;
        this.mapScreenshotView = null;
        this.refreshLayout = null;
        this.recyclerView = null;
    }

    @Override
    public void performAccessibilityClick() {
        // Runs the inherited behaviour on the UI thread after 200 ms.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchTabFragment.super.performAccessibilityClick();
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged on the registered listeners once the superclass has handled the new
        // view.
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // Defers the inherited inset update by 2000 ms on the UI thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchTabFragment.super.updateInsets();
            }
        }, 2000);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.view;
        // Searches only the view from onCreateView, so before it exists or after onDestroyView the
        // result is null.
        return view == null ? null : view.findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.navbar = (ToolbarView) hasViews.internalFindViewById(cz.privelor.app.R.id.navbar);
        this.mapScreenshotView = (ImageView) hasViews.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
        this.refreshLayout = (SmoothRefreshLayout) hasViews.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
        // recyclerView must be bound before setUpViews below, which sets its layout manager and
        // adapter.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(cz.privelor.app.R.id.frg_tab_search_recycler_view);
        this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
        // Called only after every view field and mapFragment have been assigned.
        setUpViews();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    @Subscribe
    public void report(ReportEvent reportEvent) {
        super.report(reportEvent);
    }

    @Override
    @Subscribe
    public void onFavoritesChaned(FavoritesChangedEvent favoritesChangedEvent) {
        super.onFavoritesChaned(favoritesChangedEvent);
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
    public void onPlaceSelected(PositionedItem positionedItem) {
        super.onPlaceSelected(positionedItem);
    }

    /**
     * build creates a SearchTabFragment, exposed as a PlaceListFragment, and passes it the
     * collected arguments that injectFragmentArguments reads during onCreate.
     */
    public static class Builder extends FragmentBuilder<Builder, PlaceListFragment> {
        public PlaceListFragment build() {
            PlaceListFragment searchTabFragment = new SearchTabFragment();
            searchTabFragment.setArguments(this.args);
            return searchTabFragment;
        }
    }
}
