/*
 * Lists the stops of one trip, or of a route pattern when pattern is set, and offers navbar
 * actions to open the timetable and to toggle an arrival alert chosen in a bottom sheet.
 * setUpViews hides the sheet, sets up the list and calls loadStops, which shows a loading row and
 * requests the pattern or the trip. showPatternStops or showTripStops then turns the response into
 * rows. showTripStops also keeps tripResponse, currentStopTime and lastStopTime, which the
 * expand-past-stops event and the alert flow read later, so both depend on a trip response having
 * arrived. Bus events deliver the expand request and the minutes picked in the sheet.
 */
package app.screens;

import cz.privelor.app.api.responses.BaseResponse;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cz.privelor.app.R;
import cz.privelor.app.adapters.row_views.StopRowView;
import cz.privelor.app.api.responses.PatternResponse;
import cz.privelor.app.api.responses.StopTimesResponse;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.Pattern;
import cz.privelor.app.models.Route;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.Trip;
import app.ui.Logger;
import cz.privelor.app.utils.NavigationNotifier;
import cz.privelor.app.views.CountdownPicker;
import cz.privelor.app.views.ParallaxRecyclerView;
import cz.privelor.app.views.ToolbarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.adapters.RowAdapter;
import app.client.AppConfig;
import app.events.AutoUpdateEvent;
import app.events.NameValue;
import app.events.NumberValue;
import app.items.ChannelItemRow;
import app.items.EdgeGroupItem;
import app.items.LabelCountItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.RouteTripItem;
import app.items.TransferSegmentItem;
import app.items.WeightedItem;
import app.presenters.Optionals;
import app.presenters.RequestExecutor;
import app.session.FileStorage;
import app.ui.DensityUtils;

import com.squareup.otto.Subscribe;

import retrofit2.Call;

public class TripDetailFragment extends BaseFragment {
    String tripId;
    Pattern pattern;
    Stop currentStop;
    AppConfig cmsRepository;
    FileStorage alarmStore;
    Trip trip;
    BottomSheetBehavior sheetBehavior;
    StopTimesResponse tripResponse;
    StopTime currentStopTime, lastStopTime;
    /**
     * Once set by onExpandPastStops it stays true, because loadStops does not reset it, so a
     * refresh keeps past stops expanded.
     */
    boolean pastStopsExpanded = false;

    ParallaxRecyclerView stopsRecycler;
    CountdownPicker bottomSheetView;
    View dimView;

    /**
     * Created with the fragment, so it outlives view recreation; setUpViews attaches it to each
     * new list.
     */
    RowAdapter stopsAdapter = new RowAdapter();

    /**
     * Does nothing when the route name or navbar is null, so a route without a short name gets no
     * download button.
     */
    private void showDownloadAction(String routeName) {
        if (routeName == null || navbar == null) {
            return;
        }

        navbar.setActionIcon(R.drawable.icons_download, R.string.accessibility_trip_detail_download, view -> onDownloadClick(routeName, view));
        navbar.getActionBtn2().setBackgroundResource(R.drawable.navbar_back_circle);
    }

    /**
     * The icon shows whether alarmStore holds a notification for tripId; each toggle and each
     * picker result calls this again to repaint it.
     */
    private void showAlertAction() {
        if (tripId == null) {
            return;
        }

        boolean notify = alarmStore.isTripNotificationSet(tripId);

        navbar.setActionButton(
            notify ? R.drawable.navbar_notify_on : R.drawable.navbar_notify,
            R.string.accessibility_trip_detail_alert,
            this::onAlertClick
        );
        navbar.getActionBtn().setBackgroundResource(R.drawable.navbar_back_circle);
    }

    private void onDownloadClick(String routeName, View btn) {
        openTimetable(routeName);
    }

