package app.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;

import java.util.HashMap;

import ke.a_2;
import ke.b_2;

import oa.h_2;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.FavoritesChangedEvent;

import app.presenters.AppRequestExecutor;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.session.SharedFileStorage;

/**
 * Binds BaseFavouritesFragment to frg_favourites. placesRepository comes from SharedFileStorage
 * and must be set before setUpViews calls reloadItems.
 */
public final class FavouritesFragment extends BaseFavouritesFragment
    implements a_2, b_2 {
  private final ke.c_2 injector = new ke.c_2();

  private View rootView;

  public FavouritesFragment() {
    new HashMap<Object, Object>();
  }

  public static FavouritesBuilder newBuilder() {
    return new FavouritesBuilder();
  }

  private void injectDependencies(Bundle bundle) {
    Resources res = w().getResources();
    ke.c_2.b(this);
    refreshTopMargin = res.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

    readArguments();

    eventBus = ListenerRegistry.getInstance(w());
    apiFactory = AppRetrofitProvider.getInstance(w());
    apiExecutor = AppRequestExecutor.create(w(), this);
    placesRepository = SharedFileStorage.getInstance(w());
  }

  private void readArguments() {
    Bundle args = A();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }
    }
  }

  @Override
  public void A0(Bundle bundle) {
    // The value returned here goes back to ke.c_2.c only after super.A0 returns. No saved state is
    // read from the bundle.
    ke.c_2 prev = ke.c_2.c(injector);
    injectDependencies(bundle);

    super.A0(bundle);

    ke.c_2.c(prev);
  }

  @Override
  public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.E0(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // frg_favourites is inflated only when the superclass returns no layout.
      this.rootView = inflater.inflate(R.layout.frg_favourites, container, false);
    }
    return this.rootView;
  }

  @Override
  public void H0() {
    super.H0();

    this.rootView = null;
    this.navbar = null;
    this.mapScreenshotView = null;
    this.refreshLayout = null;
    // After super.H0, titleView and recyclerView are cleared too, so neither outlives the view.
    this.titleView = null;
    this.recyclerView = null;
  }

  @Override
  public void performAccessibilityClick() {
    he.b_2.d(
        "", new Runnable(){ @Override public void run() {
          FavouritesFragment.super.performAccessibilityClick();
        }}, 200);
  }

  @Override
  public void Z0(View view, Bundle savedInstanceState) {
    super.Z0(view, savedInstanceState);
    this.injector.a(this);
  }

  @Override
  protected void updateInsets() {
    he.b_2.d(
        "", new Runnable(){ @Override public void run() {
          FavouritesFragment.super.updateInsets();
        }}, 2000);
  }

  @Override
  public <T extends View> T g(int id) {
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  /**
   * titleView and recyclerView must be bound before setUpViews, which wires both and loads the
   * rows.
   */
  @Override
  public void k(a_2 vf) {
    this.navbar = vf.g(R.id.navbar);
    this.mapScreenshotView = vf.g(R.id.map_screenshot_holder);
    this.refreshLayout = vf.g(R.id.frg_base_refresh_layout);
    this.titleView = vf.g(R.id.frg_favourites_title);
    this.recyclerView = vf.g(R.id.frg_favourites_recycler_view);
    this.mapFragment = (SupportMapFragment) this.B().h0(R.id.frg_map);

    setUpViews();
  }

  @Override
  @h_2
  public void onChangeFavorites(FavoritesChangedEvent event) {
    super.onChangeFavorites(event);
  }

  @Override
  @h_2
  public void onNewDeviceLocation(LocationHolder event) {
    super.onNewDeviceLocation(event);
  }

  @Override
  @h_2
  public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
    super.releaseScreenshotHolder(event);
  }

  @Override
  @h_2
  public void report(ReportEvent event) {
    super.report(event);
  }

  /**
   * No with-methods here; "isNavbarVisible" is the only key readArguments reads.
   */
  public static class FavouritesBuilder extends ie.c_2<FavouritesBuilder, BaseFavouritesFragment> {
    public BaseFavouritesFragment a() {
      FavouritesFragment frg = new FavouritesFragment();
      frg.J1(a);
      return frg;
    }

  }
}
