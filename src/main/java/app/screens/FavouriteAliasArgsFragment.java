package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;

import ie.BaseBuilder;

import java.util.HashMap;

import ke.ViewFinder;
import ke.ViewInjector;

import app.client.ListenerRegistry;

import app.session.SharedFileStorage;

/**
 * Reads the arguments of {@link FavouriteAliasDialogFragment} and provides its dependencies.
 */
public final class FavouriteAliasArgsFragment extends FavouriteAliasDialogFragment implements ViewFinder {

	private View rootView;
	private final ViewInjector fragmentInjector = new ViewInjector();

	public FavouriteAliasArgsFragment() {
		new HashMap<>();
	}

	public static FavouriteAliasArgsBuilder builder() {
		return new FavouriteAliasArgsBuilder();
	}

	/**
	 * Builds the dialog fragment with its arguments.
	 */
	public static class FavouriteAliasArgsBuilder extends BaseBuilder<FavouriteAliasArgsBuilder, FavouriteAliasDialogFragment> {

		/**
		 * This returns the Args subclass so that its arguments and dependencies are read.
		 */
		public FavouriteAliasDialogFragment build() {
			FavouriteAliasArgsFragment fragment = new FavouriteAliasArgsFragment();
			fragment.J1(arguments);
			return fragment;
		}

		/**
		 * Sets the place
		 */
		public FavouriteAliasArgsBuilder withPlace(Place place) {
			// Either place or stop may be set, and the dialog prefers the place.
			arguments.putParcelable("place", place);
			return this;
		}

		/**
		 * Sets the stop
		 */
		public FavouriteAliasArgsBuilder withStop(Stop stop) {
			arguments.putParcelable("stop", stop);
			return this;
		}
	}

	/**
	 * The store and the bus are set before super.A0, so they exist before the dialog is built.
	 */
	private void initialize(Bundle savedInstanceState) {
		readArgs();
		favouritesStore = SharedFileStorage.getInstance(w());
		eventBus = ListenerRegistry.getInstance(w());
	}

	/**
	 * Collects the values of the supported navigation properties
	 */
	private void readArgs() {
		Bundle arguments = A();
		if (arguments == null) {
			return;
		}
		// place and stop are not saved in state, so they are read again from the arguments on
		// every creation.
		if (arguments.containsKey("place")) {
			this.place = arguments.getParcelable("place");
		}
		if (arguments.containsKey("stop")) {
			this.stop = arguments.getParcelable("stop");
		}
	}

	@Override
	public void A0(Bundle savedInstanceState) {
		// The injector is swapped only for the length of creation.
		ViewInjector previous = ViewInjector.replaceCurrent(fragmentInjector);

		initialize(savedInstanceState);

		super.A0(savedInstanceState);

		ViewInjector.replaceCurrent(previous);
	}

	@Override
	public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.E0(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void H0() {
		super.H0();
		rootView = null;
	}

	@Override
	public void Z0(View view, Bundle savedInstanceState) {
		super.Z0(view, savedInstanceState);
		fragmentInjector.notifyViews(this);
	}

	@Override
	public <T extends View> T findViewById(int id) {
		// This returns null before E0 and after H0.
		return rootView == null ? null : rootView.findViewById(id);
	}
}
