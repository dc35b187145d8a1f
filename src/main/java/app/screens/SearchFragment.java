/*
 * Shows route-search results. searchParams holds origin, destination, time and the arrival flag,
 * and search() sends them with the enabled transfer modes to the navigate API, then shows
 * itineraries or an error status through RouteListModel. Otto handlers for the date-time picker
 * and the place swap change searchParams and search again. The bicycle and transit toggles store
 * their state in AppPreferences, and pull-to-refresh also runs search through refreshData. An
 * origin without a name is reverse-geocoded and saved to history.
 */
package app.screens;

import cz.privelor.app.api.responses.BaseResponse;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RouteListModel;
import com.squareup.otto.Subscribe;
import app.events.ScreenArgs;
import app.events.SwapPlacesEvent;
import app.events.TimedFlag;
import retrofit2.Call;
import app.presenters.Optionals;
import app.presenters.RequestExecutor;
import app.session.AppPreferences;
import app.session.FileStorage;
import app.ui.DensityUtils;
import app.ui.TextUtils2;
import app.events.DateTimePickerEvent;

import cz.privelor.app.NestedLinearLayoutManager;
import cz.privelor.app.R;
import cz.privelor.app.api.responses.GeoReverseResponse;
import cz.privelor.app.api.responses.NavigationResponse;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.query_params.QDouble;
import cz.privelor.app.models.query_params.QPlace;
import cz.privelor.app.models.query_params.QTModes;
import cz.privelor.app.models.query_params.QTime;
import cz.privelor.app.views.DateTimePicker;
import cz.privelor.app.views.DateTimePickerLayout;
import cz.privelor.app.views.SearchParamsView;
import cz.privelor.app.views.ToolbarView;

public class SearchFragment extends BaseFragment {

    RecyclerView resultsList;

    SearchParamsView resultsView;

    ImageView transitIcon;

    ImageView bicycleIcon;

    AppPreferences transferPrefs;
    FileStorage historyStore;

    SearchParams searchParams;

    RouteListModel resultsAdapter;

    /**
     * A place whose name equals this value is renamed by mergePlace to the server's name, the same
     * as an empty or null name.
     */
    String originName;

    @Override
    protected void setUpViews() {
        // Converts 58dp to pixels for this screen and sets it before the base setup runs.
        refreshTopMargin = DensityUtils.dpToPx(getContext(), 58f);

        super.setUpViews();

        refreshLayout.setDisableRefresh(false);

        resultsList.setLayoutManager(new NestedLinearLayoutManager(getContext(), RecyclerView.VERTICAL));
        resultsList.setAdapter(resultsAdapter = new RouteListModel());

        // Starts the refresh indicator; search() or refreshComplete later ends it.
        triggerRefresh();

        // With no destination, an empty placeholder Place avoids null for later getTo() calls, and
        // screen args with pick type TO are posted.
        if (searchParams.getTo() == null){
            searchParams.setTo(new Place("", null));
            eventBus.post(ScreenArgs.createRouteDetail(null, SearchPlaceFragment.PickType.TO));
        }

        resultsView.bindParams(searchParams, false);

        // An origin without a name is looked up by position; a destination that has a name is
        // added to the place history.
        if (TextUtils2.isNullOrEmpty(searchParams.getFrom().getName())) loadCurrentLocationName();
        if (TextUtils2.isNotEmpty(searchParams.getTo().getName())) historyStore.saveHistoryPlace(searchParams.getTo());

        // Shows an empty itinerary list until a search returns.
        showNavigation(null);


        updateTransferIcons();

    }

    @Override
    protected void refreshData() {

        super.refreshData();
        search();
    }


    private void updateTransferIcons() {

        // If both modes are off, both are switched back on, so at least one mode stays enabled; a
        // mode without a stored value counts as enabled.
        if (!transferPrefs.isSearchBikeEnabled().getOr(true) && !transferPrefs.isSearchPublicTransEnabled().getOr(true)) {
            transferPrefs.isSearchPublicTransEnabled().put(true);
            transferPrefs.isSearchBikeEnabled().put(true);
        }

        // Filter 0 leaves an enabled icon as drawn, and a disabled one is tinted white.
        transitIcon.setColorFilter(transferPrefs.isSearchPublicTransEnabled().getOr(true) ? 0 : Color.WHITE);
        bicycleIcon.setColorFilter(transferPrefs.isSearchBikeEnabled().getOr(true) ? 0 : Color.WHITE);

        app.ui.ViewAccessibility accessibility = app.ui.ViewAccessibility.instance;
        accessibility.applyButtonState(transitIcon, (transferPrefs.isSearchPublicTransEnabled().getOr(true)));
        accessibility.applyButtonState(bicycleIcon, transferPrefs.isSearchBikeEnabled().getOr(true));

    }

    @Subscribe
    public void onDateTimePickerOpen(DateTimePickerEvent event) {

        DateTimePicker picker = DateTimePickerLayout.create(getContext());
        picker.setArrival(event.getArrival());

        // A stored time of 0 means "now", so the picker opens at the current time.
        if (searchParams.getWhen() == 0){
            picker.setWhen(System.currentTimeMillis());
        } else {
            picker.setWhen(searchParams.getWhen());
        }

        showBottomSheet(picker);

    }

