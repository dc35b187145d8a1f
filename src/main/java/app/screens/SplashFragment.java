package app.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.LoginResponse;

import java.util.HashMap;

import ke.a_2;
import ke.b_2;

import oa.h_2;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;

import app.presenters.AppRequestExecutor;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.session.AppPreferences;

/**
 * Unlike the sibling screens, this one creates sessionStore and userStore itself, because
 * LoginSplashFragment.login reads both.
 */
public final class SplashFragment extends LoginSplashFragment
    implements a_2, b_2 {
  private final ke.c_2 injector = new ke.c_2();

  private View rootView;

  public SplashFragment() {
    new HashMap<Object, Object>();
  }

  public static SplashBuilder newBuilder() {
    return new SplashBuilder();
  }

  private void injectDependencies(Bundle bundle) {
    Resources res = w().getResources();
    // Both stores are set here, before setUpViews in k starts login. The saved-state bundle is
    // never read.
    sessionStore = new AppPreferences(w());
    ke.c_2.b(this);
    refreshTopMargin = res.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

    readArguments();

    eventBus = ListenerRegistry.getInstance(w());
    apiFactory = AppRetrofitProvider.getInstance(w());
    apiExecutor = AppRequestExecutor.create(w(), this);
    userStore = DatabaseManager.getInstance(w());
  }

  private void readArguments() {
    Bundle args = A();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }

      if (args.containsKey("gotoTab")) {
        // "gotoTab" is kept in retryCount, which the base hands to ResultHandler and
        // ScreenArgs.createDefaultAt.
        retryCount = args.getInt("gotoTab");
      }
    }
  }

  @Override
  public void A0(Bundle bundle) {
    ke.c_2 prev = ke.c_2.c(injector);
    injectDependencies(bundle);

    super.A0(bundle);

    ke.c_2.c(prev);
  }

  @Override
  public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.E0(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.frg_splash, container, false);
    }
    return this.rootView;
  }

  @Override
  public void H0() {
    super.H0();

    // Only the base views are cleared; this layout binds no others.
    this.rootView = null;
    this.navbar = null;
    this.mapScreenshotView = null;
    this.refreshLayout = null;
  }

  @Override
  public void performAccessibilityClick() {
    he.b_2.d(
        "", new Runnable(){ @Override public void run() {
          SplashFragment.super.performAccessibilityClick();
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
          SplashFragment.super.updateInsets();
        }}, 2000);
  }

  @Override
  public <T extends View> T g(int id) {
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public void k(a_2 vf) {
    this.navbar = vf.g(R.id.navbar);
    this.mapScreenshotView = vf.g(R.id.map_screenshot_holder);
    this.refreshLayout = vf.g(R.id.frg_base_refresh_layout);
    // setUpViews here starts login in LoginSplashFragment.
    this.mapFragment = (SupportMapFragment) this.B().h0(R.id.frg_map);

    setUpViews();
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
   * Both are called from the request callbacks. The superclass call is wrapped in a Runnable
   * passed to he.b_2.d with 0 instead of running inline.
   */
  @Override
  void onLoginSuccess(LoginResponse response, boolean isNewUser) {
    he.b_2.d(
        "", new Runnable(){ @Override public void run() {
          SplashFragment.super.onLoginSuccess(response, isNewUser);
        }}, 0);
  }

  @Override
  void showInitError() {
    he.b_2.d(
        "", new Runnable(){ @Override public void run() {
          SplashFragment.super.showInitError();
        }}, 0);
  }

  /**
   * withGotoTab sets the only argument. readArguments also reads "isNavbarVisible", which no
   * method here sets.
   */
  public static class SplashBuilder extends ie.c_2<SplashBuilder, LoginSplashFragment> {
    public LoginSplashFragment a() {
      SplashFragment frg = new SplashFragment();
      frg.J1(a);
      return frg;
    }

    public SplashBuilder withGotoTab(int value) {
      a.putInt("gotoTab", value);
      return this;
    }
  }
}
