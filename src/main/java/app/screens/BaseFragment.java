/*
 * Base screen that holds the shared services, map handles, refresh layout and bottom sheet used by
 * every screen in this package. onResume registers the fragment on eventBus, refreshes
 * lastLocation from MainActivity and enqueues a login request; onPause unregisters it, so the
 * @Subscribe handlers below only fire in between. setUpViews expects apiFactory, eventBus and the
 * view fields to be assigned first. It then builds the API services, installs a pull-to-refresh
 * header whose listener calls refreshData, applies status-bar padding and sets navbar visibility.
 * A ReportEvent runs takeMapScreenshot, which ends by posting a TextValue with getScreenName().
 */
package app.screens;

import cz.privelor.app.api.responses.BaseResponse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import cz.privelor.app.MainActivity;
import cz.privelor.app.R;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.LocalApiService;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.views.ToolbarView;

import app.client.ObserverRegistry;
import app.client.RetrofitProvider;
import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.TextValue;
import app.presenters.ItineraryMapRenderer;
import app.presenters.RequestExecutor;
import app.ui.DensityUtils;
import app.ui.DeviceUtils;
import app.ui.Logger;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import com.squareup.otto.Subscribe;

import retrofit2.Call;

public class BaseFragment extends Fragment
{
	/**
	 * At most one sheet is tracked; showBottomSheet replaces a showing one and dismissBottomSheet
	 * clears the reference.
	 */
	private BottomSheetDialog bottomSheetDialog;
	/**
	 * Read once in setUpViews to show or hide the navbar, so subclasses must set it before that
	 * call.
	 */
	protected boolean navbarVisible = true;
	/**
	 * Updated by onResume and by LocationHolder events; null fixes leave the previous value in
	 * place.
	 */
	protected GeoPosition lastLocation;

	protected ToolbarView navbar;
	protected ImageView mapScreenshotView;
	protected SmoothRefreshLayout refreshLayout;
	/**
	 * Top padding in pixels of the pull-to-refresh header; it must be set before setUpViews builds
	 * the header.
	 */
	protected int refreshTopMargin;

	protected ObserverRegistry eventBus;
	protected RetrofitProvider apiFactory;
	protected ApiService apiService;
	protected ApiService secondApiService;
	protected RequestExecutor apiExecutor;
	protected SupportMapFragment mapFragment;
	protected GoogleMap googleMap;
	/**
	 * Static, so it is shared by every fragment instance; it stays null until the first
	 * updateInsets, and setUpViews recomputes it only while it is null.
	 */
	public static Rect statusBarInsets;

	public BaseFragment()
	{
		super();
		// Seeds lastLocation with the default position before any device fix is known.
		lastLocation = ItineraryMapRenderer.DEFAULT_POSITION.copy();
	}

	/**
	 * Sets, rather than adds to, the top padding of each non-null view from getPaddedViews,
	 * keeping the other three sides, so repeated calls do not accumulate padding.
	 */
	private void applyTopPadding()
	{
		final View[] views = getPaddedViews();
		final int paddtingTop = getStatusBarHeight(getContext());

		if (views != null)
		{
			for (final View view : views)
			{
				if (view != null)
				{
					view.setPadding(view.getPaddingLeft(), paddtingTop, view.getPaddingRight(), view.getPaddingBottom());
				}
			}
		}
	}

	protected View[] getPaddedViews()
	{
		// Pads the fragment root by default; getView() is null before the view exists, and
		// applyTopPadding skips null entries.
		return new View[] { getView(), };
	}