    @Subscribe
    public void onDateTimePickerSelection(TimedFlag flag) {

        // isValid() of the flag becomes the arrival flag and its timestamp the search time, then
        // the search runs again.
        dismissBottomSheet();

        searchParams.setArrival(flag.isValid());
        searchParams.setWhen(flag.getTimestamp());

        showNavigation(null);
        researchAfterChange();
    }


    @Subscribe
    public void onSwapPlaces(SwapPlacesEvent event) {

        // Swaps the Place objects themselves, so names, positions and stop ids move with them.
        Place temp = searchParams.getTo();
        searchParams.setTo(searchParams.getFrom());
        searchParams.setFrom(temp);

        showNavigation(null);
        search();

    }

    private void loadCurrentLocationName(){
        GeoPosition position = searchParams.getFrom().getGeoPosition();
        if (position != null) {

            // The response is applied only if it arrives; API errors and exceptions are ignored,
            // and the view is rebound only while it still exists.
            Call<BaseResponse<GeoReverseResponse>> call = apiService.geoReverse(new QDouble(position.getLat()), new QDouble(position.getLon()), 16);
            apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<GeoReverseResponse>() {
                @Override
                public void onFinnaly() {
                }

                @Override
                public void onOk(GeoReverseResponse data) {
                    searchParams.setFrom(new Place(data.getName(), position));
                    historyStore.saveHistoryPlace(searchParams.getFrom());
                    if (resultsView != null) resultsView.bindParams(searchParams, false);
                }

                @Override
                public void onApiError(int httpCode, int apiCode, String message) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });

        }
    }

    void search() {

        // Runs only with complete parameters; otherwise the refresh indicator is simply ended.
        if (searchParams.hasCompleteParams()) {
            triggerRefresh();

            GeoPosition to = searchParams.getTo().getGeoPosition();
            GeoPosition from = searchParams.getFrom().getGeoPosition();
            long timestamp = searchParams.getWhen();

            // A time of 0 again means "now".
            if (timestamp == 0) timestamp = System.currentTimeMillis();

            // Disabled modes become null entries and WALK is always included; for example, bicycle
            // off with transit on gives {null, TRANSIT, WALK}.
            Call<BaseResponse<NavigationResponse>> call = apiService.navigate(
                    new QPlace(from.getLat(), from.getLon(), searchParams.getFrom().getStopId()),
                    new QPlace(to.getLat(), to.getLon(), searchParams.getTo().getStopId()),
                    new QTime(timestamp),
                    new QTModes(new TransferMode[]{transferPrefs.isSearchBikeEnabled().getOr(true) ? TransferMode.BICYCLE_RENT : null, transferPrefs.isSearchPublicTransEnabled().getOr(true) ? TransferMode.TRANSIT : null, TransferMode.WALK}),
                    searchParams.isArrival(),
                    true,
                    searchParams.getFrom().isCity(),
                    searchParams.getTo().isCity());

            apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<NavigationResponse>() {
                @Override
                public void onFinnaly() {
                    // The refresh indicator is ended from this callback.
                    refreshComplete(true);
                }

                @Override
                public void onOk(NavigationResponse data) {
                    // Merges the server-resolved places into the current ones before the
                    // itineraries are shown.
                    mergePlace(searchParams.getFrom(), data.getSearchParams().getFrom());
                    mergePlace(searchParams.getTo(), data.getSearchParams().getTo());

                    showNavigation(data);
                }

                @Override
                public void onApiError(int httpCode, int apiCode, String message) {
                    showError(apiCode, message);
                }

                @Override
                public void onException(Throwable exception) {
                    // Shows the generic error with code 0, only while the view still exists, since
                    // it supplies the context for the string.
                    if (resultsView != null) showError(0, resultsView.getContext().getString(R.string.gen_error));
                }
            });
        } else {
            refreshComplete(true);
        }
    }

    /**
     * The description is always replaced; the name is replaced only when it is null, empty or
     * equal to originName.
     */
    private void mergePlace(Place place, Place newPlace) {
        place.setDescription(newPlace.getDescription());
        String name = place.getName();
        if (name == null || name.equals("") || name.equals(originName))
            place.setName(newPlace.getName());
    }

    void toggleBicycle() {
        // Flips the stored value, treating a missing value as enabled. updateTransferIcons then
        // switches both modes back on if both ended up off, and the search is repeated.
        transferPrefs.isSearchBikeEnabled().put(!transferPrefs.isSearchBikeEnabled().getOr(true));
        updateTransferIcons();

        search();
    }

    void toggleTransit() {
        transferPrefs.isSearchPublicTransEnabled().put(!transferPrefs.isSearchPublicTransEnabled().getOr(true));
        updateTransferIcons();

        search();
    }


    void showError(int apiCode, String message) {
        if (resultsView != null) {
            resultsView.bindParams(searchParams, false);
            resultsAdapter.showStatus(searchParams, apiCode, message);
        }
    }

    /**
     * A null result shows the list without itineraries, as used before a search completes.
     */
    void showNavigation(NavigationResponse result) {
        if (resultsView != null) {
            resultsView.bindParams(searchParams, false);
            resultsAdapter.showItineraries(searchParams, result);
        }
    }

    void researchAfterChange() {
        search();
    }

    @Override
    public View getAccessibilityView() {
        return Optionals.mapOrDefault(navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
    }
}
