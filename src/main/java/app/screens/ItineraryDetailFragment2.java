/*
 * Restores and wires an itinerary detail screen on top of ItineraryDetailFragment, using the
 * AndroidAnnotations view-notification classes. onCreate swaps in this fragment's notifier, reads
 * arguments and saved state into the inherited fields, and sets up the event bus, API provider and
 * request executor. onViewCreated then fires onViewChanged, which finds every view under rootView,
 * hooks up the two buttons and calls setUpViews. onDestroyView clears those view fields again, and
 * Builder packs the itinerary, search params and transition name into the arguments. The bus
 * handlers at the end carry @Subscribe on this class and pass each event to the superclass.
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
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.adapters.row_views.ItineraryRowView;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.views.SearchParamsView;
import cz.privelor.app.views.ToolbarView;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import com.squareup.otto.Subscribe;

import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.TransferStepHolder;
import app.presenters.AppRequestExecutor;

public final class ItineraryDetailFragment2 extends ItineraryDetailFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier during onCreate.
     * notifyViewChanged in onViewCreated later calls them, here this fragment.
     */
    private final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    private View rootView;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment; arguments
     * arrive through setArguments, as in Builder.build.
     */
    public ItineraryDetailFragment2() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Needs getActivity(), so it runs from onCreate after attachment. Registration with
     * OnViewChangedNotifier must happen while presenter is the current notifier, or onViewChanged
     * would never be called. Arguments are read before saved state, so a restored itinerary
     * replaces the one from the arguments.
     */
    private void initFromBundle(Bundle optArgs) {
        Resources res = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        refreshTopMargin = res.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

        readArguments();

        eventBus = ListenerRegistry.getInstance(getActivity());

        apiFactory = AppRetrofitProvider.getInstance(getActivity());
        apiExecutor = AppRequestExecutor.create(getActivity(), this);

        readItinerary(optArgs);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("isNavbarVisible"))
                navbarVisible = args.getBoolean("isNavbarVisible");
            if (args.containsKey("itinerary"))
                itinerary = args.getParcelable("itinerary");
            if (args.containsKey("searchParams"))
                searchParams = args.getParcelable("searchParams");
            // The transition-name argument is stored in searchId.
            if (args.containsKey("sharedViewTransitionName"))
                searchId = args.getString("sharedViewTransitionName");
        }
    }

    /**
     * keeper is null on first creation; after recreation it holds the itinerary written by
     * onSaveInstanceState.
     */
    private void readItinerary(Bundle keeper) {
        if(keeper == null) return;

        itinerary = keeper.getParcelable("itinerary");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views reported during creation go to this fragment's own notifier.
        OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(presenter);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier limits the swap to this fragment's creation, so later
        // registrations elsewhere do not land in presenter. initFromBundle runs before
        // super.onCreate, so the base class sees its fields already filled.
        OnViewChangedNotifier.replaceNotifier(prev);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is kept; otherwise the detail layout is inflated
        // without attaching, as onCreateView requires. rootView is the root that
        // internalFindViewById searches.
        if ((rootView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            rootView = inflater.inflate(R.layout.frg_itineary_detail, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drop view references so the destroyed view hierarchy is not retained.
        rootView = null;
        navbar = null;
        mapScreenshotView = null;
        refreshLayout = null;
        summaryView = null;
        stepsRecyclerView = null;
        rowAdapter = null;
        primaryButton = null;
        secondaryButton = null;
        secondaryButtonGroup = null;
        scrollView = null;
        parallaxView = null;
        mapOverlay = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("itinerary", itinerary);
    }

    @Override
    public void performAccessibilityClick() {
        // The superclass click runs on the main thread 200 ms later instead of immediately.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItineraryDetailFragment2.super.performAccessibilityClick();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, with rootView already set, so onViewChanged can look up
        // the views.
        presenter.notifyViewChanged(this);
    }

    @Override
    protected void updateInsets() {
        // The superclass inset update is deferred by 2000 ms on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ItineraryDetailFragment2.super.updateInsets();
            }
        }, 2000L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when rootView is null.
        if(rootView != null) return rootView.findViewById(id);
        return null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup is cast to its field type, so an id that resolves to a different view class
        // throws ClassCastException, and a missing id gives null.
        navbar = (ToolbarView) finder.internalFindViewById(R.id.navbar);
        mapScreenshotView = (ImageView) finder.internalFindViewById(R.id.map_screenshot_holder);
        refreshLayout = (SmoothRefreshLayout) finder.internalFindViewById(R.id.frg_base_refresh_layout);
        summaryView = (SearchParamsView) finder.internalFindViewById(R.id.frg_itineary_params);
        stepsRecyclerView = (RecyclerView) finder.internalFindViewById(R.id.frg_itineary_recycler_view);
        rowAdapter = (ItineraryRowView) finder.internalFindViewById(R.id.frg_itineary_summary_view);
        primaryButton = (Button) finder.internalFindViewById(R.id.frg_itineary_detail_notif_disable_btn);
        secondaryButton = (Button) finder.internalFindViewById(R.id.frg_itineary_detail_notif_enable_btn);
        secondaryButtonGroup = finder.internalFindViewById(R.id.frg_itineary_detail_notif_enable_desc);
        scrollView = (NestedScrollView)  finder.internalFindViewById(R.id.frg_itineary_detail_main_container);
        parallaxView = finder.internalFindViewById(R.id.frg_itineary_detail_map_container);
        mapOverlay = finder.internalFindViewById(R.id.frg_itineary_detail_map_overlay);
        // Click listeners are set only on buttons that were found, and they forward to the
        // inherited handlers.
        if (secondaryButton != null)
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSecondaryButtonClick();
                }
            });
        if (primaryButton != null)
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPrimaryButtonClick();
                }
            });

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg_map);
        // setUpViews comes last, so every view field and mapFragment are already assigned.
        // mapFragment is null when no child fragment with that id is present.
        setUpViews();
    }

    @Override
    @Subscribe
    public void onNewDeviceLocation(LocationHolder event) {
        super.onNewDeviceLocation(event);
    }

    @Override
    @Subscribe
    public void onSubstepsExpand(TransferStepHolder event) {
        super.onSubstepsExpand(event);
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

    /**
     * build returns an ItineraryDetailFragment2 typed as the base class, with the builder's args
     * bundle as its arguments. The keys match those readArguments looks for. No setter writes
     * isNavbarVisible, so navbarVisible keeps its default for fragments made here.
     */
    public static class Builder extends FragmentBuilder<Builder, ItineraryDetailFragment> {
        public ItineraryDetailFragment build() {
            ItineraryDetailFragment2 fr = new ItineraryDetailFragment2();
            fr.setArguments(args);
            return fr;
        }

        public Builder itinerary(Itinerary itinerary) {
            args.putParcelable("itinerary", itinerary);
            return this;
        }
        public Builder searchParams(SearchParams searchParams) {
            args.putParcelable("searchParams", searchParams);
            return this;
        }
        public Builder sharedViewTransitionName(String sharedViewTransitionName) {
            args.putString("sharedViewTransitionName", sharedViewTransitionName);
            return this;
        }
    }
}
