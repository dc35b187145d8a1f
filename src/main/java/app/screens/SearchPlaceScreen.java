package app.screens;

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
import cz.privelor.app.views.BaseNavbarView;

import java.util.HashMap;

import ke.a_2;
import ke.b_2;

import app.adapters.PlaceListModelFactory;
import app.client.EventBusHolder;
import app.client.LocationHolderFactory;
import app.client.SharedServices;
import app.events.DeviceLocationEvent;
import app.events.FavoritesChangedEvent2;
import app.events.PlaceSelectedEvent;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.presenters.RequestExecutor;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class SearchPlaceScreen extends SearchPlaceFragment implements a_2, b_2 {
    private View contentView;
    private final ke.c_2 viewChangedNotifier = new ke.c_2();

    public SearchPlaceScreen() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The arguments are read before the services are looked up, and the saved state is applied
     * last. A saved isExpandLockActive therefore takes effect.
     */
    private void init(Bundle savedInstanceState) {
        Resources resources = w().getResources();
        ke.c_2.b(this);
        indicatorTopMargin = resources.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);
        injectArguments();
        eventBus = EventBusHolder.getInstance(w());
        sharedServices = SharedServices.getInstance(w());
        requestExecutor = RequestExecutor.create(w(), this);
        placesModel = PlaceListModelFactory.getInstance(w(), this);
        locationHolder = LocationHolderFactory.getInstance(w());
        restoreSavedInstanceState(savedInstanceState);
    }

    /**
     * The keys match those written by Builder. An absent key keeps the field default: pickType TO,
     * pickCategory DEFAULT.
     */
    private void injectArguments() {
        Bundle args = A();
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

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // The key must match the one written in W0; a missing key reads as false.
        expandLockActive = savedInstanceState.getBoolean("isExpandLockActive");
    }

    /**
     * init runs before super.A0, so the arguments and services are in place first.
     * viewChangedNotifier is made current for both calls, and the previous one is put back
     * afterwards.
     */
    @Override
    public void A0(Bundle savedInstanceState) {
        ke.c_2 previousNotifier = ke.c_2.c(viewChangedNotifier);
        init(savedInstanceState);
        super.A0(savedInstanceState);
        ke.c_2.c(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout frg_search_place is inflated only when the superclass returns no view.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.frg_search_place, container, false);
        }
        return contentView;
    }

    /**
     * All view references are cleared here. The null checks in onSlide, onSearchResults and g()
     * rely on this.
     */
    @Override
    public void H0() {
        super.H0();
        contentView = null;
        navbar = null;
        screenshotHolder = null;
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
    public void W0(Bundle outState) {
        super.W0(outState);
        outState.putBoolean("isExpandLockActive", expandLockActive);
    }

    @Override
    public void onDelayedUiUpdate() {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                SearchPlaceScreen.super.onDelayedUiUpdate();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.a(this);
    }

    @Override
    protected void onLateUiUpdate() {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                SearchPlaceScreen.super.onLateUiUpdate();
            }
        }, 2000L);
    }

    /**
     * Returns null before the content view exists and after H0.
     */
    @Override
    public <T extends View> T g(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Views are bound and mapFragment is looked up before afterViews, which dereferences all of
     * them.
     */
    @Override
    public void k(a_2 hasViews) {
        navbar = (BaseNavbarView) hasViews.g(R.id.navbar);
        screenshotHolder = (ImageView) hasViews.g(R.id.map_screenshot_holder);
        refreshLayout = (SmoothRefreshLayout) hasViews.g(R.id.frg_base_refresh_layout);
        CoordinatorLayout root = (CoordinatorLayout) hasViews.g(R.id.frg_search_place_root);
        mapContainer = (ViewGroup) hasViews.g(R.id.frg_search_place_map_container);
        mapFragmentContainer = (ViewGroup) hasViews.g(R.id.frg_search_place_map_frg_container);
        mapOverlay = hasViews.g(R.id.frg_search_place_map_overlay);
        placesList = (RecyclerView) hasViews.g(R.id.frg_search_place_recycler_view);
        searchInput = (EditText) hasViews.g(R.id.frg_search_place_input);
        resultContainer = hasViews.g(R.id.frg_search_place_result_container);
        mapButton = (ImageView) hasViews.g(R.id.frg_search_place_map_btn);
        screenTitle = (TextView) hasViews.g(R.id.frg_search_place_screen_title);
        ImageView button = mapButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPlaceScreen.this.collapseSheet();
                }
            });
        }
        mapFragment = (SupportMapFragment) B().h0(R.id.frg_map);
        afterViews();
    }

    @Override
    @oa.h_2
    public void onFavoritesNotify(FavoritesChangedEvent2 event) {
        super.onFavoritesNotify(event);
    }

    @Override
    @oa.h_2
    public void onNewDeviceLocation(DeviceLocationEvent event) {
        super.onNewDeviceLocation(event);
    }

    @Override
    @oa.h_2
    public void onPlaceSelected(PlaceSelectedEvent event) {
        super.onPlaceSelected(event);
    }

    @Override
    @oa.h_2
    public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
        super.releaseScreenshotHolder(event);
    }

    @Override
    @oa.h_2
    public void report(ReportEvent event) {
        super.report(event);
    }

    /**
     * The response is captured and passed to he.b_2.d with a delay of 0 instead of being applied
     * directly. The same holds for onSearchResults below.
     */
    @Override
    void onStopsLoaded(StopsResponse response) {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                SearchPlaceScreen.super.onStopsLoaded(response);
            }
        }, 0L);
    }

    @Override
    void onSearchResults(SearchStopPlaceResponse response) {
        he.b_2.d("", new Runnable() {
            @Override
            public void run() {
                SearchPlaceScreen.super.onSearchResults(response);
            }
        }, 0L);
    }

    /**
     * Each setter writes a key that injectArguments reads back. a() attaches the bundle to a new
     * SearchPlaceScreen.
     */
    public static class Builder extends ie.c_2<Builder, SearchPlaceFragment> {
        public SearchPlaceFragment a() {
            SearchPlaceScreen fragment = new SearchPlaceScreen();
            fragment.J1(a);
            return fragment;
        }

        public Builder pickCategory(Place.CATEGORY category) {
            a.putSerializable("pickCategory", category);
            return this;
        }

        public Builder pickType(SearchPlaceFragment.PickType pickType) {
            a.putSerializable("pickType", pickType);
            return this;
        }

        public Builder pickerParams(SearchPlaceFragment.PickerParams params) {
            a.putParcelable("pickerParams", params);
            return this;
        }
    }
}
