/*
 * Concrete splash screen that supplies LoginSplashFragment's stores and moves its result handling
 * onto the UI thread. onCreate installs this class's notifier and injects the preferences, bus,
 * API provider, request executor and user database. It also reads the navbar flag, and reads the
 * gotoTab value into retryCount. onViewCreated then fires the notifier, and onViewChanged binds
 * the shared views and calls setUpViews, which starts the login. onLoginSuccess and showInitError
 * post the superclass bodies as UI-thread tasks.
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
import cz.privelor.app.api.responses.LoginResponse;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import com.squareup.otto.Subscribe;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;

import app.presenters.AppRequestExecutor;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.session.AppPreferences;

public final class SplashFragment extends LoginSplashFragment
    implements HasViews, OnViewChangedListener {
  /**
   * Receives this fragment's registration during onCreate and drives onViewChanged once the view
   * exists.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private View rootView;

  public SplashFragment() {
    new HashMap<Object, Object>();
  }

  public static SplashBuilder newBuilder() {
    return new SplashBuilder();
  }

  private void injectDependencies(Bundle bundle) {
    Resources res = getActivity().getResources();
    // sessionStore is built directly from the activity here. It has to exist before setUpViews
    // triggers login, which reads the device id and tokens from it.
    sessionStore = new AppPreferences(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    refreshTopMargin = res.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

    readArguments();

    eventBus = ListenerRegistry.getInstance(getActivity());
    apiFactory = AppRetrofitProvider.getInstance(getActivity());
    apiExecutor = AppRequestExecutor.create(getActivity(), this);
    // userStore is assigned during onCreate, well before login asks it for the current user.
    userStore = DatabaseManager.getInstance(getActivity());
  }

  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }

      if (args.containsKey("gotoTab")) {
        // The gotoTab argument is stored in retryCount. Without it, retryCount keeps its initial
        // 0.
        retryCount = args.getInt("gotoTab");
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The previous notifier is saved and put back after super.onCreate. For the span of injection
    // and superclass setup, this fragment's registration therefore goes only to its own injector.
    OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(bundle);

    super.onCreate(bundle);

    OnViewChangedNotifier.replaceNotifier(prev);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // Falls back to frg_splash only when the superclass returns no view.
      this.rootView = inflater.inflate(R.layout.frg_splash, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    this.rootView = null;
    this.navbar = null;
    this.mapScreenshotView = null;
    // Only the views shared with the base screens are cleared, because onViewChanged binds no
    // others here.
    this.refreshLayout = null;
  }

  @Override
  public void performAccessibilityClick() {
    // The superclass click is posted to the UI thread and runs 200 ms later.
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          SplashFragment.super.performAccessibilityClick();
        }}, 200);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Leads to onViewChanged, then to setUpViews, and so to the login request.
    this.injector.notifyViewChanged(this);
  }

  @Override
  protected void updateInsets() {
    // The superclass inset update is posted to the UI thread with a 2000 ms delay.
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          SplashFragment.super.updateInsets();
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
    // The map is looked up as a child fragment, which is null if the splash layout has no frg_map.
    this.mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.frg_map);

    setUpViews();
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
   * Both are called from the request callbacks. The superclass call is wrapped in a Runnable
   * passed to UiThreadExecutor.d with 0 instead of running inline.
   */
  @Override
  void onLoginSuccess(LoginResponse response, boolean isNewUser) {
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          SplashFragment.super.onLoginSuccess(response, isNewUser);
        }}, 0);
  }

  @Override
  void showInitError() {
    UiThreadExecutor.runTask(
        "", new Runnable(){ @Override public void run() {
          SplashFragment.super.showInitError();
        }}, 0);
  }

  /**
   * build returns a new SplashFragment, typed as LoginSplashFragment, with the collected
   * arguments.
   */
  public static class SplashBuilder extends FragmentBuilder<SplashBuilder, LoginSplashFragment> {
    public LoginSplashFragment build() {
      SplashFragment frg = new SplashFragment();
      frg.setArguments(args);
      return frg;
    }

    /**
     * The key must match the gotoTab key that readArguments turns into retryCount.
     */
    public SplashBuilder withGotoTab(int value) {
      args.putInt("gotoTab", value);
      return this;
    }
  }
}
