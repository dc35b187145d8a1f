/*
 * Attaches DailyCodeFragment to the frg_buyed_tickets layout and to the app's shared services by
 * filling fields the superclass declares. onCreate makes lifecycleHelper the current notifier
 * while initialize registers this fragment as a view listener, reads the arguments and creates
 * preferences, event bus, API provider, request executor, config repository and carousel adapter.
 * onCreateView inflates the layout, and onViewCreated has lifecycleHelper call onViewChanged,
 * which binds the views and the map child fragment and then calls setUpViews. onDestroyView drops
 * the view references, bus events pass straight to the superclass, and two superclass calls are
 * re-posted to the UI thread after a delay.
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

import app.adapters.TicketCarouselFactory;
import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.events.LocationHolder;
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.presenters.AppRequestExecutor;
import app.session.AppPreferences;

import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.XRecyclerView;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class BuyedTicketsFragment extends DailyCodeFragment implements HasViews,
        OnViewChangedListener {
  private View rootView;
  /**
   * Per-instance notifier: it is current only while onCreate runs initialize and super.onCreate,
   * and onViewCreated uses it to deliver onViewChanged to this fragment.
   */
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier ();

  public BuyedTicketsFragment () {
    new HashMap<>();
  }

  public static BuyedTicketsFragmentBuilder newBuilder() {
    return new BuyedTicketsFragmentBuilder();
  }

  private void initialize(Bundle savedInstanceState) {
    Resources resources = getActivity().getResources();
    prefs = new AppPreferences(getActivity());
    // The static registration adds this listener to whichever notifier is current, which onCreate
    // has just set to lifecycleHelper.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // getDimensionPixelSize converts the dimension resource to whole pixels for the current screen
    // density.
    refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    readArguments();
    eventBus = ListenerRegistry.getInstance(getActivity());
    apiFactory = AppRetrofitProvider.getInstance(getActivity());
    apiExecutor = AppRequestExecutor.create(getActivity(), this);
    DatabaseManager.getInstance(getActivity());
    repository = AppConfigInstance.getInstance(getActivity());
    dailyAdapter = TicketCarouselFactory.create(getActivity(), this);
  }

  private void readArguments() {
    // getArguments is null when the fragment was created without arguments; each key is also
    // checked on its own, so an absent key leaves navbarVisible or scrollPosition at its inherited
    // value.
    Bundle args =  getArguments();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }
      // "idx" is the key that setIdx writes in the builder below.
      if (args.containsKey("idx")) {
        scrollPosition = args.getInt("idx");
      }

    }
  }

  @Override()
  public void onCreate(Bundle savedInstanceState) {
    // The returned value is handed back to OnViewChangedNotifier.c after super.onCreate, restoring the earlier one.
    OnViewChangedNotifier prevHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    // initialize runs before super.onCreate, so the inherited fields it assigns are already set
    // when the superclass's onCreate executes.
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(prevHelper);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    // A view returned by the superclass wins; the layout is inflated only when that call returns
    // null. attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(cz.privelor.app.R.layout.frg_buyed_tickets, container, false);
    }
    return rootView;
  }

  @Override()
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing the references stops the fragment from holding a destroyed view hierarchy;
    // onViewChanged assigns them again when a new view is created. mapFragment is not cleared
    // here.
    rootView = null;
    navbar = null;
    mapScreenshotView = null;
    refreshLayout = null;
    recyclerView = null;
  }

  @Override
  public void performAccessibilityClick() {
      // The superclass call is posted to the UI thread and runs 200 ms later, after this method
      // has returned.
      UiThreadExecutor.runTask("",new Runnable () {
        @Override
        public void run () {
          BuyedTicketsFragment.super.performAccessibilityClick();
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
      // The superclass inset update runs on the UI thread 2000 ms after this call, not
      // immediately.
      UiThreadExecutor.runTask("",new Runnable () {
        @Override
        public void run () {
          BuyedTicketsFragment.super.updateInsets();
        }
      },2000);
  }

  @Override()
  public <T extends View> T internalFindViewById(int id) {
    // rootView is null before onCreateView and after onDestroyView, so lookups then return null
    // instead of throwing.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override()
  @SuppressWarnings("unchecked")
  public void onViewChanged(HasViews finder) {
    // A lookup yields null when the id is not in the inflated layout; the casts accept null, so
    // such a field simply stays null.
    navbar = (ToolbarView) finder.internalFindViewById(cz.privelor.app.R.id.navbar);
    mapScreenshotView = (ImageView) finder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
    refreshLayout = (SmoothRefreshLayout) finder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
    recyclerView = (XRecyclerView) finder.internalFindViewById(cz.privelor.app.R.id.frg_buyed_tickets_recycler_view);
    // The map is a child fragment declared in the layout, so it is found through the child
    // fragment manager rather than by view id.
    mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
    // setUpViews runs last, after every view field and mapFragment have been assigned.
    setUpViews();
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void onAutoUpdate(AutoUpdateEvent event) {
    super.onAutoUpdate(event);
  }

  @com.squareup.otto.Subscribe
  @Override()
  public void onNewDeviceLocation(LocationHolder location) {
    super.onNewDeviceLocation(location);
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
   * Builder for {@code DailyCodeFragment}.
   */
  public static class BuyedTicketsFragmentBuilder extends FragmentBuilder<BuyedTicketsFragmentBuilder, DailyCodeFragment> {
    /**
     * construct fragment instance with provided arguments.
     */
    public DailyCodeFragment build() {
      // The concrete subclass is returned typed as DailyCodeFragment, carrying whatever the
      // setters put into args.
      BuyedTicketsFragment fragment = new BuyedTicketsFragment();
      fragment.setArguments(args);
      return fragment;
    }

    public BuyedTicketsFragmentBuilder setIdx(int val) {
      // Must match the key readArguments copies into scrollPosition.
      args.putInt("idx", val);
      return this;
    }
  }
}