	private void loginUser()
	{
		// Enqueued through apiExecutor from onResume each time the fragment is attached to
		// MainActivity.
		final Call<BaseResponse<Void>> call = apiFactory.getLocalApi().create(LocalApiService.class).login();

		apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<Void>() {
			@Override
			public void onOk(final Void data)
			{
			}

			@Override
			public void onFinnaly()
			{
			}

			@Override
			public void onException(final Throwable ex)
			{
			}

			@Override
			public void onApiError(final int code, final int networkCode, final String message)
			{
			}
		});
	}

	public static int getStatusBarHeight(final Context context)
	{
		// Falls back to 21dp in pixels when insets are unknown or their top is 0; a known non-zero
		// top inset replaces it.
		int finalValue = DensityUtils.dpToPx(context, 21);

		if (statusBarInsets != null && statusBarInsets.top != 0)
		{
			finalValue = statusBarInsets.top;
		}

		return finalValue;
	}

	private static void onBackClick(final View v)
	{
		Logger.info("BaseFragment", "on click bck");
	}

	/**
	 * Snapshot callback: the TextValue is posted only when the holder view still exists at
	 * callback time.
	 */
	private void showScreenshot(final Bitmap bmp)
	{
		if (mapScreenshotView != null)
		{
			mapScreenshotView.setImageBitmap(bmp);

			// notify others
			eventBus.post(new TextValue(getScreenName()));
		}
	}

	protected final void triggerRefresh()
	{
		// Skips the call while a refresh is running; autoRefresh reaches refreshData through the
		// listener installed in setUpViews.
		if (refreshLayout != null && refreshLayout.isRefreshing() == false)
		{
			refreshLayout.autoRefresh();
		}
	}

	protected String getScreenName()
	{
		// Null here; subclasses override it to name themselves in the TextValue events.
		return null;
	}

	protected final MainActivity getMainActivity()
	{
		// Returns null when the fragment is detached or is hosted by another activity, so callers
		// check before use.
		if (getActivity() instanceof MainActivity)
		{
			return (MainActivity) getActivity();
		}
		else
		{
			return null;
		}
	}

	protected void updateInsets()
	{
		// Does nothing outside MainActivity; otherwise it recomputes the shared insets and then
		// reapplies the padding.
		final MainActivity activity = getMainActivity();

		if (activity != null)
		{
			statusBarInsets = DeviceUtils.getCutoutInsets(activity);

			applyTopPadding();
		}
	}

	protected void dismissBottomSheet()
	{
		// Acts only on a sheet that is showing; a sheet that exists but is hidden keeps its
		// reference.
		if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
		{
			bottomSheetDialog.hide();
			bottomSheetDialog.cancel();

			bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
			bottomSheetDialog = null;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Must stay paired with the register call in V0. The @Subscribe handlers below receive events
		// only between the two calls.
		eventBus.unregister(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registered after super.onResume; the matching unregister is in onPause.
		eventBus.register(this);

		if (getMainActivity() != null)
		{
			final Location location = getMainActivity().getLastLocation();

			if (location != null)
			{
				// Without a fix from the activity, the previous lastLocation is kept.
				lastLocation = new GeoPosition(location.getLatitude(), location.getLongitude());
			}

			loginUser();
		}
	}

	public void performAccessibilityClick()
	{
		// Moves accessibility focus to getAccessibilityView(); with the default null view this
		// does nothing.
		final View view = getAccessibilityView();

		if (view != null)
		{
			view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
			view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Giving the root a click listener makes it clickable, so taps on empty areas are consumed
		// by this screen and do not reach views beneath it.
		view.setOnClickListener(BaseFragment::onBackClick);
		// Keeps the clickable root out of the accessibility tree so it is not announced as a
		// control.
		view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}


	protected void setUpViews()
	{
		// Both services are rebuilt on every setUpViews call; subclasses may replace apiService
		// afterwards.
		apiService = apiFactory.getMainApi().create(ApiService.class);
		secondApiService = apiFactory.getQuickApi().create(ApiService.class);

		final me.dkzwm.widget.srl.extra.header.ClassicHeader myHeaderView = new me.dkzwm.widget.srl.extra.header.ClassicHeader<>(getContext());
		// The header's top padding comes from refreshTopMargin and its bottom padding is a fixed
		// 100 px.
		myHeaderView.setPadding(0, refreshTopMargin, 0, 100);

		if (refreshLayout != null)
		{
			refreshLayout.setHeaderView(myHeaderView);
			refreshLayout.setEnablePinContentView(true);
			refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {

				@Override
				public void onRefreshBegin(final boolean automatic)
				{
					// Manual pulls and autoRefresh both end here, since the automatic flag is
					// ignored.
					refreshData();
				}
			});
		}

		// The first screen to set up computes the shared insets; later screens reuse them and only
		// reapply padding.
		if (statusBarInsets == null)
		{
			updateInsets();
		}
		else
		{
			applyTopPadding();
		}

		if (navbar != null)
		{
			navbar.setVisibility((navbarVisible == true) ? View.VISIBLE : View.GONE);
		}

		// Runs last, after visibility and padding are final.
		performAccessibilityClick();
	}

	protected void refreshData()
	{
		// Precondition: the fragment is hosted by MainActivity, because getMainActivity() is used
		// without a null check.
		getMainActivity().checkLocationPermission();
	}

	protected final void refreshComplete(final boolean successful)
	{
		if (refreshLayout != null)
		{
			// Ends the indicator started by autoRefresh or a pull; subclasses call it when their
			// load finishes.
			refreshLayout.refreshComplete(successful);
		}
	}

	public View getAccessibilityView()
	{
		return null;
	}

	public void takeMapScreenshot()
	{
		if (googleMap != null && mapScreenshotView != null)
		{
			// position the screenshot going to look in the same place (e.g. on some itinerary map)
			mapScreenshotView.setY(mapFragment.getView().getY());

			// The snapshot is asynchronous, so the TextValue is posted later by showScreenshot;
			// either branch posts the event once.
			googleMap.snapshot(this::showScreenshot);
		}
		else
		{
			// notify others
			eventBus.post(new TextValue(getScreenName()));
		}
	}

	/**
	 * skipCollapsed means a swipe down from the expanded state hides the sheet instead of stopping
	 * at a collapsed height.
	 */
	protected BottomSheetDialog showBottomSheet(final View view)
	{
		// hide existing sheet
		if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
		{
			bottomSheetDialog.hide();
			bottomSheetDialog.cancel();
			bottomSheetDialog = null;
		}

		bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
		bottomSheetDialog.setContentView(view);
		bottomSheetDialog.getBehavior().setSkipCollapsed(true);
		bottomSheetDialog.show();
		// The state is set after show so the sheet opens fully expanded.
		bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

		return bottomSheetDialog;
	}

	@Subscribe
	public void onNewDeviceLocation(final LocationHolder event)
	{
		final Location location = event.getLocation();

		if (location != null)
		{
			// Null locations are ignored, so lastLocation keeps its previous value.
			lastLocation = new GeoPosition(location);
		}
	}

	@Subscribe
	public void releaseScreenshotHolder(final ScreenshotReleaseEvent event)
	{
		if (mapScreenshotView != null)
		{
			// Drops the bitmap so the holder no longer shows or keeps the last snapshot.
			mapScreenshotView.setImageBitmap(null);
		}
	}

	@Subscribe
	public void report(final ReportEvent event)
	{
		// Starts the snapshot flow, which posts a TextValue when done.
		takeMapScreenshot();
	}

} // END OF THE CLASS
