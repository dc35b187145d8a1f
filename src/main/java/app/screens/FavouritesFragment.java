/*
 * Concrete favourites screen. onCreate injects the bus, API provider, request executor and
 * SharedFileStorage as placesRepository, and reads only the navbar-visibility argument. This
 * class's notifier is active during onCreate, so the fragment registers itself on it.
 * onViewCreated then triggers onViewChanged, which binds the title and recycler views and calls
 * setUpViews. onDestroyView clears those references, and the @Subscribe overrides forward bus
 * events to the superclass.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import com.squareup.otto.Subscribe;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.FavoritesChangedEvent;

import app.presenters.AppRequestExecutor;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.session.SharedFileStorage;

public final class FavouritesFragment extends BaseFavouritesFragment
    implements HasViews, OnViewChangedListener {
  /**
   * Holds this fragment's view-change registration from onCreate until onViewCreated fires it.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private View rootView;

  public FavouritesFragment() {
    new HashMap<Object, Object>();
  }

  public static FavouritesBuilder newBuilder() {
    return new FavouritesBuilder();
  }

  private void injectDependencies(Bundle bundle) {
    Resources res = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    refreshTopMargin = res.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

    readArguments();

    eventBus = ListenerRegistry.getInstance(getActivity());
    apiFactory = AppRetrofitProvider.getInstance(getActivity());
    apiExecutor = AppRequestExecutor.create(getActivity(), this);
    // Assigned during onCreate, before any view exists, so reloadItems in setUpViews can already
    // read favourites from it.
    placesRepository = SharedFileStorage.getInstance(getActivity());
  }

  /**
   * Only the navbar flag is taken from arguments. Without a bundle or the key, the flag keeps its
   * current value.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The value returned here goes back to OnViewChangedNotifier.c only after super.A0 returns. No saved state is
    // read from the bundle.
    OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(bundle);

    super.onCreate(bundle);

    OnViewChangedNotifier.replaceNotifier(prev);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // Falls back to frg_favourites only when the superclass returns no view.
      this.rootView = inflater.inflate(R.layout.frg_favourites, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    this.rootView = null;
    this.navbar = null;
    this.mapScreenshotView = null;
    this.refreshLayout = null;
    // titleView and recyclerView are cleared too, because this screen binds them in onViewChanged.
    this.titleView = null;
    this.recyclerView = null;
  }

  @Override
  public void performAccessibilityClick() {
    // The superclass click is posted to the UI thread and runs 200 ms later.
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          FavouritesFragment.super.performAccessibilityClick();
        }}, 200);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged through the notifier. The views exist at this point because onCreateView
    // has set rootView.
    this.injector.notifyViewChanged(this);
  }

  @Override
  protected void updateInsets() {
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          FavouritesFragment.super.updateInsets();
        }}, 2000);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews vf) {
    this.navbar = vf.internalFindViewById(R.id.navbar);
    this.mapScreenshotView = vf.internalFindViewById(R.id.map_screenshot_holder);
    this.refreshLayout = vf.internalFindViewById(R.id.frg_base_refresh_layout);
    // setUpViews calls methods on both of these fields without a null check, so frg_favourites has
    // to contain both ids.
    this.titleView = vf.internalFindViewById(R.id.frg_favourites_title);
    this.recyclerView = vf.internalFindViewById(R.id.frg_favourites_recycler_view);
    this.mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.frg_map);

    setUpViews();
  }

  @Override
  @Subscribe
  public void onChangeFavorites(FavoritesChangedEvent event) {
    super.onChangeFavorites(event);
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
   * Has no setters of its own. build attaches whatever arguments bundle the base builder holds to
   * a new FavouritesFragment.
   */
  public static class FavouritesBuilder extends FragmentBuilder<FavouritesBuilder, BaseFavouritesFragment> {
    public BaseFavouritesFragment build() {
      FavouritesFragment frg = new FavouritesFragment();
      frg.setArguments(args);
      return frg;
    }

  }
}
