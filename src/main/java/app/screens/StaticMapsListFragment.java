/*
 * Concrete static-maps screen that wires dependencies and views, then hands off to
 * StaticMapsFragment. onCreate temporarily installs its own notifier, assigns services and reads
 * arguments, and then restores the previous notifier. onCreateView inflates the layout.
 * onViewCreated notifies the listener, and onViewChanged looks up the views and map fragment and
 * then calls setUpViews. onDestroyView drops view references, and Builder creates instances
 * carrying arguments.
 */
package app.screens;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;

import cz.privelor.app.R;
import cz.privelor.app.views.ParallaxRecyclerView;
import cz.privelor.app.views.ToolbarView;

import java.util.HashMap;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import com.squareup.otto.Subscribe;

import app.events.LocationHolder;
import app.events.ReportEvent;
import app.events.ScreenshotReleaseEvent;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.presenters.AppRequestExecutor;

public final class StaticMapsListFragment extends StaticMapsFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
	/**
	 * Receives this fragment's listener registration during onCreate and calls onViewChanged from
	 * onViewCreated.
	 */
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	/**
	 * The inflated layout that internalFindViewById searches; it is null before onCreateView and
	 * after onDestroyView.
	 */
	private View rootView;

	public StaticMapsListFragment()
	{
		new HashMap<>();
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	private void initDependencies(Bundle savedInstanceState)
	{
		final Resources res = getActivity().getResources();

		// Registers with whichever notifier is current; onCreate has swapped in injector first, so
		// the registration lands there.
		OnViewChangedNotifier.registerOnViewChangedListener(this);

		// Get resource dimensions.
		refreshTopMargin = res.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);

		// navbarVisible must come from the arguments before setUpViews reads it.
		readArguments();

		// create & init other members.
		eventBus = ListenerRegistry.getInstance(getActivity());
		apiFactory = AppRetrofitProvider.getInstance(getActivity());
		apiExecutor = AppRequestExecutor.create(getActivity(), this);
		database      = DatabaseManager.getInstance(getActivity());
	}

	private void readArguments()
	{
		Bundle arguments = getArguments();

		if (arguments != null)
		{
			if (arguments.containsKey("isNavbarVisible"))
			{
				navbarVisible = arguments.getBoolean("isNavbarVisible");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The previous value returned by OnViewChangedNotifier.c is put back after super.A0, so the swap lasts
		// only for this call.
		OnViewChangedNotifier parentInjector = OnViewChangedNotifier.replaceNotifier(injector);

		// Runs while injector is current and before super.onCreate, so the fields exist when the
		// lifecycle continues.
		initDependencies(savedInstanceState);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(parentInjector);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null)
		{
			// Fragment's default onCreateView returns null without a content layout, so the layout
			// is inflated here.
			rootView = inflater.inflate(R.layout.frg_static_maps_list, container, false);
		}

		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Drops references into the destroyed hierarchy; the next onViewChanged finds the new
		// views again.
		rootView = null;
		navbar = null;
		mapScreenshotView = null;
		refreshLayout = null;
		recyclerView = null;
	}

	@Override
	public void performAccessibilityClick()
	{
		// Defers the base focus request by 200 ms on the UI thread.
		UiThreadExecutor.runTask("", () -> {
			super.performAccessibilityClick();
		}, 200);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Calls onViewChanged with this fragment, which binds the views and runs setUpViews once
		// per view creation.
		injector.notifyViewChanged(this);
	}

	@Override
	protected void updateInsets()
	{
		// The update runs 2000 ms later, so when statusBarInsets is still null, the first padding
		// pass from setUpViews waits for this delay.
		UiThreadExecutor.runTask("", () -> {
			super.updateInsets();
		}, 2000);
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId)
	{
		if (rootView == null)
		{
			return null;
		}

		return rootView.findViewById(viewId);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews finder)
	{
		// Each lookup yields null when the id is missing from rootView.
		navbar = (ToolbarView) finder.internalFindViewById(cz.privelor.app.R.id.navbar);
		mapScreenshotView = (ImageView) finder.internalFindViewById(cz.privelor.app.R.id.map_screenshot_holder);
		refreshLayout = (SmoothRefreshLayout) finder.internalFindViewById(cz.privelor.app.R.id.frg_base_refresh_layout);
		recyclerView = (ParallaxRecyclerView) finder.internalFindViewById(cz.privelor.app.R.id.frg_static_maps_list_recycler_view);
		// The map fragment is found through getChildFragmentManager().h0, not in rootView.
		mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(cz.privelor.app.R.id.frg_map);

		// Runs last, because it needs the fields assigned just above.
		setUpViews();
	}

	/**
	 * Each re-declared handler only delegates to the base implementation.
	 */
	@Subscribe
	@Override
	public void onNewDeviceLocation(LocationHolder event)
	{
		// calling parent
		super.onNewDeviceLocation(event);
	}

	@Subscribe
	@Override
	public void releaseScreenshotHolder(ScreenshotReleaseEvent event)
	{
		// calling parent
		super.releaseScreenshotHolder(event);
	}

	@Subscribe
	@Override
	public void report(ReportEvent event)
	{
		// calling parent
		super.report(event);
	}

	public static class Builder extends FragmentBuilder<Builder, StaticMapsFragment>
	{
		public StaticMapsFragment build()
		{
			StaticMapsListFragment fragment = new StaticMapsListFragment();
			// The arguments are read back in onCreate; for example, isNavbarVisible set to false
			// hides the navbar in setUpViews.
			fragment.setArguments(args);

			return fragment;
		}
	}
}
