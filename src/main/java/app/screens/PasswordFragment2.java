/*
 * Sets up the password step of the login flow on top of PasswordFragment, in the same way as the
 * other screens in this package. onCreate creates the preferences store, takes the shared services
 * and copies the login name from the arguments into email, while this fragment is registered on
 * its own notifier. When the view exists, onViewCreated fires that notifier, and onViewChanged
 * binds the title, input, labels and buttons, wires the login and forgot-password clicks and calls
 * setUpViews. Profile loading and login completion are re-posted to the UI thread.
 */
package app.screens;

public final class PasswordFragment2 extends app.screens.PasswordFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private android.view.View rootView;

  private final org.androidannotations.api.view.OnViewChangedNotifier scopeManager = new org.androidannotations.api.view.OnViewChangedNotifier();

  public PasswordFragment2() {
    new java.util.HashMap<>();
  }

  public static app.screens.PasswordFragment2.PasswordFragmentBuilder newInstance() {
    return new app.screens.PasswordFragment2.PasswordFragmentBuilder();
  }

  /**
   * Unlike the shared services, storage is a new AppPreferences instance on every onCreate. All
   * other fields are singletons looked up from the activity, so getActivity() must be non-null
   * here.
   */
  private void initDependencies(android.os.Bundle savedInstanceState) {
    android.content.res.Resources res = getActivity().getResources();
    storage=new app.session.AppPreferences(getActivity());
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    refreshTopMargin = res.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    readArguments();
    eventBus=app.client.ListenerRegistry.getInstance(getActivity());
    apiFactory=app.client.AppRetrofitProvider.getInstance(getActivity());
    apiExecutor=app.presenters.AppRequestExecutor.create(getActivity(), this);
    app.client.DatabaseManager.getInstance(getActivity());
    loginManager=app.client.CachedVirtualCardService.getInstance(getActivity());
  }

  /**
   * Only keys that are present are copied. Without a "login" argument, email keeps whatever value
   * the parent gives it.
   */
  private void readArguments() {
    android.os.Bundle args = getArguments();
    if(args != null) {
      if(args.containsKey("isNavbarVisible")) {
        navbarVisible=args.getBoolean("isNavbarVisible");
      }
      if(args.containsKey("login")) {
        email=args.getString("login");
      }
    }
  }

  @java.lang.Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // Route view notifications to this fragment's notifier while it is set up.
    org.androidannotations.api.view.OnViewChangedNotifier curs = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(scopeManager);
    // Dependencies are set before the parent's onCreate runs, while scopeManager is current, so
    // the listener registration goes to this fragment's notifier.
    initDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(curs);
  }

  /**
   * Posts the parent's profile load to the UI thread with no delay. The parent work therefore runs
   * on a later main-loop turn, even when this is called from the UI thread or from a network
   * callback thread.
   */
  @java.lang.Override()
  void loadUserProfile() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.PasswordFragment2.super.loadUserProfile();
      }
    }, 0);
  }

  /**
   * Same zero-delay posting. The response and params are captured by the runnable and passed
   * unchanged to the parent.
   */
  @java.lang.Override()
  void performLogin(cz.privelor.app.api.responses.LoginResponse response, cz.privelor.app.models.LoginParams loginParams) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.PasswordFragment2.super.performLogin(response,loginParams);
      }
    }, 0);
  }

  /**
   * Falls back to inflating frg_password only when the parent supplies no view, and keeps the
   * result for internalFindViewById.
   */
  @java.lang.Override()
  public android.view.View onCreateView(android.view.LayoutInflater inflater,
      android.view.ViewGroup container,
      android.os.Bundle savedInstanceState) {
    android.view.View  view = super.onCreateView(inflater, container, savedInstanceState);
    if(view == null) {
      view = inflater.inflate(cz.privelor.app.R.layout.frg_password, container, false);
    }
    rootView = view;
    return view;
  }

  /**
   * Drops the root and all bound views, so internalFindViewById returns null until the next
   * onCreateView.
   */
  @java.lang.Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    navbar = null;
    mapScreenshotView = null;
    refreshLayout = null;
    titleView = null;
    passwordInput = null;
    loginButton = null;
    welcomeLabel = null;
    loginLabel = null;
    inputMessageView = null;
    forgotView = null;
    subtitleView = null;
  }

  /**
   * Runs the parent's accessibility click 200 ms later on the UI thread.
   */
  @java.lang.Override
  public void performAccessibilityClick() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.PasswordFragment2.super.performAccessibilityClick();
      }
    }, 200);
  }

  @java.lang.Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    scopeManager.notifyViewChanged(this);
  }

  /**
   * The inset update is delayed by 2000 ms.
   */
  @java.lang.Override()
  protected void updateInsets() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.PasswordFragment2.super.updateInsets();
      }
    }, 2000);
  }

  @java.lang.Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  /**
   * build() always returns a PasswordFragment2 that carries the collected arguments, even though
   * the declared type is the parent.
   */
  public static class PasswordFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<PasswordFragmentBuilder, PasswordFragment> {
    @java.lang.Override
    public app.screens.PasswordFragment build() {
      app.screens.PasswordFragment2 fragment = new app.screens.PasswordFragment2();
      fragment.setArguments(args);
      return fragment;
    }

    /**
     * Stored under "login", which readArguments copies into email.
     */
    public app.screens.PasswordFragment2.PasswordFragmentBuilder withLogin(
        java.lang.String login) {
      args.putString("login", login);
      return this;
    }
  }

  /**
   * Each field is bound by id and may end up null if the id is absent. The forgot button is kept
   * only as a local for its listener. setUpViews runs after binding and after the child map
   * fragment has been looked up.
   */
  @java.lang.Override
  public void onViewChanged(org.androidannotations.api.view.HasViews view) {
    navbar = ((cz.privelor.app.views.ToolbarView) view.internalFindViewById(cz.privelor.app.R.id.navbar));
    mapScreenshotView = ((android.widget.ImageView) view.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder));
    refreshLayout = ((me.dkzwm.widget.srl.SmoothRefreshLayout) view.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout));
    titleView = ((android.widget.TextView) view.internalFindViewById(cz.privelor.app.R.id.frg_password_login));
    passwordInput = ((android.widget.EditText) view.internalFindViewById(cz.privelor.app.R.id.frg_password_input));
    loginButton = ((android.widget.Button) view.internalFindViewById(cz.privelor.app.R.id.frg_password_next_btn));
    welcomeLabel = view.internalFindViewById(cz.privelor.app.R.id.frg_password_welcome_back_label);
    loginLabel = view.internalFindViewById(cz.privelor.app.R.id.frg_password_welcome_back_label_space);
    inputMessageView = view.internalFindViewById(cz.privelor.app.R.id.frg_password_logo_odis);
    forgotView = view.internalFindViewById(cz.privelor.app.R.id.frg_password_logo_virtual_odis);
    subtitleView = ((android.widget.TextView) view.internalFindViewById(cz.privelor.app.R.id.frg_password_input_msg));
    final android.view.View forgotButton = view.internalFindViewById(cz.privelor.app.R.id.frg_password_forgot);
    if(loginButton != null) {
      loginButton.setOnClickListener(new android.view.View.OnClickListener(){
        @java.lang.Override()
        public void onClick(android.view.View view) {
          submitLogin();
        }
      });
    }
    if(forgotButton != null) {
      forgotButton.setOnClickListener(new android.view.View.OnClickListener(){
        @java.lang.Override()
        public void onClick(android.view.View view) {
          requestPasswordReset();
        }
      });
    }
    mapFragment = ((com.google.android.gms.maps.SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map));
    setUpViews();
  }

  @java.lang.Override()
  @com.squareup.otto.Subscribe()
  public void onNewDeviceLocation(app.events.LocationHolder event) {
    super.onNewDeviceLocation(event);
  }

  @java.lang.Override()
  @com.squareup.otto.Subscribe()
  public void releaseScreenshotHolder(app.events.ScreenshotReleaseEvent event) {
    super.releaseScreenshotHolder(event);
  }

  @java.lang.Override()
  @com.squareup.otto.Subscribe()
  public void report(app.events.ReportEvent event) {
    super.report(event);
  }
}
