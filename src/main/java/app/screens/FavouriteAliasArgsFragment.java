/*
 * Creates the alias dialog with a place or stop in its arguments and prepares it before the dialog
 * is built. The builder puts the Parcelables into the argument bundle under "place" and "stop". In
 * onCreate, readArgs copies them back into the fields the dialog reads, and the storage and event
 * bus singletons are fetched for the current activity. All of this runs before super.onCreate, so
 * onCreateDialog and saveAlias find the fields filled.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.client.ListenerRegistry;

import app.session.SharedFileStorage;

/**
 * Reads the arguments of {@link FavouriteAliasDialogFragment} and provides its dependencies.
 */
public final class FavouriteAliasArgsFragment extends FavouriteAliasDialogFragment implements HasViews {

	private View rootView;
	/**
	 * Made the current notifier during onCreate, and told in onViewCreated that this fragment's
	 * views exist.
	 */
	private final OnViewChangedNotifier fragmentInjector = new OnViewChangedNotifier();

	public FavouriteAliasArgsFragment() {
		new HashMap<>();
	}

	public static FavouriteAliasArgsBuilder builder() {
		return new FavouriteAliasArgsBuilder();
	}

	/**
	 * Builds the dialog fragment with its arguments.
	 */
	public static class FavouriteAliasArgsBuilder extends FragmentBuilder<FavouriteAliasArgsBuilder, FavouriteAliasDialogFragment> {

		/**
		 * Returns this subclass so that the argument reading in onCreate runs; the bundle holds
		 * whatever the preceding with... calls put into it.
		 */
		public FavouriteAliasDialogFragment build() {
			FavouriteAliasArgsFragment fragment = new FavouriteAliasArgsFragment();
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Sets the place
		 */
		public FavouriteAliasArgsBuilder withPlace(Place place) {
			args.putParcelable("place", place);
			return this;
		}

		/**
		 * Sets the stop
		 */
		public FavouriteAliasArgsBuilder withStop(Stop stop) {
			args.putParcelable("stop", stop);
			return this;
		}
	}

	/**
	 * Both getInstance calls use getActivity, so this depends on the fragment being attached, as
	 * it is in onCreate.
	 */
	private void initialize(Bundle savedInstanceState) {
		readArgs();
		favouritesStore = SharedFileStorage.getInstance(getActivity());
		eventBus = ListenerRegistry.getInstance(getActivity());
	}

	/**
	 * Collects the values of the supported navigation properties
	 */
	private void readArgs() {
		Bundle arguments = getArguments();
		// Without arguments, place and stop stay null; saveAlias then hands a null stop to
		// applyAlias, which stores nothing.
		if (arguments == null) {
			return;
		}
		if (arguments.containsKey("place")) {
			this.place = arguments.getParcelable("place");
		}
		if (arguments.containsKey("stop")) {
			this.stop = arguments.getParcelable("stop");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes fragmentInjector current and returns the previous notifier, which
		// is put back once super.onCreate has finished.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(fragmentInjector);

		initialize(savedInstanceState);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fragmentInjector.notifyViewChanged(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Gives null before onCreateView and after onDestroyView, because rootView is only set
		// between those two calls.
		return rootView == null ? null : rootView.findViewById(id);
	}
}
