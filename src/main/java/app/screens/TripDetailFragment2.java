/*
 * Binds TripDetailFragment to the frg_trip_detail layout, its services and its saved state.
 * initialize, run from onCreate while lifecycleHelper is the current notifier, registers the view
 * listener, sets refresh margin, event bus, API provider, request executor, config repository and
 * alarm store, reads the "tripId", "pattern", "currentStop" and "isNavbarVisible" arguments, and
 * restores trip and pastStopsExpanded. onSaveInstanceState writes those two values back under the
 * same keys for the next onCreate. Once the view exists, onViewChanged binds the stops list, time
 * picker, picker underlay and shared views, finds the map child fragment and calls setUpViews; bus
 * events and the delayed accessibility and inset calls go to the superclass.
 */
package app.screens;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;

import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.events.LocationHolder;
import app.events.NameValue;
import app.events.NumberValue;
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.presenters.AppRequestExecutor;
import app.session.SharedFileStorage;

import cz.privelor.app.models.Pattern;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.Trip;
import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.ParallaxRecyclerView;
import cz.privelor.app.views.CountdownPicker;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class TripDetailFragment2 extends TripDetailFragment
 implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier ();

  public TripDetailFragment2 () {
    new HashMap<>();
  }

  public static TripDetailFragmentBuilder newBuilder() {
    return new TripDetailFragmentBuilder();
  }

  private void initialize(Bundle savedInstanceState) {
    Resources resources = getActivity().getResources();
    // Registers on the notifier onCreate has just made current, lifecycleHelper.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    readArguments();
    eventBus = ListenerRegistry.getInstance(getActivity());
    apiFactory = AppRetrofitProvider.getInstance(getActivity());
    apiExecutor = AppRequestExecutor.create(getActivity(), this);
    cmsRepository = AppConfigInstance.getInstance(getActivity());
    alarmStore = SharedFileStorage.getInstance(getActivity());
    // Runs after readArguments; arguments and saved state set different fields, so both are in
    // place before super.onCreate.
    restoreTrip(savedInstanceState);
  }

  private void readArguments() {
    // getArguments is null if the fragment was created without arguments; each key is tested
    // separately, so only the keys present overwrite fields.
    Bundle args =  getArguments();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }
      if (args.containsKey("tripId")) {
        tripId = args.getString("tripId");
      }
      if (args.containsKey("pattern")) {
        // The Parcelable is cast to the model type the builder's setPattern stores; setCurrentStop
        // likewise supplies the Stop below.
        pattern = (Pattern) args.getParcelable("pattern");
      }
      if (args.containsKey("currentStop")) {
        currentStop = (Stop) args.getParcelable("currentStop");
      }

    }
  }

  /**
   * savedInstanceState is null on first creation, which leaves pastStopsExpanded and trip unchanged.
   * Both keys must match onSaveInstanceState.
   */
  private void restoreTrip(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // getBoolean returns false when the key is absent.
    pastStopsExpanded = savedInstanceState.getBoolean("isPastExpanded");
    // trip is null here if a null trip was saved.
    trip = (Trip) savedInstanceState.getParcelable("trip");
  }

  @Override()
  public void onCreate(Bundle savedInstanceState) {
    // The returned value goes back to OnViewChangedNotifier.c after super.onCreate, restoring what was set before.
    OnViewChangedNotifier prevHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    // initialize precedes super.onCreate so the restored and argument fields are set when the
    // superclass runs.
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(prevHelper);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflated only when the superclass returns no view; attachToRoot is false because the
      // fragment manager attaches it.
      rootView = inflater.inflate(cz.privelor.app.R.layout.frg_trip_detail, container, false);
    }
    return rootView;
  }

  @Override()
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the destroyed hierarchy; onViewChanged rebinds these fields for the next view.
    // mapFragment is not cleared.
    rootView = null;
    navbar = null;
    mapScreenshotView = null;
    refreshLayout = null;
    stopsRecycler = null;
    bottomSheetView = null;
    dimView = null;
  }

  @Override()
  public void onSaveInstanceState(Bundle outState) {
    // The keys "isPastExpanded" and "trip" must stay identical to those restoreTrip reads; a null
    // trip is stored as null and restored as null.
    super.onSaveInstanceState(outState);
    outState.putBoolean("isPastExpanded", pastStopsExpanded);
    outState.putParcelable("trip", trip);
  }

  @Override
  public void performAccessibilityClick() {
      // The superclass click runs on the UI thread 200 ms later.
      UiThreadExecutor.runTask("",new Runnable () {
        @Override
        public void run () {
          TripDetailFragment2.super.performAccessibilityClick();
        }
      },200);
  }

  @Override()
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override()
  protected void updateInsets() {
      // Inset handling in the superclass is deferred by 2000 ms.
      UiThreadExecutor.runTask("",new Runnable () {
        @Override
        public void run () {
          TripDetailFragment2.super.updateInsets();
        }
      },2000);
  }

  @Override()
  public <T extends View> T internalFindViewById(int id) {
    // Null while no view exists, so lookups then return null.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override()
  @SuppressWarnings("unchecked")
  public void onViewChanged(HasViews finder) {
    navbar = (ToolbarView) finder.internalFindViewById(cz.privelor.app.R.id.navbar);
    mapScreenshotView = (ImageView) finder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
    refreshLayout = (SmoothRefreshLayout) finder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
    // The stops list, the CountdownPicker and its underlay are bound here and cleared again in
    // onDestroyView.
    stopsRecycler = (ParallaxRecyclerView) finder.internalFindViewById(cz.privelor.app.R.id.frg_trip_detail_recycler_view);
    bottomSheetView = (CountdownPicker) finder.internalFindViewById(cz.privelor.app.R.id.frg_trip_detail_time_picker);
    dimView = (View) finder.internalFindViewById(cz.privelor.app.R.id.frg_trip_detail_picker_underlay);
    // A child fragment declared in the layout, so it is looked up through the child fragment
    // manager.
    mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
    // Called last, once every field above is assigned.
    setUpViews();
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void onExpandPastStops(NameValue event) {
    super.onExpandPastStops(event);
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void onNewDeviceLocation(LocationHolder location) {
    super.onNewDeviceLocation(location);
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void onTimePickerSelection(NumberValue event) {
    super.onTimePickerSelection(event);
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
    super.releaseScreenshotHolder(event);
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void report(ReportEvent event) {
    super.report(event);
  }

  /**
   * Builder for {@code TripDetailFragment}.
   */
  public static class TripDetailFragmentBuilder extends FragmentBuilder<TripDetailFragmentBuilder, TripDetailFragment> {
    /**
     * construct fragment instance with provided arguments.
     */
    public TripDetailFragment build() {
      // Returns the concrete subclass typed as TripDetailFragment, with the collected args
      // attached.
      TripDetailFragment2 fragment = new TripDetailFragment2();
      fragment.setArguments(args);
      return fragment;
    }

    public TripDetailFragmentBuilder setCurrentStop(Stop val) {
      // The keys "currentStop", "pattern" and "tripId" written by these setters are the ones
      // readArguments looks up.
      args.putParcelable("currentStop", val);
      return this;
    }

    public TripDetailFragmentBuilder setPattern(Pattern val) {
      args.putParcelable("pattern", val);
      return this;
    }

    public TripDetailFragmentBuilder setTripId(String val) {
      args.putString("tripId", val);
      return this;
    }
  }
}
