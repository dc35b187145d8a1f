package app.screens;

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

import oa.h_2;

import app.events.LocationHolder;
import app.events.ReportRequestEvent;
import app.events.ScreenshotReleaseEvent;
import app.client.AppRetrofitProvider;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.presenters.AppRequestExecutor;

/**
 * Binds views in k and then calls setUpViews, so every view field is assigned before the parent
 * classes read them.
 */
public final class StaticMapsListFragment extends StaticMapsFragment implements ke.a_2, ke.b_2
{
	private final ke.c_2 injector = new ke.c_2();
	private View rootView;

	public StaticMapsListFragment()
	{
		new HashMap<>();
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	/**
	 * Runs before super.A0, so eventBus, apiFactory, apiExecutor and database exist before any
	 * later lifecycle call uses them.
	 */
	private void initDependencies(Bundle savedInstanceState)
	{
		final Resources res = w().getResources();

		ke.c_2.b(this);

		// Get resource dimensions.
		refreshTopMargin = res.getDimensionPixelSize(cz.privelor.app.R.dimen.pull_to_refresh_indicator_top_margin);

		// navbarVisible keeps its default of true when the argument is absent.
		readArguments();

		// create & init other members.
		eventBus = ListenerRegistry.getInstance(w());
		apiFactory = AppRetrofitProvider.getInstance(w());
		apiExecutor = AppRequestExecutor.create(w(), this);
		database      = DatabaseManager.getInstance(w());
	}

	private void readArguments()
	{
		Bundle arguments = A();

		if (arguments != null)
		{
			if (arguments.containsKey("isNavbarVisible"))
			{
				navbarVisible = arguments.getBoolean("isNavbarVisible");
			}
		}
	}

	@Override
	public void A0(Bundle savedInstanceState)
	{
		// The previous value returned by ke.c_2.c is put back after super.A0, so the swap lasts
		// only for this call.
		ke.c_2 parentInjector = ke.c_2.c(injector);

		initDependencies(savedInstanceState);

		super.A0(savedInstanceState);

		ke.c_2.c(parentInjector);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout is inflated only when the superclass returned no view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.frg_static_maps_list, container, false);
		}

		return rootView;
	}

	/**
	 * Clears every view reference, so g returns null and the destroyed views are not kept.
	 */
	@Override
	public void H0()
	{
		super.H0();

		rootView = null;
		navbar = null;
		mapScreenshotView = null;
		refreshLayout = null;
		recyclerView = null;
	}

	@Override
	public void performAccessibilityClick()
	{
		// Accessibility focus moves 200 ms later, not at once.
		he.b_2.d("", () -> {
			super.performAccessibilityClick();
		}, 200);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		injector.a(this);
	}

	@Override
	protected void updateInsets()
	{
		// Insets are read and padding applied 2000 ms later.
		he.b_2.d("", () -> {
			super.updateInsets();
		}, 2000);
	}

	/**
	 * Returns null before onCreateView and after H0, while rootView is null.
	 */
	@Override
	public <T extends View> T g(int viewId)
	{
		if (rootView == null)
		{
			return null;
		}

		return rootView.findViewById(viewId);
	}

	@Override
	public void k(ke.a_2 finder)
	{
		navbar = (ToolbarView) finder.g(cz.privelor.app.R.id.navbar);
		mapScreenshotView = (ImageView) finder.g(cz.privelor.app.R.id.map_screenshot_holder);
		refreshLayout = (SmoothRefreshLayout) finder.g(cz.privelor.app.R.id.frg_base_refresh_layout);
		recyclerView = (ParallaxRecyclerView) finder.g(cz.privelor.app.R.id.frg_static_maps_list_recycler_view);
		// The map fragment is found through B().h0, not in rootView.
		mapFragment = (SupportMapFragment) B().h0(cz.privelor.app.R.id.frg_map);

		// Must come last, since setUpViews reads every field assigned above.
		setUpViews();
	}

	@h_2
	@Override
	public void onNewDeviceLocation(LocationHolder event)
	{
		// calling parent
		super.onNewDeviceLocation(event);
	}

	@h_2
	@Override
	public void releaseScreenshotHolder(ScreenshotReleaseEvent event)
	{
		// calling parent
		super.releaseScreenshotHolder(event);
	}

	@h_2
	@Override
	public void report(ReportRequestEvent event)
	{
		// calling parent
		super.report(event);
	}

	public static class Builder extends ie.c_2<Builder, StaticMapsFragment>
	{
		/**
		 * Builder arguments are set on the fragment before it is returned.
		 */
		public StaticMapsFragment a()
		{
			StaticMapsListFragment fragment = new StaticMapsListFragment();
			fragment.J1(a);

			return fragment;
		}
	}
}
