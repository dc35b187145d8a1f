/*
 * Sets up the arrivals map screen on top of StopsMapFragment. The builder stores the stop,
 * position and radius as arguments. onCreate injects the event bus, API provider and request
 * executor, then reads those arguments and any saved state. While onCreate runs, this class's own
 * notifier is the active one, so registerOnViewChangedListener attaches this fragment to it.
 * onViewCreated later fires that notifier, which calls onViewChanged to look up the views and run
 * setUpViews. onDestroyView drops every view reference so the next view creation binds fresh ones.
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
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Stop;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.TransferModes;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.presenters.AppRequestExecutor;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public final class ArrivalsFragment extends StopsMapFragment
    implements HasViews, OnViewChangedListener {
  /**
   * Collects this fragment as a listener while it is installed during onCreate, and is fired from
   * onViewCreated to start view binding.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * Root view returned from onCreateView. It is null before that call and after onDestroyView, and
   * in both cases internalFindViewById returns null.
   */
  private View rootView;

  public ArrivalsFragment() {
    new HashMap<Object, Object>();
  }

  public static ArrivalsBuilder newBuilder() {
    return new ArrivalsBuilder();
  }

  /**
   * Runs inside onCreate while the injector is the active notifier, so the registration below
   * lands on it. getActivity() has to be non-null here because its resources are read straight
   * away.
   */
  private void injectDependencies(Bundle bundle) {
    Resources res = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    refreshTopMargin = res.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

    // Arguments are read before restoreState, so saved values for the stop and position override
    // the builder's arguments. Radius and the navbar flag come only from arguments.
    readArguments();

    eventBus = ListenerRegistry.getInstance(getActivity());
    apiFactory = AppRetrofitProvider.getInstance(getActivity());
    apiExecutor = AppRequestExecutor.create(getActivity(), this);

    restoreState(bundle);
  }

  /**
   * Each key is read only when present, so a missing key leaves the field's current value as it
   * is. A null arguments bundle changes nothing.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }

      if (args.containsKey("currentStop")) {
        selectedStop = args.getParcelable("currentStop");
      }

      if (args.containsKey("geoPosition")) {
        position = args.getParcelable("geoPosition");
      }

      if (args.containsKey("radius")) {
        radius = args.getInt("radius");
      }
    }
  }

  /**
   * A null bundle means a fresh start and nothing is restored. Otherwise the stop, position and
   * transfer-mode list are overwritten with what the bundle holds, which is null for any key it
   * lacks.
   */
  private void restoreState(Bundle bundle) {
    if (bundle == null) return;
    selectedStop = bundle.getParcelable("currentStop");
    position = bundle.getParcelable("geoPosition");
    transferFilter = bundle.getParcelableArrayList("modes");
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The value returned here goes back to OnViewChangedNotifier.c only after super.A0 returns, so injection and
    // the superclass setup both run between the two calls.
    OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(bundle);

    super.onCreate(bundle);

    OnViewChangedNotifier.replaceNotifier(prev);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view supplied by the superclass is kept. Only a null result falls back to inflating
    // frg_arrivals, without attaching it to the container.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.frg_arrivals, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Cleared after the superclass teardown so no destroyed view stays referenced; onViewChanged
    // binds them again for the next view.
    this.rootView = null;
    this.navbar = null;
    this.mapScreenshotView = null;
    this.refreshLayout = null;
    this.stopsList = null;
    this.bottomSheet = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same three keys restoreState reads, so a recreated fragment gets back its stop,
    // position and mode filter.
    outState.putParcelable("currentStop", selectedStop);
    outState.putParcelable("geoPosition", position);
    outState.putParcelableArrayList("modes", transferFilter);
  }

  @Override
  public void performAccessibilityClick() {
    // The superclass click is posted to the UI thread and runs 200 ms later instead of
    // immediately.
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          ArrivalsFragment.super.performAccessibilityClick();
        }}, 200);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the view source. This works here because
    // onCreateView has already set rootView, which every lookup goes through.
    this.injector.notifyViewChanged(this);
  }

  @Override
  protected void updateInsets() {
    // The superclass inset update is posted to the UI thread with a 2000 ms delay.
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          ArrivalsFragment.super.updateInsets();
        }}, 2000);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews vf) {
    // Views are bound before setUpViews, which uses them. An id that is missing from the layout
    // leaves its field null.
    this.navbar = vf.internalFindViewById(R.id.navbar);
    this.mapScreenshotView = vf.internalFindViewById(R.id.map_screenshot_holder);
    this.refreshLayout = vf.internalFindViewById(R.id.frg_base_refresh_layout);
    this.stopsList = vf.internalFindViewById(R.id.frg_arrivals_recycler_view);
    this.bottomSheet = vf.internalFindViewById(R.id.frg_arrivals_map_container);
    // The map is a child fragment, so it is found through the child fragment manager rather than
    // through the view tree.
    this.mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.frg_map);

    setUpViews();
  }

  @Override
  @Subscribe
  public void onFilterChange(TransferModes event) {
    super.onFilterChange(event);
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

  /**
   * build always returns a new ArrivalsFragment, typed as StopsMapFragment, that carries the keys
   * the with-methods put. readArguments reads those same keys back.
   */
  public static class ArrivalsBuilder extends FragmentBuilder<ArrivalsBuilder, StopsMapFragment> {
    public StopsMapFragment build() {
      ArrivalsFragment frg = new ArrivalsFragment();
      frg.setArguments(args);
      return frg;
    }

    public ArrivalsBuilder withCurrentStop(Stop value) {
      args.putParcelable("currentStop", value);
      return this;
    }

    public ArrivalsBuilder withGeoPosition(GeoPosition value) {
      args.putParcelable("geoPosition", value);
      return this;
    }

    public ArrivalsBuilder withRadius(int value) {
      args.putInt("radius", value);
      return this;
    }
  }
}
