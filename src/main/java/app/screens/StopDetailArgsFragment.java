package app.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.views.ToolbarView;
import cz.privelor.app.views.XRecyclerView;

import he.Handler2;

import ie.BaseBuilder;

import java.util.HashMap;

import ke.Injectable;
import ke.ViewFinder;
import ke.ViewInjector;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import oa.Subscribe;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.events.Tags;

import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;

import app.presenters.AppRequestExecutor;

/**
 * Reads the arguments and saved state of {@link StopDetailFragment} and binds its views.
 */
public final class StopDetailArgsFragment extends StopDetailFragment implements ViewFinder, Injectable {

	private View rootView;
	private final ViewInjector fragmentInjector = new ViewInjector();

	public StopDetailArgsFragment() {
		new HashMap<>();
	}

	public static StopDetailArgsBuilder builder() {
		return new StopDetailArgsBuilder();
	}

	/**
	 * Builds the fragment with its arguments.
	 */
	public static class StopDetailArgsBuilder extends BaseBuilder<StopDetailArgsBuilder, StopDetailFragment> {
		/**
		 * This returns the Args subclass so that argument reading and view binding apply.
		 */
		public StopDetailFragment build() {
			StopDetailArgsFragment fragment = new StopDetailArgsFragment();
			fragment.J1(arguments);
			return fragment;
		}

		/**
		 * Sets the stop id
		 * @param stopId the sought stop id
		 */
		public StopDetailArgsBuilder withStopId(String stopId) {
			arguments.putString("stopId", stopId);
			return this;
		}

		/**
		 * Sets location coordinates of the stop
		 * @param position Position used to position the map
		 */
		public StopDetailArgsBuilder withStopPosition(GeoPosition position) {
			arguments.putParcelable("stopPosition", position);
			return this;
		}
	}

	/**
	 * Arguments are read before the saved state, so restored values win. The bus and executor are
	 * set before super.A0 runs.
	 */
	private void initialize(Bundle savedInstanceState) {
		Resources resources = w().getResources();

		ViewInjector.register(this);

		refreshTopMargin = resources.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

		readArgs();

		eventBus = ListenerRegistry.getInstance(w());
		apiFactory = AppRetrofitProvider.getInstance(w());
		apiExecutor = AppRequestExecutor.create(w(), this);

		restoreState(savedInstanceState);
	}

	/**
	 * Collects the values of the supported navigation properties
	 */
	private void readArgs() {
		Bundle arguments = A();
		if (arguments == null) {
			return;
		}
		if (arguments.containsKey("isNavbarVisible")) {
			this.navbarVisible = arguments.getBoolean("isNavbarVisible");
		}
		if (arguments.containsKey("stopId")) {
			this.stopId = arguments.getString("stopId");
		}
		if (arguments.containsKey("stopPosition")) {
			this.stopPosition = arguments.getParcelable("stopPosition");
		}
	}

	/**
	 * Called when the fragment is re-created after being disposed.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		// These keys must match the ones written in W0.
		this.filters      = savedInstanceState.getStringArrayList("filterSelection");
		this.stopId       = savedInstanceState.getString("stopId");
		this.stopPosition = savedInstanceState.getParcelable("stopPosition");
		this.startTime    = savedInstanceState.getLong("startTime");
		this.loadCounter  = savedInstanceState.getInt("loadCounter");
		this.endTime      = savedInstanceState.getLong("endTime");
	}

	@Override
	public void A0(Bundle savedInstanceState) {
		// The fragment's own injector is current only during creation, and the previous one is put
		// back afterwards.
		ViewInjector previous = ViewInjector.replaceCurrent(fragmentInjector);

		initialize(savedInstanceState);

		super.A0(savedInstanceState);

		ViewInjector.replaceCurrent(previous);
	}

	@Override
	public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.E0(inflater, container, savedInstanceState);
		if (rootView == null) {
			// The layout is inflated here when the superclass returns no view.
			rootView = inflater.inflate(R.layout.frg_stop_detail, container, false);
		}
		return rootView;
	}

	@Override
	public void H0() {
		super.H0();
		// The view references are cleared. StopDetailFragment checks recyclerView == null so that
		// late responses can tell the view is gone.
		rootView = null;

		navbar = null;
		mapScreenshotView = null;
		refreshLayout = null;
		recyclerView = null;
	}

	/**
	 * Save fields which support saving/restoring the navigation state.
	 */
	@Override
	public void W0(Bundle outState) {
		super.W0(outState);
		// These keys must match the ones read in restoreState.
		outState.putStringArrayList("filterSelection", this.filters);
		outState.putString("stopId", this.stopId);
		outState.putParcelable("stopPosition", this.stopPosition);
		outState.putLong("startTime", this.startTime);
		outState.putInt("loadCounter", this.loadCounter);
		outState.putLong("endTime", this.endTime);
	}


	@Override
	public void runShortDelayedTask() {
		// The superclass task runs after a delay of 200 ms.
		Handler2.runDelayed("", new Runnable() {
			@Override
			public void run() {
				StopDetailArgsFragment.super.runShortDelayedTask();
			}
		}, 200L);
	}


	@Override
	public void Z0(View view, Bundle savedInstanceState) {
		super.Z0(view, savedInstanceState);

		// rootView is already set by E0 at this point, and findViewById depends on it.
		fragmentInjector.notifyViews(this);

	}


	@Override
	protected void runLongDelayedTask() {
		// The superclass task runs after a delay of 2000 ms.
		Handler2.runDelayed("", new Runnable() {
			@Override
			public void run() {
				StopDetailArgsFragment.super.runLongDelayedTask();
			}
		}, 2000L);
	}


	@Override
	public <T extends View> T findViewById(int id) {
		// This returns null before E0 and after H0.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void bindViews(ViewFinder finder) {
		this.navbar = (ToolbarView) finder.findViewById(R.id.navbar);
		this.mapScreenshotView = (ImageView) finder.findViewById(R.id.map_screenshot_holder);
		this.refreshLayout = (SmoothRefreshLayout) finder.findViewById(R.id.frg_base_refresh_layout);
		this.recyclerView = (XRecyclerView) finder.findViewById(R.id.frg_stop_detail_recycler_view);
		// Every view and the map fragment must be assigned before setUpViews, which uses them.
		this.mapFragment = (SupportMapFragment) B().h0(R.id.frg_map);

		this.setUpViews();
	}

	@Subscribe
	@Override
	public void releaseScreenshotHolder(ScreenshotReleaseEvent event) {
		super.releaseScreenshotHolder(event);
	}

	@Subscribe
	@Override
	public void onNewDeviceLocation(LocationHolder locationHolder) {
		super.onNewDeviceLocation(locationHolder);
	}

	@Subscribe
	@Override
	public void report(ReportEvent event) {
		super.report(event);
	}

	@Subscribe
	@Override
	public void onFilterChanged(Tags event) {
		super.onFilterChanged(event);
	}
}
