/*
 * Binds ReportFragment to the frg_report layout and the app's services by filling fields the
 * superclass declares. onCreate makes lifecycleHelper the current notifier while initialize
 * registers this fragment, sets preferences, refresh margin, event bus, API provider, request
 * executor and user session, and reads the "imageFilePath" and "screenLabelId" arguments into
 * screenshotPath and logPath. After onCreateView inflates the layout, onViewCreated triggers
 * onViewChanged, which binds the message input, screenshot image, send button, header and shared
 * views, wires the send button to sendReport, finds the map child fragment and calls setUpViews.
 * Several superclass operations, closeScreen and loadScreenshot among them, are re-posted to the
 * UI thread.
 */
package app.screens;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;

import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.LocationHolder;
import app.events.ScreenshotReleaseEvent;
import app.events.ReportEvent;
import app.presenters.AppRequestExecutor;
import app.session.AppPreferences;

import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.TitleButtonView;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@SuppressLint("NonConstantResourceId")
public final class ReportFragment2 extends ReportFragment
 implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier ();

  public ReportFragment2 () {
    new HashMap<>();
  }

  public static ReportFragmentBuilder newBuilder() {
    return new ReportFragmentBuilder();
  }

  private void initialize(Bundle savedInstanceState) {
    Resources resources = getActivity().getResources();
    pushManager = new AppPreferences(getActivity());
    // The static call registers on the current notifier, which onCreate has set to lifecycleHelper
    // at this point.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Pixel size of the pull-to-refresh indicator's top margin for the current density.
    refreshTopMargin = resources.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    ContextCompat.getColor(getActivity(), cz.privelor.app.R.color.brandColor);
    readArguments();
    eventBus = ListenerRegistry.getInstance(getActivity());
    apiFactory = AppRetrofitProvider.getInstance(getActivity());
    apiExecutor = AppRequestExecutor.create(getActivity(), this);
    AppConfigInstance.getInstance(getActivity());
    userSession = DatabaseManager.getInstance(getActivity());
  }

  private void readArguments() {
    // getArguments is null when no arguments were set; keys are checked one by one, so each absent
    // key leaves its field as the superclass initialised it.
    Bundle args =  getArguments();
    if (args != null) {
      if (args.containsKey("isNavbarVisible")) {
        navbarVisible = args.getBoolean("isNavbarVisible");
      }
      // These keys must match the ones setImageFilePath and setScreenLabelId write in the builder.
      if (args.containsKey("imageFilePath")) {
        screenshotPath = args.getString("imageFilePath");
      }
      if (args.containsKey("screenLabelId")) {
        logPath = args.getString("screenLabelId");
      }

    }
  }

  @Override()
  public void onCreate(Bundle savedInstanceState) {
    // The value returned here is handed back to OnViewChangedNotifier.c once super.onCreate returns, so the value in
    // place before this call is put back.
    OnViewChangedNotifier prevHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    // initialize comes first so the fields it assigns are in place when super.onCreate runs.
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(prevHelper);
  }

  @Override()
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Falls back to the frg_report layout only if the superclass returned no view; attachToRoot
      // is false because the fragment manager attaches it.
      rootView = inflater.inflate(cz.privelor.app.R.layout.frg_report, container, false);
    }
    return rootView;
  }

  @Override()
  public void onDestroyView() {
    super.onDestroyView();
    // Every view reference is dropped so the fragment holds nothing of the destroyed hierarchy;
    // onViewChanged rebinds them for the next view. mapFragment is left as is.
    rootView = null;
    navbar = null;
    mapScreenshotView = null;
    refreshLayout = null;
    messageInput = null;
    screenshotView = null;
    sendButton = null;
    headerView = null;
  }

  @Override
  public void performAccessibilityClick() {
      // The superclass click runs on the UI thread 200 ms later, after this method returns.
      UiThreadExecutor.runTask("",new Runnable () {
        @Override
        public void run () {
          ReportFragment2.super.performAccessibilityClick();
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
      // The superclass inset update is delayed by 2000 ms.
      UiThreadExecutor.runTask("",new Runnable () {
        @Override
        public void run () {
          ReportFragment2.super.updateInsets();
        }
      },2000);
  }

  @Override()
  public <T extends View> T internalFindViewById(int id) {
    // Returns null while no view exists, which the casts in onViewChanged tolerate.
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
    messageInput = (EditText) finder.internalFindViewById(cz.privelor.app.R.id.frg_report_input);
    screenshotView = (ImageView) finder.internalFindViewById(cz.privelor.app.R.id.frg_report_img);
    sendButton = (Button) finder.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_send_btn);
    headerView = (TitleButtonView) finder.internalFindViewById(cz.privelor.app.R.id.frg_report_title);
    // The lookup yields null if the id is missing, so the listener is attached only when the
    // button exists; each tap calls sendReport.
    if (sendButton != null) {
      sendButton.setOnClickListener(new View.OnClickListener() {
        @Override()
        public void onClick(View v) {
          sendReport();
        }
      });
    }
    // The map is a child fragment, so it comes from the child fragment manager rather than a view
    // lookup.
    mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
    // Runs after every field above is assigned.
    setUpViews();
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

  @Override
  void closeScreen() {
      // The superclass closeScreen runs on the UI thread 1000 ms after this call rather than
      // immediately.
      UiThreadExecutor.runTask(
              "",
              new Runnable () {
                @Override
                public void run () {
                  ReportFragment2.super.closeScreen();
                }
              },
              1000
      );
  }

  @Override
  void loadScreenshot (final String path) {
      // Even with a zero delay the call is posted, so the superclass loadScreenshot runs on the UI
      // thread after the current task, not inside this call; path is final so the Runnable can
      // capture it.
      UiThreadExecutor.runTask("", new Runnable () {
        @Override
        public void run () {
          ReportFragment2.super.loadScreenshot(path);
        }
      }, 0);
  }

  /**
   * Builder for {@code ReportFragment}.
   */
  public static class ReportFragmentBuilder extends FragmentBuilder<ReportFragmentBuilder, ReportFragment> {
    /**
     * construct fragment instance with provided arguments.
     */
    public ReportFragment build() {
      // Returns the concrete subclass typed as ReportFragment, with the collected args attached.
      ReportFragment2 fragment = new ReportFragment2();
      fragment.setArguments(args);
      return fragment;
    }

    public ReportFragmentBuilder setImageFilePath(String val) {
      // Read back by readArguments into screenshotPath.
      args.putString("imageFilePath", val);
      return this;
    }

    public ReportFragmentBuilder setScreenLabelId(String val) {
      // Read back by readArguments into logPath.
      args.putString("screenLabelId", val);
      return this;
    }
  }
}
