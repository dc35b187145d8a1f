/*
 * Shows one itinerary as a route map, a step list, a summary bar and navigation buttons.
 * setUpViews, which runs after the base setup, requests the map asynchronously, configures the
 * step recycler, binds the row and summary to itinerary and searchParams, and sets button
 * visibility. onMapReady computes route bounds and centres the camera. Once the map has loaded,
 * fitMapBounds fits and locks the camera to those bounds and fades the overlay out. The buttons
 * start or cancel navigation through NavigationNotifier and then recompute visibility, and
 * TransferStepHolder events expand or collapse single steps.
 */
package app.screens;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.privelor.app.NestedLinearLayoutManager;
import cz.privelor.app.adapters.row_views.ItineraryRowView;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.utils.NavigationNotifier;
import cz.privelor.app.views.SearchParamsView;

import app.adapters.ItineraryAdapter;
import app.events.TransferStepHolder;
import app.items.ItineraryItem;
import app.presenters.ItineraryMapRenderer;
import app.ui.DensityUtils;

import com.squareup.otto.Subscribe;

public class ItineraryDetailFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback
{
	SearchParamsView summaryView;
	RecyclerView    stepsRecyclerView;
	View            mapOverlay;
	View            parallaxView;
	NestedScrollView             scrollView;
	Button          primaryButton;
	ItineraryRowView rowAdapter;
	Button          secondaryButton;
	View            secondaryButtonGroup;

	/**
	 * itinerary, searchParams and searchId must be set before setUpViews, and updateButtons
	 * dereferences itinerary without a check.
	 */
	Itinerary       itinerary;
	SearchParams    searchParams;
	String          searchId;
	ItineraryAdapter stepsAdapter;

	void onPrimaryButtonClick()
	{
		// Cancels navigation, which is the only action offered while it is active, and then
		// updateButtons shows the start group again.
		NavigationNotifier.cancelNavigation(getContext());
		updateButtons();
	}

	void onSecondaryButtonClick()
	{
		// Starts navigation for this itinerary and its search parameters; updateButtons then
		// switches to the cancel button.
		NavigationNotifier.startNavigation(getContext(), itinerary, searchParams);
		updateButtons();
	}

	private void updateButtons()
	{
		// There are three exclusive states. A walk-and-bike-only itinerary hides every button.
		// While navigation is active for this itinerary, only the primary (cancel) button is
		// shown. Otherwise, only the secondary group is shown.
		final Context context = getContext();

		if (itinerary.hasOnlyWalkAndBikeSteps() == true)
		{
			secondaryButton.setVisibility(View.GONE);
			primaryButton.setVisibility(View.GONE);
			secondaryButtonGroup.setVisibility(View.GONE);
		}
		else if (NavigationNotifier.isNavigationActive(context, itinerary, searchParams) == true)
		{
			secondaryButton.setVisibility(View.GONE);
			secondaryButtonGroup.setVisibility(View.GONE);
			primaryButton.setVisibility(View.VISIBLE);
		}
		else
		{
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButtonGroup.setVisibility(View.VISIBLE);
			primaryButton.setVisibility(View.GONE);
		}
	}

	private void onScrollChanged(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY)
	{
		navbar.onScrolled(scrollView.getScrollY());
		// Shifts the parallax view up by the scroll distance; for example, a 120 px scroll places
		// it at y = -120.
		parallaxView.setY(-scrollY);
	}

	@Override
	protected View[] getPaddedViews()
	{
		// Only the navbar gets the status-bar padding; the root keeps its own padding.
		return new View[] { navbar, };
	}

	@Override
	protected void setUpViews()
	{
		super.setUpViews();
		// onMapReady is called later with the map; this method does not wait for it.
		mapFragment.getMapAsync(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// The move transition is used for shared elements on API 21 and above.
			setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
		}

		// setup recycler
		stepsRecyclerView.setLayoutManager(new NestedLinearLayoutManager(getContext(), RecyclerView.VERTICAL));
		// The list sits inside a NestedScrollView; turning off its nested scrolling lets the outer
		// view do the scrolling.
		stepsRecyclerView.setNestedScrollingEnabled(false);
		stepsRecyclerView.setHasFixedSize(true);
		// The 1000 ms animations apply to step expansion and collapse driven by toggleExpanded.
		stepsRecyclerView.getItemAnimator().setAddDuration(1000L);
		stepsRecyclerView.getItemAnimator().setRemoveDuration(1000);
		stepsRecyclerView.getItemAnimator().setMoveDuration(1000L);
		stepsRecyclerView.getItemAnimator().setChangeDuration(1000L);

		stepsAdapter = new ItineraryAdapter();
		stepsRecyclerView.setAdapter(stepsAdapter);

		// apply transition names.
		ViewCompat.setTransitionName(rowAdapter, searchId);

		// update rows adapter.
		rowAdapter.bind(new ItineraryItem(searchParams, itinerary, null, true, false));

		// populate data
		if (itinerary != null)
		{
			// The step list stays empty when there is no itinerary.
			stepsAdapter.setItinerary(searchParams, itinerary);
		}

		// update summary bar
		summaryView.bindSearchParams(searchParams, true, false);

		// setup listeners
		scrollView.setOnScrollChangeListener(this::onScrollChanged);

		// Runs last, after the data is bound, because its choice depends on itinerary and the
		// navigation state.
		updateButtons();
	}

	/**
	 * Receives the map passed to mapFragment.U1(this). Does nothing when getContext() returns null.
	 */
	@Override
	public void onMapReady(final GoogleMap gMap)
	{
		if (getContext() == null)
		{
			return;
		}

		// Rotation is disabled so the map stays north-up.
		gMap.getUiSettings().setRotateGesturesEnabled(false);

		if (statusBarInsets != null)
		{
			// Pads the top of the map by the status-bar inset so its controls stay below the inset
			// area.
			gMap.setPadding(0, statusBarInsets.top, 0, 0);
		}


		// bounds may be null, and both the centring and fitMapBounds skip the camera change in
		// that case.
		final LatLngBounds bounds = ItineraryMapRenderer.buildRouteBounds(getContext(), itinerary, gMap);

		// check that we have location permit
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			gMap.setMyLocationEnabled(true);
		}

		// Fitting waits for the loaded callback, because newLatLngBounds needs a map that has been
		// laid out; until then, the camera is only centred.
		gMap.setOnMapLoadedCallback(() -> fitMapBounds(bounds, gMap));
		if (bounds != null)
		{
			gMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(bounds.getCenter()));
		}
	}

	private void fitMapBounds(final LatLngBounds bounds, final GoogleMap googleMap)
	{
		if (bounds != null)
		{
			// Fits the route with 30dp padding, then restricts the camera target to the same
			// bounds so panning cannot leave the route.
			googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, DensityUtils.dpToPx(getContext(), 30)));
			googleMap.setLatLngBoundsForCameraTarget(bounds);
		}

		// we animate here the overlay
		mapOverlay.animate().alpha(0.f).setDuration(300).setListener(null);
	}

	@Subscribe
	public void onSubstepsExpand(final TransferStepHolder event)
	{
		// Each event flips the expanded state of the step it carries.
		stepsAdapter.toggleExpanded(event.getStep());
	}

}
