/*
 * Searches routes as the user types and shows them in an expandable list. Every text change
 * cancels the previous request and either clears the list or shows a loading row until the new
 * suggestions arrive. Results are sorted and flattened by rebuildList into spacer, route, channel
 * and pattern rows. A route-expand event toggles one route, rebuilds the list and, on expanding,
 * smoothly scrolls that route's row to the top using positions recorded during the rebuild.
 */
package app.screens;

import cz.privelor.app.api.responses.BaseResponse;

public class RouteSearchFragment extends app.screens.BaseFragment {
  android.widget.EditText searchInput;

  androidx.recyclerview.widget.RecyclerView recyclerView;

  app.client.AppConfig channelRepository;

  java.util.List<cz.privelor.app.models.Route> routes;

  app.adapters.RowAdapter routeAdapter = new app.adapters.RowAdapter();

  /**
   * Ids of expanded routes. This set survives new searches, so a route stays expanded when it
   * appears in later results.
   */
  java.util.HashSet<java.lang.String> expandedRouteIds = new java.util.HashSet<java.lang.String>();

  /**
   * Row index of each route, filled only by rebuildList. onRouteExpand reads it to scroll.
   */
  private final java.util.Map<java.lang.String, java.lang.Integer> routePositions = new java.util.HashMap<java.lang.String, java.lang.Integer>();

  private retrofit2.Call<BaseResponse<cz.privelor.app.api.responses.RouteSuggestResponse>> pendingCall;

  /**
   * Only the newest call counts. Each callback checks that its call is still pendingCall, so a
   * slower response from older text cannot overwrite newer results. Failures of the current call
   * clear the list. An empty or null text clears it without a request.
   */
  private void searchRoutes(java.lang.String text) {
    if(pendingCall != null) {
      pendingCall.cancel();
      pendingCall = null;
    }
    if(app.ui.TextUtils2.isNullOrEmpty(text)) {
      routeAdapter.setRows(new java.util.ArrayList<app.items.ListItem>());
    }
    else {
      final retrofit2.Call<BaseResponse<cz.privelor.app.api.responses.RouteSuggestResponse>> call = apiService.suggestRoutes(text);
      pendingCall = call;
      routeAdapter.setRows(java.util.Collections.singletonList(new app.items.WeightedItem(175.0f, getString(cz.privelor.app.R.string.gen_loading))));
      apiExecutor.enqueue(call, new app.presenters.RequestExecutor.ResponseCallback<cz.privelor.app.api.responses.RouteSuggestResponse>() {
        @java.lang.Override()
        public void onApiError(int statusCode, int subcode, java.lang.String message) {
          if(call != pendingCall) {
            return;
          }
          routeAdapter.setRows(new java.util.ArrayList<app.items.ListItem>());
        }

        @java.lang.Override()
        public void onException(java.lang.Throwable e) {
          if(call != pendingCall) {
            return;
          }
          routeAdapter.setRows(new java.util.ArrayList<app.items.ListItem>());
        }

        @java.lang.Override()
        public void onFinnaly() {
        }

        @java.lang.Override()
        public void onOk(cz.privelor.app.api.responses.RouteSuggestResponse value) {
          if(call != pendingCall) {
            return;
          }
          routes = value.getRoutes();
          // Sorts the response's own list in place, comparing the short names as strings after
          // each has passed through TextUtils2.padNumber.
          java.util.Collections.sort(routes, (cz.privelor.app.models.Route route1, cz.privelor.app.models.Route route2) -> compareByShortName(route1, route2));
          rebuildList();
        }

        private static int compareByShortName(cz.privelor.app.models.Route route1, cz.privelor.app.models.Route route2) {
          return app.ui.TextUtils2.padNumber(route1.getShortName()).compareTo(app.ui.TextUtils2.padNumber(route2.getShortName()));
        }
      });
    }
  }

  @java.lang.Override()
  protected void setUpViews() {
    super.setUpViews();
    recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(routeAdapter);
    recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
      @java.lang.Override()
      public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging the list hides the soft keyboard.
        if(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING == newState) {
          app.ui.DeviceUtils.hideKeyboard(getActivity());
        }
      }
    });
    searchInput.addTextChangedListener(new android.text.TextWatcher() {
      @java.lang.Override()
      public void afterTextChanged(android.text.Editable editable) {
      }

      @java.lang.Override()
      public void beforeTextChanged(java.lang.CharSequence s, int start, int count, int after) {
      }

      // Fires a search on every edit, including deletions that empty the field.
      @java.lang.Override()
      public void onTextChanged(java.lang.CharSequence s, int start, int befored,
          int count) {
        if(searchInput != null) {
          searchRoutes(searchInput.getText().toString());
        }
      }
    });
    app.ui.DeviceUtils.showKeyboard(searchInput);
  }

  /**
   * A code already in the set collapses that route, and an unknown code expands it. The scroll
   * happens only on expand, after rebuildList has refreshed routePositions.
   */
  @com.squareup.otto.Subscribe()
  public void onRouteExpand(app.events.CodeValue params) {
    app.ui.DeviceUtils.hideKeyboardFromView(searchInput);
    if(expandedRouteIds.contains(params.getCode())) {
      expandedRouteIds.remove(params.getCode());
      rebuildList();
    }
    else {
      expandedRouteIds.add(params.getCode());
      rebuildList();
      // Slowly scroll the expanded route to the top of the list.
      androidx.recyclerview.widget.RecyclerView.SmoothScroller smoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(getContext()) {
        @java.lang.Override()
        protected int getVerticalSnapPreference() {
          return androidx.recyclerview.widget.LinearSmoothScroller.SNAP_TO_START;
        }

        @java.lang.Override()
        protected float calculateSpeedPerPixel(android.util.DisplayMetrics displayMetrics) {
          // Milliseconds per pixel. At 480 dpi this gives 100 / 480 ≈ 0.21 ms, so a 1000-pixel
          // scroll takes about 208 ms.
          return 100f / displayMetrics.densityDpi;
        }
      };
      int targetPosition = routePositions.get(params.getCode());
      smoothScroller.setTargetPosition(targetPosition);
      recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }
  }

  /**
   * Layout: one 8-weight spacer, then for each route a 7 spacer, the route row, and, if expanded,
   * its channel rows followed by its patterns, then a 17 spacer. Example with two collapsed
   * routes: indices 0 to 5 are 8, 7, route A, 17, 7, route B. So A is recorded at 2 and B at 5. If
   * routes is null, only the top spacer is shown.
   */
  void rebuildList() {
    routePositions.clear();
    java.util.List<app.items.ListItem> rows = new java.util.ArrayList<app.items.ListItem>();
    rows.add(new app.items.LayoutItem(8.0f));
    if(routes != null) {
      for(cz.privelor.app.models.Route route : routes) {
        rows.add(new app.items.LayoutItem(7.0f));
        rows.add(new app.items.RouteItem(route, expandedRouteIds.contains(route.getId())));
        routePositions.put(route.getId(), rows.size() - 1);
        if(expandedRouteIds.contains(route.getId())) {
          for(cz.privelor.app.models.CmsChannelItem channelItem : channelRepository.getRestrictedItemsForRoute(route.getShortName())) {
            rows.add(new app.items.ChannelItemRow(channelItem));
          }
          for(cz.privelor.app.models.Pattern pattern : route.getPatterns()) {
            rows.add(new app.items.PatternItem(pattern));
          }
        }
        rows.add(new app.items.LayoutItem(17.0f));
      }
    }
    routeAdapter.setRows(rows);
  }
}