    /**
     * Acts as a toggle. With an alert stored, it clears it by saving null, repaints the icon and
     * cancels the alarm. Otherwise it only opens the sheet collapsed, and the alert is saved later
     * in onTimePickerSelection.
     */
    private void onAlertClick(View btn) {
        if (alarmStore.isTripNotificationSet(tripId)) {
            alarmStore.saveTripNotification(tripId, null);
            showAlertAction();

            NavigationNotifier.cancelTripAlarm(getContext(), tripId);
        } else {
            if (currentStopTime != null) {
                // The arrival value is multiplied by 1000, so it is treated as seconds and passed
                // on in milliseconds: 3600 becomes 3600000.
                bottomSheetView.setArrivalTime(currentStopTime.getRealtimeArrival() * 1000L);
            }

            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * The trip's own timetable URL wins. With no trip loaded yet or no URL, the PDF link is built
     * instead. When no app handles the link, the exception is only logged.
     */
    private void openTimetable(String lineNumber) {
        if (trip != null && trip.getTimetableUrl() != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(trip.getTimetableUrl()));

            try {
                getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                Logger.logException(e);
            }
        } else {
            openPdfFallback(lineNumber);
        }
    }

    private void openPdfFallback(String lineNumber) {
        String timetableUrl = cmsRepository.getTimetablePdfUrl();
        String link;
        try {
            // Numeric line names are zero-padded to three digits: "7" gives the base plus
            // "007.pdf" and "123" gives "123.pdf", while "1234" stays "1234.pdf".
            link = String.format(Locale.US, "%s%03d.pdf", timetableUrl, Integer.parseInt(lineNumber));
        } catch (Exception e) {
            // Non-numeric names make parseInt throw, and a single 0 is prefixed instead: "X1"
            // gives the base plus "0X1.pdf".
            link = String.format(Locale.US, "%s0%s.pdf", timetableUrl, lineNumber);
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));

        try {
            getContext().startActivity(i);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }

    @Override
    protected String getScreenName() {
        return "5b8e69679c16fb124af1b101";
    }

    @Override
    public View getAccessibilityView() {
        return Optionals.mapOrDefault(navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
    }

    @Override
    protected View[] getPaddedViews() {
        return new View[] {navbar};
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        // The sheet starts hidden, which needs setHideable(true); its peek height is 220 dp
        // converted to pixels.
        sheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        sheetBehavior.setPeekHeight(DensityUtils.dpToPx(getContext(), 220));
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The dim view takes clicks only while the sheet is collapsed, and a click there
                // hides the sheet. Expanding refreshes the arrival time from currentStopTime.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dimView.setOnClickListener(null);
                    dimView.setClickable(false);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dimView.setClickable(true);
                    dimView.setOnClickListener(this::hideSheet);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (currentStopTime != null) {
                        bottomSheetView.setArrivalTime(currentStopTime.getRealtimeArrival() * 1000L);
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset runs from -1 when hidden, through 0 when collapsed, to 1 when
                // expanded, so the alpha formula gives 0, 0.5 and 1. NaN is treated as collapsed.
                if (Float.isNaN(slideOffset)) {
                    slideOffset = 0f;
                }

                if (dimView != null) {
                    dimView.setAlpha((slideOffset + 1) / 2f);
                }
            }

            // Declared in the callback so that this::hideSheet refers to it. Besides hiding the
            // sheet, it clears the dim view's click handling itself.
            private void hideSheet(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                dimView.setOnClickListener(null);
                dimView.setClickable(false);
            }
        });

        stopsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        stopsRecycler.setAdapter(stopsAdapter);
        stopsRecycler.addScrollListener(navbar);

        // Top padding for the status bar, with clipping turned off, lets rows scroll under the
        // status bar while the first row starts below it.
        if (statusBarInsets != null) {
            stopsRecycler.setPadding(0, statusBarInsets.top, 0, 0);
        }
        stopsRecycler.setClipToPadding(false);

        loadStops();
        // Only a trip has an alert, so pattern-only screens get no alert button.
        if (tripId != null) {
            showAlertAction();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        loadStops();
    }

    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {

    }

    @Subscribe
    public void onExpandPastStops(NameValue event) {
        // Matches the LabelCountItem created with tripId as its name in showTripStops. It then
        // rebuilds the rows from the cached tripResponse without a new request.
        if (event.getName().equals(tripId)) {
            pastStopsExpanded = true;
            showTripStops(tripResponse);
        }
    }

    @Subscribe
    public void onTimePickerSelection(NumberValue event) {
        // The sheet is hidden in every case, and a null number saves nothing. Otherwise the alert
        // time is now plus the minutes in milliseconds: 15 gives 900000 ms ahead.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (event.getNumber() != null) {
            alarmStore.saveTripNotification(tripId, System.currentTimeMillis() + event.getNumber() * 60 * 1000);

            // Uses the trip and the current and last stop times kept by the latest showTripStops.
            NavigationNotifier.showTripNotification(getContext(), tripResponse.getTrip(), currentStopTime, lastStopTime, event.getNumber());
        }

        showAlertAction();
    }

