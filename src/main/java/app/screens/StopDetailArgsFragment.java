/*
 * Creates the stop detail screen from a stop id and a map position and prepares it through the
 * fragment lifecycle. onCreate reads a dimension, the arguments and the saved state, and obtains
 * the event bus, the Retrofit provider and a request executor, all before super.onCreate. Once the
 * view exists, onViewCreated notifies this fragment, and onViewChanged binds the toolbar,
 * screenshot holder, refresh layout, list and map child fragment before calling setUpViews, which
 * starts the first departure load. onSaveInstanceState and restoreState carry the filter and
 * paging fields across re-creation, and the bus handlers forward to the superclass.
 */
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

import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import com.squareup.otto.Subscribe;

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
public final class StopDetailArgsFragment extends StopDetailFragment implements HasViews, OnViewChangedListener {

	private View rootView;
	/**
	 * Current notifier during onCreate; this fragment registers itself on it and is notified from
	 * onViewCreated.
	 */
	private final OnViewChangedNotifier fragmentInjector = new OnViewChangedNotifier();

	public StopDetailArgsFragment() {
		new HashMap<>();
	}

	public static StopDetailArgsBuilder builder() {
		return new StopDetailArgsBuilder();
	}

	/**
	 * Builds the fragment with its arguments.
	 */
	public static class StopDetailArgsBuilder extends FragmentBuilder<StopDetailArgsBuilder, StopDetailFragment> {
		/**
		 * Returns this subclass, so argument reading, saved-state restore and view binding all
		 * take place.
		 */
		public StopDetailFragment build() {
			StopDetailArgsFragment fragment = new StopDetailArgsFragment();
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Sets the stop id
		 * @param stopId the sought stop id
		 */
		public StopDetailArgsBuilder withStopId(String stopId) {
			args.putString("stopId", stopId);
			return this;
		}

		/**
		 * Sets location coordinates of the stop
		 * @param position Position used to position the map
		 */
		public StopDetailArgsBuilder withStopPosition(GeoPosition position) {
			args.putParcelable("stopPosition", position);
			return this;
		}
	}

	private void initialize(Bundle savedInstanceState) {
		Resources resources = getActivity().getResources();

		// Registration goes to the notifier that is current at this moment, which is
		// fragmentInjector because onCreate swapped it in first; this is how onViewChanged later
		// gets called from onViewCreated.
		OnViewChangedNotifier.registerOnViewChangedListener(this);

		refreshTopMargin = resources.getDimensionPixelSize(R.dimen.pull_to_refresh_indicator_top_margin);

		// restoreState runs after this, so saved values win: arguments with stopId "A" and saved
		// state with "B" leave stopId as "B".
		readArgs();

		eventBus = ListenerRegistry.getInstance(getActivity());
		apiFactory = AppRetrofitProvider.getInstance(getActivity());
		apiExecutor = AppRequestExecutor.create(getActivity(), this);

		restoreState(savedInstanceState);
	}

	/**
	 * Collects the values of the supported navigation properties
	 */
	private void readArgs() {
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		// The builder sets only stopId and stopPosition; navbarVisible changes only when the
		// bundle carries this key from elsewhere.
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
		// On a first creation there is no saved state, so the argument values and field defaults
		// are kept.
		if (savedInstanceState == null) {
			return;
		}
		// Keys match those written in onSaveInstanceState; Bundle getters return 0 for a missing
		// long or int key.
		this.filters      = savedInstanceState.getStringArrayList("filterSelection");
		this.stopId       = savedInstanceState.getString("stopId");
		this.stopPosition = savedInstanceState.getParcelable("stopPosition");
		this.startTime    = savedInstanceState.getLong("startTime");
		this.loadCounter  = savedInstanceState.getInt("loadCounter");
		this.endTime      = savedInstanceState.getLong("endTime");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(fragmentInjector);

		initialize(savedInstanceState);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// When the superclass returns no view, the stop detail layout is inflated here, so
		// rootView exists for the id lookups in onViewChanged.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frg_stop_detail, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;

		// These views belong to the destroyed hierarchy; the load callbacks check for a null
		// recyclerView to ignore responses that arrive after the view is gone.
		navbar = null;
		mapScreenshotView = null;
		refreshLayout = null;
		recyclerView = null;
	}

	/**
	 * Save fields which support saving/restoring the navigation state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("filterSelection", this.filters);
		outState.putString("stopId", this.stopId);
		outState.putParcelable("stopPosition", this.stopPosition);
		outState.putLong("startTime", this.startTime);
		outState.putInt("loadCounter", this.loadCounter);
		outState.putLong("endTime", this.endTime);
	}


	@Override
	public void performAccessibilityClick() {
		// Runs the superclass action on the UI thread after a 200 ms delay instead of immediately.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				StopDetailArgsFragment.super.performAccessibilityClick();
			}
		}, 200L);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Calls onViewChanged on the listeners registered with this notifier, which include this
		// fragment from onCreate.
		fragmentInjector.notifyViewChanged(this);

	}


	@Override
	protected void updateInsets() {
		// Defers the superclass inset update in the same way, but by 2000 ms.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				StopDetailArgsFragment.super.updateInsets();
			}
		}, 2000L);
	}


	@Override
	public <T extends View> T internalFindViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// All bindings must be done before setUpViews, which immediately uses mapFragment,
		// recyclerView and navbar.
		this.navbar = (ToolbarView) finder.internalFindViewById(R.id.navbar);
		this.mapScreenshotView = (ImageView) finder.internalFindViewById(R.id.map_screenshot_holder);
		this.refreshLayout = (SmoothRefreshLayout) finder.internalFindViewById(R.id.frg_base_refresh_layout);
		this.recyclerView = (XRecyclerView) finder.internalFindViewById(R.id.frg_stop_detail_recycler_view);
		this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg_map);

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
