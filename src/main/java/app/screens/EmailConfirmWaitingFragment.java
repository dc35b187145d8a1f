/*
 * Binds the e-mail confirmation screen to its layout and lifecycle. onCreate makes injectionHelper
 * current, runs initialize (preferences, arguments, services) before the parent's onCreate, then
 * restores the previous notifier. onCreateView inflates the layout when the parent returns none.
 * onViewCreated fires onViewChanged, which looks up the views, attaches the next and resend click
 * handlers and calls setUpViews last. The nested builder writes the argument keys that
 * readArguments reads back.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.androidannotations.api.builder.FragmentBuilder;
import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.models.LoginParams;
import cz.privelor.app.views.ToolbarView;
import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.presenters.AppRequestExecutor;
import app.client.AppRetrofitProvider;
import app.client.CachedVirtualCardService;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.session.AppPreferences;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.UiThreadExecutor;

/**
 * Concrete confirmation screen. It reads the login data from arguments, binds its layout views and
 * hands navigation and login-result handling to UiThreadExecutor.
 */
public final class EmailConfirmWaitingFragment extends EmailConfirmFragment implements HasViews, OnViewChangedListener {
  private View rootView;
  /**
   * Collects the listeners registered during initialize; notifying it in onViewCreated triggers
   * onViewChanged on this fragment.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  public EmailConfirmWaitingFragment() {
    new HashMap<>();
  }

  public static EmailConfirmWaitingFragmentBuilder builder() {
    return new EmailConfirmWaitingFragmentBuilder();
  }

  /**
   * Must run before super.onCreate, so that sessionStore, the arguments and the services are set
   * when the parent starts. getActivity is dereferenced, so the fragment must already be attached.
   */
  private void initialize(Bundle savedInstanceState) {
    Context context = getActivity();
    Resources res = context.getResources();
    this.sessionStore = new AppPreferences(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.refreshTopMargin = res.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    // Arguments are read before any view exists, so that setUpViews later renders the requested
    // state.
    this.readArguments();
    this.eventBus = ListenerRegistry.getInstance(getActivity());
    this.apiFactory = AppRetrofitProvider.getInstance(getActivity());
    // The request executor is bound to this fragment; the other services are obtained through
    // getInstance with the activity.
    this.apiExecutor = AppRequestExecutor.create(getActivity(), this);
    this.loginService = CachedVirtualCardService.getInstance(getActivity());
    DatabaseManager.getInstance(getActivity());
  }

  /**
   * Each field is overwritten only when its key exists, so a missing key keeps the field's
   * default. For example, without "screenForState" screenState stays -3003.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args == null) return;
    if (args.containsKey("isNavbarVisible"))
      this.navbarVisible = args.getBoolean("isNavbarVisible");

    // Key written by the builder's screenState method.
    if (args.containsKey("screenForState"))
      this.screenState = args.getInt("screenForState");

    if (args.containsKey("login"))
      this.login = args.getString("login");

    if (args.containsKey("parentLogin"))
      this.parentLogin = args.getString("parentLogin");

    if (args.containsKey("password"))
      this.password = args.getString("password");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes injectionHelper current while initialize registers this fragment as a
    // listener. The old notifier is put back afterwards.
    OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    this.initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(oldInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated only when the parent supplies no view of its own.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(cz.privelor.app.R.layout.frg_email_confirmation_waiting, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    // Views are dropped after the parent tears down. showScreen dereferences these fields, so it
    // must not run until onViewChanged binds them again.
    super.onDestroyView();
    rootView = null;
    this.navbar = null;
    this.mapScreenshotView = null;
    this.refreshLayout = null;
    this.loginLabel = null;
    this.resendButton = null;
    this.messageView = null;
  }

  @Override
  public void performAccessibilityClick() {
    // Runs the parent's accessibility click 200 ms later on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailConfirmWaitingFragment.super.performAccessibilityClick();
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
    // Defers the parent's inset update by 2000 ms on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailConfirmWaitingFragment.super.updateInsets();
      }
    }, 2000L);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    // Returns null before onCreateView and after onDestroyView; the unchecked cast leaves the view
    // type to the caller.
    return this.rootView == null ? null : (T) this.rootView.findViewById(viewId);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Each lookup returns null if the id is not in the inflated layout.
    this.navbar = (ToolbarView) finder.internalFindViewById(cz.privelor.app.R.id.navbar);
    this.mapScreenshotView = (ImageView) finder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
    this.refreshLayout = (SmoothRefreshLayout) finder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
    this.loginLabel = (TextView) finder.internalFindViewById(cz.privelor.app.R.id.frg_email_conf_waiting_login);
    Button passwordNextBtn = (Button) finder.internalFindViewById(cz.privelor.app.R.id.frg_password_next_btn);
    this.resendButton = finder.internalFindViewById(cz.privelor.app.R.id.frg_email_confirmation_waiting_resend_btn);
    this.messageView = (TextView) finder.internalFindViewById(cz.privelor.app.R.id.frg_email_confirmation_waiting_msg);
    // The next button starts the login chain through submitLogin; the listener is attached only
    // when the button exists.
    View view = finder.internalFindViewById(cz.privelor.app.R.id.frg_email_conf_waiting_next_btn);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          submitLogin();
        }
      });
    }
    // The resend button is kept in a field so showScreen can later show or hide it.
    View view2 = this.resendButton;
    if (view2 != null) {
      view2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          resendConfirmation();
        }
      });
    }
    // The map is a child fragment, so it is found through the child fragment manager rather than
    // the view tree.
    this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);
    // Called last, so every field above is bound before the parent renders the screen state.
    this.setUpViews();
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

  @Override
  void navigateToMain() {
    // The parent navigation goes through UiThreadExecutor.runTask with no delay instead of being called
    // directly.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailConfirmWaitingFragment.super.navigateToMain();
      }
    }, 0L);
  }

  @Override
  void onLoginResponse(final LoginResponse response, final LoginParams params) {
    // The virtual-card login is started from the UiThreadExecutor task, not inside the REST callback.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailConfirmWaitingFragment.super.onLoginResponse(response, params);
      }
    }, 0L);
  }

  /**
   * Builds the fragment with the collected arguments and returns it as the base type. Each setter
   * writes a key that readArguments looks for.
   */
  public static class EmailConfirmWaitingFragmentBuilder extends FragmentBuilder<EmailConfirmWaitingFragmentBuilder, EmailConfirmFragment> {
    public EmailConfirmFragment build() {
      EmailConfirmWaitingFragment fragment = new EmailConfirmWaitingFragment();
      fragment.setArguments(this.args);
      return fragment;
    }

    public EmailConfirmWaitingFragmentBuilder login(String login) {
      this.args.putString("login", login);
      return this;
    }

    public EmailConfirmWaitingFragmentBuilder parentLogin(String parentLogin) {
      this.args.putString("parentLogin", parentLogin);
      return this;
    }

    public EmailConfirmWaitingFragmentBuilder password(String password) {
      this.args.putString("password", password);
      return this;
    }

    /**
     * Stored under "screenForState", not under the method's name.
     */
    public EmailConfirmWaitingFragmentBuilder screenState(int screenState) {
      this.args.putInt("screenForState", screenState);
      return this;
    }
  }
}