    /**
     * Builds rows in this order: a spacer, the route header, restricted channel items for the
     * route short name, a top edge with the stop label, one segment per stop, and a bottom edge.
     * The first and last stops are tested before currentStop, so with four stops and currentStop
     * third the kinds are START, NORMAL, CURRENT, END. A current stop that is first or last keeps
     * START or END.
     */
    void showPatternStops(PatternResponse response) {
        List<ListItem> items = new ArrayList<>();
        Route route = response.getRoute();

        items.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, 0, 60));
        items.add(new RouteTripItem(route, pattern));
        for (CmsChannelItem i : cmsRepository.getRestrictedItemsForRoute(route.getShortName())) {
            items.add(new ChannelItemRow(i));
        }

        items.add(new EdgeGroupItem(EdgeGroupItem.Edge.TOP)
            .addValue(R.string.trip_detail_stop_time_label_stop, 55));
        TransferMode mode = route.getMode();
        Stop previousStop = null;
        int counter = 0;
        for (Stop s : response.getStops()) {
            TransferSegmentItem.SegmentKind kind = TransferSegmentItem.SegmentKind.NORMAL;
            if (counter == 0) {
                kind = TransferSegmentItem.SegmentKind.START;
            } else if (counter == response.getStops().size() - 1) {
                kind = TransferSegmentItem.SegmentKind.END;
            } else if (s.equals(currentStop)) {
                kind = TransferSegmentItem.SegmentKind.CURRENT;
            }
            items.add(new TransferSegmentItem(kind, s, previousStop, mode).withCurrent(false));
            previousStop = s;
            counter++;
        }
        items.add(new EdgeGroupItem(EdgeGroupItem.Edge.BOTTOM));

        stopsAdapter.setRows(items);
        stopsAdapter.notifyDataSetChanged();
        showDownloadAction(route.getShortName());
    }

    void showTripStops(StopTimesResponse response) {
        tripResponse = response;
        // The response and its trip are both cached for the expand event, the alert flow and
        // openTimetable; the local trip below holds the same object.
        trip = response.getTrip();

        List<ListItem> items = new ArrayList<>();
        Trip trip = response.getTrip();

        items.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, 0, 60));
        items.add(new RouteTripItem(trip, response.getStopTimes()));
        for (CmsChannelItem i : cmsRepository.getRestrictedItemsForRoute(trip.getShortName())) {
            items.add(new ChannelItemRow(i));
        }

        items.add(new EdgeGroupItem(EdgeGroupItem.Edge.TOP)
            .addValue(R.string.trip_detail_stop_time_label_stop, 55)
            .addValue(R.string.trip_detail_stop_time_label_departure, 19));
        TransferMode mode = trip.getMode();
        StopTime previous = null;
        int counter = 0;
        // Current time in whole seconds, passed with each departure to StopRowView.isPast.
        long now = System.currentTimeMillis() / 1000;

        // A single expand row counts every collapsed stop and is added once, at the place of the
        // first one. With six stops where the second to fourth are past, the rows are START, the
        // expand row with count 3, the fifth stop, and END. A CURRENT stop in the past is
        // collapsed too.
        LabelCountItem expandButton = new LabelCountItem(tripId, 0);
        for (StopTime st : response.getStopTimes()) {
            TransferSegmentItem.SegmentKind kind = TransferSegmentItem.SegmentKind.NORMAL;
            boolean isBefore = StopRowView.isPast(now, st.getRealtimeDeparture());

            if (counter == 0) {
                kind = TransferSegmentItem.SegmentKind.START;
            } else if (counter == response.getStopTimes().size() - 1) {
                kind = TransferSegmentItem.SegmentKind.END;
                // lastStopTime and currentStopTime are set whether or not the stop is collapsed.
                // When no middle stop matches currentStop, currentStopTime keeps its earlier
                // value.
                lastStopTime = st;
            } else if (st.getStop().equals(currentStop)) {
                kind = TransferSegmentItem.SegmentKind.CURRENT;
                currentStopTime = st;
            }

            // Past intermediate stops are collapsed into a single expandable row until expanded.
            if (!pastStopsExpanded && isBefore && kind != TransferSegmentItem.SegmentKind.START && kind != TransferSegmentItem.SegmentKind.END) {
                expandButton.setCount(expandButton.getCount() + 1);
                if (!items.contains(expandButton)) {
                    items.add(expandButton);
                }
            } else {
                items.add(new TransferSegmentItem(kind, st, previous, mode).withCurrent(false));
            }

            // previous also advances over collapsed stops, so the first visible segment after the
            // expand row is linked to the last hidden stop.
            previous = st;
            counter++;
        }
        items.add(new EdgeGroupItem(EdgeGroupItem.Edge.BOTTOM));

        stopsAdapter.setRows(items);
        stopsAdapter.notifyDataSetChanged();
        showDownloadAction(trip.getShortName());
    }

    /**
     * Shows a loading row, then requests the pattern when one is set, and otherwise the trip by
     * tripId. Errors replace the rows with an error row only while a context is attached, since
     * getString needs one. onFinnaly ends the refresh with refreshComplete(true).
     */
    void loadStops() {
        triggerRefresh();
        stopsAdapter.setRows(Collections.singletonList(new WeightedItem(245, getString(R.string.gen_loading))));

        if (pattern != null) {
            Call<BaseResponse<PatternResponse>> call = apiService.getPattern(pattern.getId());

            apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<PatternResponse>() {

                @Override
                public void onOk(PatternResponse response) {
                    // A pattern response sets neither tripResponse nor trip, so past-stop
                    // expansion, the alert picker and the trip timetable URL stay tied to a trip
                    // load.
                    showPatternStops(response);
                }

                @Override
                public void onApiError(int statusCode, int errorCode, String errorMessage) {
                    if (getContext() != null) stopsAdapter.setRows(Collections.singletonList(new WeightedItem(245, getString(R.string.gen_error))));
                }

                @Override
                public void onException(Throwable t) {
                    if (getContext() != null) stopsAdapter.setRows(Collections.singletonList(new WeightedItem(245, getString(R.string.gen_error))));
                }

                @Override
                public void onFinnaly() {
                    refreshComplete(true);
                }
            });
        } else {
            Call<BaseResponse<StopTimesResponse>> call = apiService.getTrip(tripId);

            apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<StopTimesResponse>() {

                @Override
                public void onOk(StopTimesResponse response) {
                    showTripStops(response);
                }

                @Override
                public void onApiError(int statusCode, int errorCode, String errorMessage) {
                    if (getContext() != null) stopsAdapter.setRows(Collections.singletonList(new WeightedItem(245, getString(R.string.gen_error))));
                }

                @Override
                public void onException(Throwable t) {
                    if (getContext() != null) stopsAdapter.setRows(Collections.singletonList(new WeightedItem(245, getString(R.string.gen_error))));
                }

                @Override
                public void onFinnaly() {
                    refreshComplete(true);
                }
            });
        }
    }
}
