/*
 * Binds the tabbed screen to its layout, services and arguments, and keeps the selected tab across
 * state saves. onCreate makes injectionHelper current, runs initialize before the parent's
 * onCreate, and then restores the previous notifier. initialize reads the gotoTab argument into
 * defaultTab and a saved tabIdx into currentTab. After onViewCreated, onViewChanged binds the
 * views and the map fragment and calls setUpViews. Parent hooks are re-run on the UI thread, some
 * with delays, while syncVirtualCardUser runs on a background task.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.androidannotations.api.builder.FragmentBuilder;
import cz.privelor.app.views.ToolbarView;
import app.events.AutoUpdateEvent;
import app.events.CountValue;
import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenArgs;
import app.events.ScreenshotReleaseEvent;
import app.presenters.AppRequestExecutor;
import app.client.AppRetrofitProvider;
import app.client.ContextualTask;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.session.AppPreferences;
import org.androidannotations.api.BackgroundExecutor;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.UiThreadExecutor;

/**
 * Subclass of TabsFragment that binds its views, services and arguments, then hands several parent
 * hooks to UiThreadExecutor with fixed delays.
 */
public final class TabsFragment2 extends TabsFragment implements HasViews, OnViewChangedListener {
  private View rootView;
  /**
   * Gathers the listeners registered during initialize and calls onViewChanged when onViewCreated
   * notifies it.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  public TabsFragment2() {
    new HashMap<>();
  }

  public static TabsFragmentBuilder builder() {
    return new TabsFragmentBuilder();
  }

  /**
   * Runs before super.onCreate, so storage, arguments, services and the restored tab are in place
   * when the parent starts. It needs an attached activity.
   */
  private void initialize(Bundle savedInstanceState) {
    Context context = getActivity();
    Resources res = context.getResources();
    this.tabLocalStorage = new AppPreferences(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.refreshTopMargin = res.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    this.readArguments();
    this.eventBus = ListenerRegistry.getInstance(getActivity());
    this.apiFactory = AppRetrofitProvider.getInstance(getActivity());
    this.apiExecutor = AppRequestExecutor.create(getActivity(), this);
    // tabMapper is created with this fragment, like the request executor above it.
    this.tabMapper = ContextualTask.create(getActivity(), this);
    this.ticketBoxProvider = DatabaseManager.getInstance(getActivity());
    // Restoring last lets a saved tab be applied after the arguments were read.
    this.restoreState(savedInstanceState);
  }

  /**
   * Keys that are absent leave the field at its default; the builder's gotoTab method writes
   * "gotoTab".
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args == null) return;
    if (args.containsKey("isNavbarVisible"))
      this.navbarVisible = args.getBoolean("isNavbarVisible");

    if (args.containsKey("gotoTab"))
      this.defaultTab = args.getInt("gotoTab");
  }

  /**
   * Nothing is restored on a fresh start, and a bundle without "tabIdx" yields 0.
   */
  private void restoreState(Bundle savedState) {
    if (savedState == null) return;
    this.currentTab = savedState.getInt("tabIdx");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Keeps injectionHelper current only while initialize registers this fragment, then puts the
    // old notifier back.
    OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    this.initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(oldInjector);
  }

  @Override
  void updateTicketBadge() {
    // The parent's badge update is posted to the UI thread with no delay, so it can be requested
    // from any thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TabsFragment2.super.updateTicketBadge();
      }
    }, 0L);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(cz.privelor.app.R.layout.frg_tabs, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // View references are dropped after the parent tears down; onViewChanged binds them again for
    // the next view.
    rootView = null;
    this.navbar = null;
    this.mapScreenshotView = null;
    this.refreshLayout = null;
    this.bottomNavigation = null;
  }

  @Override
  void syncVirtualCardUser() {
    // Runs the parent's sync as a background task. Any Throwable is passed to the default
    // uncaught-exception handler instead of being lost in the worker.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          TabsFragment2.super.syncVirtualCardUser();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void postUserSyncedEvent() {
    // Posts the parent's synced event from the UI thread with no delay.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TabsFragment2.super.postUserSyncedEvent();
      }
    }, 0L);
  }

  @Override
  void switchTab(final int tabIdx) {
    // Delays the parent's tab switch by 100 ms on the UI thread; tabIdx is final so the task can
    // capture it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TabsFragment2.super.switchTab(tabIdx);
      }
    }, 100L);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the key that restoreState reads, so the current tab survives re-creation.
    outState.putInt("tabIdx", this.currentTab);
  }

  @Override
  public void performAccessibilityClick() {
    // Defers the parent's accessibility click by 200 ms on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TabsFragment2.super.performAccessibilityClick();
      }
    }, 200L);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.injectionHelper.notifyViewChanged(this);
  }

  @Override
  protected void updateInsets() {
    // Defers the parent's inset update by 2000 ms.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TabsFragment2.super.updateInsets();
      }
    }, 2000L);
  }

  @Override
  @Subscribe
  public void changeTabs(CountValue tabHolder) {
    super.changeTabs(tabHolder);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    // Null before onCreateView and after onDestroyView; the cast is unchecked.
    return this.rootView == null ? null : (T) this.rootView.findViewById(viewId);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.navbar = (ToolbarView) finder.internalFindViewById(cz.privelor.app.R.id.navbar);
    this.mapScreenshotView = (ImageView) finder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
    this.refreshLayout = (SmoothRefreshLayout) finder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
    this.bottomNavigation = (BottomNavigationView) finder.internalFindViewById(cz.privelor.app.R.id.frg_tabs_bottom_navigation_view);
    // The map is a child fragment, so it is found through the child fragment manager.
    this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
    // Called last, so all the view fields are bound before the parent sets up the screen.
    this.setUpViews();
  }

  @Override
  @Subscribe
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @Override
  @Subscribe
  public void onNewDeviceLocation(LocationHolder event) {
    super.onNewDeviceLocation(event);
  }

  @Override
  @Subscribe
  public void onScreenOpen(ScreenArgs event) {
    super.onScreenOpen(event);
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
   * build returns the new instance as the base type, with gotoTab stored in its arguments for
   * readArguments.
   */
  public static class TabsFragmentBuilder extends FragmentBuilder<TabsFragmentBuilder, TabsFragment> {
    public TabsFragment build() {
      TabsFragment2 fragment = new TabsFragment2();
      fragment.setArguments(this.args);
      return fragment;
    }

    public TabsFragmentBuilder gotoTab(int tabIdx) {
      this.args.putInt("gotoTab", tabIdx);
      return this;
    }
  }
}
