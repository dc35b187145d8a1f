/*
 * Shows route search results for a SearchParams value on top of SearchFragment. onCreate sets
 * preferences, the "my position" label, the navbar flag and the search params. Arguments are
 * applied first and saved state afterwards, with this fragment registered on its own notifier.
 * After the view is created, the notifier triggers onViewChanged, which binds the params view,
 * result list and mode icons, wires the transit and bicycle toggles, finds the map fragment and
 * calls setUpViews. Several parent actions are re-posted to the UI thread after fixed delays, and
 * six event handlers are declared again for the event bus.
 */
package app.screens;

public final class SearchResultFragment extends app.screens.SearchFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private android.view.View rootView;

  private final org.androidannotations.api.view.OnViewChangedNotifier scopeManager = new org.androidannotations.api.view.OnViewChangedNotifier();

  public SearchResultFragment() {
    new java.util.HashMap<>();
  }

  public static app.screens.SearchResultFragment.SearchResultFragmentBuilder newInstance() {
    return new app.screens.SearchResultFragment.SearchResultFragmentBuilder();
  }

  /**
   * Order matters: readArguments sets searchParams from the builder, and readSearchParams may then
   * replace it with the saved copy. All services come from the host activity, which must be
   * present.
   */
  private void initDependencies(android.os.Bundle savedInstanceState) {
    android.content.res.Resources res = getActivity().getResources();
    transferPrefs=new app.session.AppPreferences(getActivity());
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Default label for the origin, taken from the current locale's string resources.
    originName = res.getString(cz.privelor.app.R.string.gen_my_position);
    refreshTopMargin = res.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);
    readArguments();
    eventBus=app.client.ListenerRegistry.getInstance(getActivity());
    apiFactory=app.client.AppRetrofitProvider.getInstance(getActivity());
    apiExecutor=app.presenters.AppRequestExecutor.create(getActivity(), this);
    historyStore=app.session.SharedFileStorage.getInstance(getActivity());
    readSearchParams(savedInstanceState);
  }

  private void readArguments() {
    android.os.Bundle args = getArguments();
    if(args != null) {
      if(args.containsKey("isNavbarVisible")) {
        navbarVisible=args.getBoolean("isNavbarVisible");
      }
      if(args.containsKey("searchParams")) {
        searchParams=args.getParcelable("searchParams");
      }
    }
  }

  /**
   * Runs only when there is saved state. It then overwrites the argument value with whatever
   * onSaveInstanceState stored, including null. After a rotation, the params the user last edited
   * therefore win over the original arguments.
   */
  private void readSearchParams(android.os.Bundle args) {
    if(args == null) {
      return;
    }
    searchParams=args.getParcelable("searchParams");
  }

  @java.lang.Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // Route view notifications to this fragment's notifier while it is set up.
    org.androidannotations.api.view.OnViewChangedNotifier curs = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(scopeManager);
    // Set up before the parent's onCreate, while scopeManager is current, so the registration goes
    // to this fragment's notifier.
    initDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(curs);
  }

  @java.lang.Override()
  public android.view.View onCreateView(android.view.LayoutInflater inflater,
      android.view.ViewGroup container,
      android.os.Bundle savedInstanceState) {
    // The fragment's own frg_search_result layout is inflated only if the parent returns no view.
    android.view.View  view = super.onCreateView(inflater, container, savedInstanceState);
    if(view == null) {
      view = inflater.inflate(cz.privelor.app.R.layout.frg_search_result, container, false);
    }
    rootView = view;
    return view;
  }

  /**
   * Clears every view field bound in onViewChanged, and the root, so nothing refers to the
   * destroyed views.
   */
  @java.lang.Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    navbar = null;
    mapScreenshotView = null;
    refreshLayout = null;
    resultsView = null;
    resultsList = null;
    transitIcon = null;
    bicycleIcon = null;
  }

  /**
   * Writes the current params under the key that readSearchParams restores.
   */
  @java.lang.Override
  public void onSaveInstanceState(android.os.Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("searchParams", searchParams);
  }

  /**
   * The parent's implementation runs 200 ms later on the UI thread.
   */
  @java.lang.Override
  public void performAccessibilityClick() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.SearchResultFragment.super.performAccessibilityClick();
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
        app.screens.SearchResultFragment.super.updateInsets();
      }
    }, 2000);
  }

  /**
   * Returns null before the view exists or after it is destroyed.
   */
  @java.lang.Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  /**
   * build() creates a SearchResultFragment and attaches the argument bundle. withSearchParams puts
   * the params under the key that readArguments reads.
   */
  public static class SearchResultFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<SearchResultFragmentBuilder, SearchFragment> {
    @java.lang.Override
    public app.screens.SearchFragment build() {
      app.screens.SearchResultFragment fragment = new app.screens.SearchResultFragment();
      fragment.setArguments(args);
      return fragment;
    }

    public app.screens.SearchResultFragment.SearchResultFragmentBuilder withSearchParams(
        cz.privelor.app.models.SearchParams searchParams) {
      args.putParcelable("searchParams", searchParams);
      return this;
    }
  }

  /**
   * The coordinator layout is looked up but only held in a local. Listeners go only on icons that
   * exist in the layout, and setUpViews runs last so the bound fields and map fragment are ready.
   */
  @java.lang.Override
  public void onViewChanged(org.androidannotations.api.view.HasViews view) {
    navbar = ((cz.privelor.app.views.ToolbarView) view.internalFindViewById(cz.privelor.app.R.id.navbar));
    mapScreenshotView = ((android.widget.ImageView) view.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder));
    refreshLayout = ((me.dkzwm.widget.srl.SmoothRefreshLayout) view.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout));
    resultsView = ((cz.privelor.app.views.SearchParamsView) view.internalFindViewById(cz.privelor.app.R.id.frg_search_result_params));
    resultsList = ((androidx.recyclerview.widget.RecyclerView) view.internalFindViewById(cz.privelor.app.R.id.frg_search_result_recycler_view));
    final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = ((androidx.coordinatorlayout.widget.CoordinatorLayout) view.internalFindViewById(cz.privelor.app.R.id.frg_search_result_coord));
    transitIcon = ((android.widget.ImageView) view.internalFindViewById(cz.privelor.app.R.id.frg_search_result_pt_btn));
    bicycleIcon = ((android.widget.ImageView) view.internalFindViewById(cz.privelor.app.R.id.frg_search_result_bike_btn));
    if(transitIcon != null) {
      transitIcon.setOnClickListener(new android.view.View.OnClickListener(){
        @java.lang.Override()
        public void onClick(android.view.View view) {
          toggleTransit();
        }
      });
    }
    if(bicycleIcon != null) {
      bicycleIcon.setOnClickListener(new android.view.View.OnClickListener(){
        @java.lang.Override()
        public void onClick(android.view.View view) {
          toggleBicycle();
        }
      });
    }
    mapFragment = ((com.google.android.gms.maps.SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map));
    setUpViews();
  }

  @java.lang.Override()
  @com.squareup.otto.Subscribe()
  public void onDateTimePickerOpen(app.events.DateTimePickerEvent event) {
    super.onDateTimePickerOpen(event);
  }

  @java.lang.Override()
  @com.squareup.otto.Subscribe()
  public void onDateTimePickerSelection(app.events.TimedFlag event) {
    super.onDateTimePickerSelection(event);
  }

  @java.lang.Override()
  @com.squareup.otto.Subscribe()
  public void onNewDeviceLocation(app.events.LocationHolder event) {
    super.onNewDeviceLocation(event);
  }

  @java.lang.Override()
  @com.squareup.otto.Subscribe()
  public void onSwapPlaces(app.events.SwapPlacesEvent event) {
    super.onSwapPlaces(event);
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

  /**
   * Posts the parent's re-search to the UI thread 500 ms later. The call returns immediately, so
   * the parent's search does not start at once.
   */
  @java.lang.Override()
  void researchAfterChange() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable(){
      @java.lang.Override()
      public void run() {
        app.screens.SearchResultFragment.super.researchAfterChange();
      }
    }, 500);
  }
}
