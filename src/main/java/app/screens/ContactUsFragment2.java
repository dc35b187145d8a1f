/*
 * Sets up the contact form screen on top of ContactUsFragment. onCreate fills the parent's service
 * fields, reads the navbar and SOS flags from the arguments and restores the chosen subject code,
 * while this fragment is registered on its own notifier. onViewCreated fires that notifier, and
 * onViewChanged then binds the form widgets, attaches the subject, photo and send handlers, finds
 * the child map fragment and finally calls setUpViews.
 */
package app.screens;

@android.annotation.SuppressLint(value = {"NonConstantResourceId"})
public final class ContactUsFragment2 extends app.screens.ContactUsFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private android.view.View rootView;

  // Owned by this fragment. onCreate makes it current while initDependencies registers the
  // fragment, and onViewCreated fires it so that onViewChanged runs.
  private final org.androidannotations.api.view.OnViewChangedNotifier scopeManager = new org.androidannotations.api.view.OnViewChangedNotifier();

  public ContactUsFragment2() {
    new java.util.HashMap<>();
  }

  public static app.screens.ContactUsFragment2.ContactUsFragmentBuilder newInstance() {
    return new app.screens.ContactUsFragment2.ContactUsFragmentBuilder();
  }

  // Every service and resource here comes from the host activity, so getActivity() must be
  // non-null when onCreate runs. The saved-state step comes last. On a first creation
  // savedInstanceState is null, and subjectCode keeps its inherited value.
  private void initDependencies(android.os.Bundle savedInstanceState) {
    android.content.res.Resources res = getActivity().getResources();
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    refreshTopMargin = res.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    androidx.core.content.ContextCompat.getColor(getActivity(), cz.privelor.app.R.color.brandColor);
    readArguments();
    eventBus=app.client.ListenerRegistry.getInstance(getActivity());
    apiFactory=app.client.AppRetrofitProvider.getInstance(getActivity());
    apiExecutor=app.presenters.AppRequestExecutor.create(getActivity(), this);
    settingsProvider=app.session.SharedFileStorage.getInstance(getActivity());
    app.client.AppConfigInstance.getInstance(getActivity());
    sessionStore=app.client.DatabaseManager.getInstance(getActivity());
    readSubjectCode(savedInstanceState);
  }

  // A missing bundle or a missing key leaves the field unchanged. For example, an instance built
  // only with withSos(true) keeps the inherited navbarVisible.
  private void readArguments() {
    android.os.Bundle args = getArguments();
    if(args != null) {
      if(args.containsKey("isNavbarVisible")) {
        navbarVisible=args.getBoolean("isNavbarVisible");
      }
      if(args.containsKey("isSOS")) {
        sosMode=args.getBoolean("isSOS");
      }
    }
  }

  // Reads back the value that onSaveInstanceState wrote under "subjectCode". A saved null is
  // restored as null.
  private void readSubjectCode(android.os.Bundle args) {
    if(args == null) {
      return;
    }
    subjectCode=args.getString("subjectCode");
  }

  @java.lang.Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // Route view notifications to this fragment's notifier while it is set up.
    org.androidannotations.api.view.OnViewChangedNotifier curs = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(scopeManager);
    // Runs before super.onCreate so the parent's onCreate already sees the fields. The
    // registration inside it goes to scopeManager because scopeManager is current at this point.
    initDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(curs);
  }

  // Inflates frg_contact_us only when the parent returns no view. Either way the result goes into
  // rootView for later lookups.
  @java.lang.Override()
  public android.view.View onCreateView(android.view.LayoutInflater inflater,
      android.view.ViewGroup container,
      android.os.Bundle savedInstanceState) {
    android.view.View  view = super.onCreateView(inflater, container, savedInstanceState);
    if(view == null) {
      view = inflater.inflate(cz.privelor.app.R.layout.frg_contact_us, container, false);
    }
    rootView = view;
    return view;
  }

  // Clears rootView and every field that onViewChanged binds, so no reference to the destroyed
  // hierarchy is kept. The next onViewCreated binds them again.
  @java.lang.Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    navbar = null;
    mapScreenshotView = null;
    refreshLayout = null;
    subjectButton = null;
    emailInput = null;
    messageInput = null;
    photoHint = null;
    attachmentsView = null;
    attachmentsContainer = null;
    photoAddView = null;
  }

  @java.lang.Override
  public void onSaveInstanceState(android.os.Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("subjectCode", subjectCode);
  }

  // Posts the parent's implementation to the UI thread to run 200 ms later. The call itself
  // returns at once.
  @java.lang.Override
  public void performAccessibilityClick() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.ContactUsFragment2.super.performAccessibilityClick();
      }
    }, 200);
  }

  @java.lang.Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    scopeManager.notifyViewChanged(this);
  }

  // The parent's inset update runs 2000 ms later on the UI thread.
  @java.lang.Override()
  protected void updateInsets() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.ContactUsFragment2.super.updateInsets();
      }
    }, 2000);
  }

  // Returns null before onCreateView and after onDestroyView. The null checks in onViewChanged
  // rely on this instead of an exception.
  @java.lang.Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  public static class ContactUsFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<ContactUsFragmentBuilder, ContactUsFragment> {
    @java.lang.Override
    public app.screens.ContactUsFragment build() {
      app.screens.ContactUsFragment2 fragment = new app.screens.ContactUsFragment2();
      fragment.setArguments(args);
      return fragment;
    }

    public app.screens.ContactUsFragment2.ContactUsFragmentBuilder withSos(boolean isSOS) {
      args.putBoolean("isSOS", isSOS);
      return this;
    }
  }

  // A view id that is missing from the layout leaves its field null, and listeners are attached
  // only to views that were found. setUpViews is called last so it sees every bound view and the
  // map fragment.
  @java.lang.Override
  public void onViewChanged(org.androidannotations.api.view.HasViews view) {
    navbar = ((cz.privelor.app.views.ToolbarView) view.internalFindViewById(cz.privelor.app.R.id.navbar));
    mapScreenshotView = ((android.widget.ImageView) view.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder));
    refreshLayout = ((me.dkzwm.widget.srl.SmoothRefreshLayout) view.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout));
    subjectButton = ((android.widget.Button) view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_subject_btn));
    emailInput = ((android.widget.EditText) view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_email_input));
    messageInput = ((android.widget.EditText) view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_input));
    photoHint = view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_email_row);
    attachmentsView = ((cz.privelor.app.views.TitleButtonView) view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_title));
    attachmentsContainer = ((android.view.ViewGroup) view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_photo_container));
    photoAddView = view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_photo_add);
    final android.view.View sendButton = view.internalFindViewById(cz.privelor.app.R.id.frg_contact_us_send_btn);
    if(subjectButton != null) {
      subjectButton.setOnClickListener(new android.view.View.OnClickListener(){
        @java.lang.Override()
        public void onClick(android.view.View view) {
          showSubjectDialog();
        }
      });
    }
    if(photoAddView != null) {
      photoAddView.setOnClickListener(new android.view.View.OnClickListener(){
        @java.lang.Override()
        public void onClick(android.view.View view) {
          showPhotoPicker();
        }
      });
    }
    if(sendButton != null) {
      sendButton.setOnClickListener(new android.view.View.OnClickListener(){
        @java.lang.Override()
        public void onClick(android.view.View view) {
          validateAndSend();
        }
      });
    }
    mapFragment = ((com.google.android.gms.maps.SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map));
    setUpViews();
  }

  // Declared again with @Subscribe on this class so the event bus delivers these events here. Each
  // of the three handlers only delegates to the parent.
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
