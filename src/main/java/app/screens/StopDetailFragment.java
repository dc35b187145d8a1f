package app.screens;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import cz.privelor.app.LinearLayoutManager;
import cz.privelor.app.R;
import cz.privelor.app.api.responses.StopDetailResponse;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.Trip;
import app.ui.Logger;
import cz.privelor.app.views.XRecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.ui.CollectionUtils;
import app.ui.DensityUtils;

import app.adapters.RowAdapter;

import app.items.DividerItem;
import app.items.EdgeGroupItem;
import app.items.LabelItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.StopItem;
import app.items.StopNamesItem;
import app.items.TripStopTimeItem;
import app.items.WeightedItem;

import com.squareup.otto.Subscribe;

import app.events.Tags;

import app.presenters.RequestExecutor;

import retrofit2.Call;

/**
 * Shows the departures of a single stop together with a map of its position.
 */
public class StopDetailFragment
extends    BaseFragment
implements  OnMapReadyCallback
{
	private static final String TAG = "StopDetailFragment";
	
	/**
	 * Each load asks for the span from startTime up to the top of the hour plus this many hours.
	 * For example, a start of 14:25:10 gives an end of 16:00:00, which is 5690 seconds.
	 */
	private static final int HOURS_TO_LOAD_MULTIPLIER = 2;
	private static final int MAX_MAP_MARGIN           = 34;

	String            stopId;
	List<Trip>        trips       = new ArrayList<>();
	RowAdapter        adapter     = new RowAdapter();
	LinearLayoutManager layoutManager;
	List<ListItem> items;
	
	GeoPosition       stopPosition;
	Stop              stop;
	XRecyclerView     recyclerView;
	Marker         stationMarker;
	ArrayList<String> filters     = new ArrayList<>();
	/**
	 * Moves forward after each successful load, so the next page starts where the last one ended.
	 */
	long              startTime   = 0L;
	/**
	 * Counts populateItems runs, including filter changes. While it is 0, the next run replaces
	 * the trip list instead of appending to it.
	 */
	int               loadCounter = 0;
	long              endTime     = 0L;

	/* ========================================
	 * === Display
	 * ======================================== */

	@Override
	protected View[] getPaddedViews() {
		return new View[]{navbar};
	}


	/* ========================================
	 * === Event handling.
	 * ======================================== */

	/**
	 * Handler for the filter changed event
	 * @param event containing the new set of tags
	 */
	@Subscribe
	public void onFilterChanged(Tags event) {
		// A filter change rebuilds the rows from trips already loaded, with no new request. An
		// empty batch adds nothing.
		filters.clear();
		filters.addAll(event.getTags());
		populateItems(new ArrayList<>());
	}

	// ========================================
	// Implementation details
	// ========================================

	/**
	 * Sets up the UI.
	 * Called once the views have been bound.
	 */
	@Override
	protected void setUpViews() {
		super.setUpViews();

		mapFragment.getMapAsync(this);

		layoutManager = new LinearLayoutManager(getContext(), 1, false);
		layoutManager.setExtraSpaceEnabled(true);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.setAdapter(adapter);
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingListener(new cz.privelor.app.views.XRecyclerView.LoadingListener() {
			// Loads the next block of departures
			@Override
			public void onLoadMore() {
				loadStopDetail();
			}

			@Override
			public void onRefresh() {}
		});

		navbar.setBackBtnBckAlpha(1f);
		recyclerView.addScrollListener(StopDetailFragment.this::onListScrolled);

		// These placeholder rows stay until the first response arrives.
		List<ListItem> loadingItems = new ArrayList<>();
		loadingItems.add(new LayoutItem(340f));
		loadingItems.add(new WeightedItem(175f, getString(R.string.gen_loading)));
		adapter.setRows(loadingItems);

		// Set initial time
		Calendar now = Calendar.getInstance();
		// The first request starts at the current moment.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
		calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
		startTime = calendar.getTimeInMillis();

		loadStopDetail();
	}


	/**
	 * Initiates the station detail retrieval call
	 */
	void loadStopDetail() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTime);
		// The end is rounded down to the hour and then moved two hours ahead. Later pages
		// therefore start on whole hours.
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.add(Calendar.HOUR_OF_DAY, HOURS_TO_LOAD_MULTIPLIER);
		endTime = calendar.getTimeInMillis();

		// Amount of time, in seconds, to load since the startTime
		final long durationSeconds = (endTime - startTime) / 1000;
		
		Call call;
		call = apiService.getStopDetail(stopId, startTime / 1000, durationSeconds);

		apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<StopDetailResponse>() {

			@Override
			public void onOk(StopDetailResponse response) {
				// The view may have been destroyed while the request was running
				if (recyclerView == null) {
					return;
				}
				// startTime only moves on success. A failed page keeps it, so the next scroll asks
				// for the same span again.
				startTime += durationSeconds * 1000;

				stop = response.getStop();
				final List<Trip> trips = response.getStop().getTrips();
				stopPosition = stop.getGeoPosition();
				populateItems(trips);
				// Loading more stops after 24 * 2 = 48 runs of populateItems. Filter changes count
				// towards that limit.
				recyclerView.setLoadingMoreEnabled(loadCounter < 24 * 2);
				updateMapCamera();
			}

			@Override
			public void onApiError(int code, int apiCode, String msg) {
				showFirstLoadError(msg);
			}

			@Override
			public void onException(Throwable t) {
				showFirstLoadError(t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString());
			}

			@Override
			public void onFinnaly() {
				// This runs after success and failure alike, and the view may be gone by then.
				if (recyclerView != null) {
					recyclerView.loadMoreComplete();
				}
			}
		});
	}


	/**
	 * Replaces the loading placeholder rows with the given message when the first load fails.
	 * @param message text to show in place of the loading row; null shows the general error
	 */
	private void showFirstLoadError(String message) {
		if (recyclerView == null || loadCounter != 0) {
			return;
		}
		List<ListItem> errorItems = new ArrayList<>();
		errorItems.add(new LayoutItem(340f));
		errorItems.add(new WeightedItem(175f, message != null ? message : getString(R.string.gen_error)));
		adapter.setRows(errorItems);
	}

	/**
	 * Tells if the line of the trip is not among the selected filters
	 * @param trip the trip to check
	 * @return true if the trip's line is not selected
	 */
	private boolean isNotInFilter(Trip trip) {
		return !filters.contains(trip.getShortName());
	}

	/**
	 * Sets up items according to the selected filters and date-time reference.
	 * Accesses to {@link #trips} are synchronized.
	 *
	 * @param trips Newly loaded trips of the selected stop
	 */
	private void populateItems(List<Trip> trips) {
		if (getContext() == null) {
			return;
		}

		// The first load replaces the list and later loads append to it.
		if (loadCounter == 0) {
			this.trips.clear();
		}
		synchronized (this.trips) {
			for (Trip trip : trips) {
				this.trips.add(trip);
			}
		}

		items = new ArrayList<>();
		items.add(new LayoutItem(340f));
		items.add(new StopItem(stop).withEnabled(false));
		items.add(new StopNamesItem(stop, filters));

		Calendar cal = Calendar.getInstance();
		int startDay = cal.get(Calendar.DAY_OF_YEAR);

		DateFormat df = SimpleDateFormat.getDateInstance();

		// Filtering works on a copy, so this.trips keeps every loaded trip for later filter
		// changes.
		List<Trip> filteredItems = new ArrayList<>(this.trips);
		if (!filters.isEmpty()) {
			CollectionUtils.removeIf(filteredItems, candidate -> StopDetailFragment.this.isNotInFilter((Trip) candidate));
		}
		if (filteredItems.isEmpty()) {
			items.add(new DividerItem(0, 0, 0));
		}
		else {
			// A value of -1 means no group has been opened yet, so the first header gets no label
			// above it.
			int lastHour = -1;

			for (Trip trip : filteredItems) {
				// The arrival time is in epoch seconds. Multiplying by 1000L keeps the product in
				// long arithmetic.
				cal.setTimeInMillis(trip.getRealtimeArrival() * 1000L);
				int currentHour = cal.get(Calendar.HOUR_OF_DAY);
				if (currentHour != lastHour) {
					// The date of the label is taken from one hour before the trip. The label
					// covers lastHour+1 to currentHour+1; for example, 14 and 16 give "15:00 -
					// 17:00".
					cal.add(Calendar.HOUR_OF_DAY, -1);
					if (lastHour != -1) {
						int stopDay = cal.get(Calendar.DAY_OF_YEAR);
						int dayDelta = stopDay - startDay;
						// After hour 23, stepping back from 00:xx lands on the previous day.
						// Only then is 1 added to the day offset; resetting lastHour makes the
						// label start at "00:00" on the new day.
						if (lastHour == 23) {
							if (currentHour == 0) {
								dayDelta = dayDelta + 1;
							}
							lastHour = -1;
						}
						String dateString;
						dateString = df.format(cal.getTimeInMillis() + 1000L);
						// An offset of 0 to 5 picks a day name from R.array.days. Anything else,
						// including a negative offset across a year end, keeps the formatted date.
						if (dayDelta >= 0 && dayDelta < 6) {
							String[] days = getResources().getStringArray(R.array.days);
							dateString = days[dayDelta].toUpperCase();
						}
						// If the list ends with a header, that group has no trips, so the header
						// is removed along with its label. The stop names row is never removed.
						if (items.get(items.size() - 1) instanceof EdgeGroupItem) {
							items.remove(items.size() - 1);
							if (!(items.get(items.size() - 1) instanceof StopNamesItem)) {
								items.remove(items.size() - 1);
							}
						} else {
							items.add(new EdgeGroupItem(EdgeGroupItem.Edge.BOTTOM));
						}
						items.add(new LabelItem(String.format(Locale.forLanguageTag("cs"),
							"%s %02d:00 - %02d:00", dateString, lastHour + 1, currentHour + 1)));
					}
					items.add(new EdgeGroupItem(EdgeGroupItem.Edge.TOP)
						.addValue(R.string.stop_detail_label_number, 15f)
						.addValue(R.string.stop_detail_label_direction, 90f)
						.addValue(R.string.stop_detail_label_departure, 15f));
					lastHour = currentHour;
				}
				if (filters.isEmpty() || filters.contains(trip.getShortName())) {
					items.add(new TripStopTimeItem(trip, stop));
				}
			}
			// This closes the last group unless the list already ends with a group edge.
			if (!(CollectionUtils.last(items) instanceof EdgeGroupItem)) {
				items.add(new EdgeGroupItem(EdgeGroupItem.Edge.BOTTOM));
			}
		}
		adapter.setRequestTimestamp(System.currentTimeMillis());
		adapter.setRows(items);
		loadCounter++;
	}


	/* ========================================
	 * == Map clicks are ignored
	 * ======================================== */
	private static void onMapClick(LatLng latLong) {
	}

	// ========================================
	// Scrolling
	// ========================================

	private void onListScrolled(int scrollY) {
		// The map moves up at half the speed of the list.
		mapFragment.getView().setY(-Math.round(scrollY / 2));

		final int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
		if (lastVisiblePos == adapter.getItemCount() - 1) {
			Logger.log(Logger.LogLevel.INFO, TAG, "end of list");
		}
	}

	// ========================================
	// Map support
	// ========================================

	/**
	 *
	 * @param a corner LatLngBounds
	 * @param b other corner LatLngBounds
	 * @return bounds containing the specified corners
	 */
	private LatLngBounds buildBounds(LatLng a, LatLng b) {
		LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
		latLngBoundsBuilder.include(a);
		latLngBoundsBuilder.include(b);
		return latLngBoundsBuilder.build();
	}

	/**
	 * Depending on the current location of the user, adjust the map
	 */
	private void updateMapCamera() {
		// This is called from both onOk and onMapReady, and it only acts once both the stop
		// position and the map exist.
		if (stopPosition == null || googleMap == null) {
			return;
		}

		GoogleMap map = googleMap;

		// When the user's location is known, the camera fits both points with a 34 dp margin.
		// Otherwise it zooms to 16 on the stop.
		if (lastLocation != null) {
			final LatLngBounds bounds = buildBounds(stopPosition.latLng(), lastLocation.latLng());
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DensityUtils.dpToPx(getContext(), MAX_MAP_MARGIN)));
		}
		else {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(stopPosition.latLng(), 16f));
		}

		// The marker is created once and only moved on later updates.
		if (stationMarker == null) {
			BitmapDescriptor srcIcon = BitmapDescriptorFactory.fromResource(R.drawable.icons_map_station_selected);
			stationMarker = map.addMarker(
				new MarkerOptions()
					.position(stopPosition.latLng())
					.icon(srcIcon)
			);
		}
		else {
			stationMarker.setPosition(stopPosition.latLng());
		}
	}

	/**
	 * Configures the map once it is ready and moves the camera to the stop
	 *
	 * @param map The map
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;

		if (getContext() == null) {
			return;
		}

		// Either location permission suffices.
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
			ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			map.setMyLocationEnabled(true);
		}
		
		map.getUiSettings().setAllGesturesEnabled(false);
		map.getUiSettings().setCompassEnabled(false);
		map.getUiSettings().setMapToolbarEnabled(false);
		map.getUiSettings().setIndoorLevelPickerEnabled(false);
		map.setOnMapClickListener(StopDetailFragment::onMapClick);
		updateMapCamera();
		Logger.log(Logger.LogLevel.DEBUG, TAG, "onMapReady");
	}


	@Override
	public void onResume() {
		super.onResume();
		recyclerView.setTotalScrolled(0);
	}
}
