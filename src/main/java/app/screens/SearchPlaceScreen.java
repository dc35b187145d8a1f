/*
 * Connects the place-picking fragment to its layout, arguments and services. onCreate injects
 * dependencies and arguments and restores saved state, and onCreateView inflates frg_search_place.
 * onViewCreated then fires onViewChanged, which looks up the views, hooks up the map button and
 * map fragment, and finally calls setUpViews. Bus handlers are declared again here with @Subscribe
 * and delegate to the parent. List results are re-posted to the UI thread before they are applied.
 * The Builder writes pickType, pickerParams and pickCategory under the same keys that
 * injectArguments reads.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.SearchStopPlaceResponse;
import cz.privelor.app.api.responses.StopsResponse;
import cz.privelor.app.models.Place;
import cz.privelor.app.views.ToolbarView;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import app.adapters.PlaceListFactory;
import app.client.ListenerRegistry;
import app.client.LocationHolderInstance;
import app.client.AppRetrofitProvider;
import app.events.LocationHolder;
import app.events.FavoritesChangedEvent;
import app.events.PositionedItem;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.presenters.AppRequestExecutor;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class SearchPlaceScreen extends SearchPlaceFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SearchPlaceScreen() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs before super.onCreate so that arguments and services exist first. The listener
     * registration goes to the notifier that onCreate has installed.
     */
    private void init(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        refreshTopMargin = resources.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);
        injectArguments();
        eventBus = ListenerRegistry.getInstance(getActivity());
        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);
        placesModel = PlaceListFactory.create(getActivity(), this);
        locationHolder = LocationHolderInstance.getInstance(getActivity());
        restoreSavedInstanceState(savedInstanceState);
    }

    /**
     * Only keys that are present replace the field defaults, so a missing pickType leaves it at
     * TO.
     */
    private void injectArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("isNavbarVisible")) {
                navbarVisible = args.getBoolean("isNavbarVisible");
            }
            if (args.containsKey("pickerParams")) {
                pickerParams = (SearchPlaceFragment.PickerParams) args.getParcelable("pickerParams");
            }
            if (args.containsKey("pickType")) {
                pickType = (SearchPlaceFragment.PickType) args.getSerializable("pickType");
            }
            if (args.containsKey("pickCategory")) {
                pickCategory = (Place.CATEGORY) args.getSerializable("pickCategory");
            }
        }
    }

    /**
     * Reads the key written by onSaveInstanceState; a fresh start keeps the default false.
     */
    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        expandLockActive = savedInstanceState.getBoolean("isExpandLockActive");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes init register this screen on its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only when the parent supplies no view.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.frg_search_place, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference. After this, code that checks for null, such as
        // onSearchResults, skips its work.
        super.onDestroyView();
        contentView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        mapContainer = null;
        mapFragmentContainer = null;
        mapOverlay = null;
        placesList = null;
        searchInput = null;
        resultContainer = null;
        mapButton = null;
        screenTitle = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that restoreSavedInstanceState reads back.
        outState.putBoolean("isExpandLockActive", expandLockActive);
    }

    @Override
    public void performAccessibilityClick() {
        // The parent's accessibility click runs on the UI thread after 200 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchPlaceScreen.super.performAccessibilityClick();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // Insets are applied by the parent 2000 ms later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchPlaceScreen.super.updateInsets();
            }
        }, 2000L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, that is, before onCreateView or after onDestroyView.
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        navbar = (ToolbarView) hasViews.internalFindViewById(R.id.navbar);
        mapScreenshotView = (ImageView) hasViews.internalFindViewById(R.id.map_screenshot_holder);
        refreshLayout = (SmoothRefreshLayout) hasViews.internalFindViewById(R.id.frg_base_refresh_layout);
        CoordinatorLayout root = (CoordinatorLayout) hasViews.internalFindViewById(R.id.frg_search_place_root);
        mapContainer = (ViewGroup) hasViews.internalFindViewById(R.id.frg_search_place_map_container);
        mapFragmentContainer = (ViewGroup) hasViews.internalFindViewById(R.id.frg_search_place_map_frg_container);
        mapOverlay = hasViews.internalFindViewById(R.id.frg_search_place_map_overlay);
        placesList = (RecyclerView) hasViews.internalFindViewById(R.id.frg_search_place_recycler_view);
        searchInput = (EditText) hasViews.internalFindViewById(R.id.frg_search_place_input);
        resultContainer = hasViews.internalFindViewById(R.id.frg_search_place_result_container);
        mapButton = (ImageView) hasViews.internalFindViewById(R.id.frg_search_place_map_btn);
        screenTitle = (TextView) hasViews.internalFindViewById(R.id.frg_search_place_screen_title);
        // A lookup yields null when the id is missing from the layout, so the click listener is
        // attached only when the button was found.
        ImageView button = mapButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPlaceScreen.this.collapseSheet();
                }
            });
        }
        // setUpViews runs last because it uses the views and mapFragment found above.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg_map);
        setUpViews();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onFavoritesNotify(FavoritesChangedEvent event) {
        super.onFavoritesNotify(event);
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        super.onNewDeviceLocation(event);
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onPlaceSelected(PositionedItem event) {
        super.onPlaceSelected(event);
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

    /**
     * The response is captured and passed to UiThreadExecutor.d with a delay of 0 instead of being applied
     * directly. The same holds for onSearchResults below.
     */
    @Override
    void onStopsLoaded(StopsResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The captured response is passed on unchanged. A null response still reaches the
                // parent, which ignores it.
                SearchPlaceScreen.super.onStopsLoaded(response);
            }
        }, 0L);
    }

    @Override
    void onSearchResults(SearchStopPlaceResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // By the time this runs the view may have been destroyed; the parent then finds
                // searchInput null and does nothing.
                SearchPlaceScreen.super.onSearchResults(response);
            }
        }, 0L);
    }

    /**
     * build always creates the concrete screen, so the argument and service injection in onCreate
     * takes place.
     */
    public static class Builder extends FragmentBuilder<Builder, SearchPlaceFragment> {
        public SearchPlaceFragment build() {
            SearchPlaceScreen fragment = new SearchPlaceScreen();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder pickCategory(Place.CATEGORY category) {
            args.putSerializable("pickCategory", category);
            return this;
        }

        public Builder pickType(SearchPlaceFragment.PickType pickType) {
            args.putSerializable("pickType", pickType);
            return this;
        }

        public Builder pickerParams(SearchPlaceFragment.PickerParams params) {
            args.putParcelable("pickerParams", params);
            return this;
        }
    }
}
