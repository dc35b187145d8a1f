package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ke.ViewFinder;
import ke.ViewInjector;

import ie.BaseBuilder;

import java.util.HashMap;

/**
 * Reads the arguments of {@link MessageDialogFragment}.
 */
public final class MessageDialogArgsFragment extends MessageDialogFragment implements ViewFinder {

	private View rootView;
	private final ViewInjector fragmentInjector = new ViewInjector();

	public MessageDialogArgsFragment() {
		new HashMap<>();
	}

	public static MessageDialogArgsBuilder builder() {
		return new MessageDialogArgsBuilder();
	}

	/**
	 * Builds the dialog fragment with its arguments.
	 */
	public static class MessageDialogArgsBuilder extends BaseBuilder<MessageDialogArgsBuilder, MessageDialogFragment> {

		/**
		 * Sets the dialog message
		 */
		public MessageDialogArgsBuilder withMessage(String message) {
			// These keys must match the ones in readArgs.
			arguments.putString("msg", message);
			return this;
		}

		/**
		 * Sets the dialog title
		 */
		public MessageDialogArgsBuilder withTitle(String title) {
			arguments.putString("title", title);
			return this;
		}

		public MessageDialogFragment build() {
			MessageDialogArgsFragment fragment = new MessageDialogArgsFragment();
			fragment.J1(arguments);
			return fragment;
		}
	}

	/**
	 * savedInstanceState is ignored. The title and message are always read again from the
	 * arguments, so nothing needs saving.
	 */
	private void initArgs(Bundle savedInstanceState) {
		readArgs();
	}

	/**
	 * Collects the values of the supported navigation properties
	 */
	private void readArgs() {
		Bundle arguments = A();
		if (arguments == null) {
			return;
		}
		if (arguments.containsKey("title")) {
			this.title = arguments.getString("title");
		}
		if (arguments.containsKey("msg")) {
			this.message = arguments.getString("msg");
		}
	}

	@Override
	public void A0(Bundle savedInstanceState) {
		// The injector is swapped only for the length of creation.
		ViewInjector previous = ViewInjector.replaceCurrent(fragmentInjector);

		initArgs(savedInstanceState);

		super.A0(savedInstanceState);

		ViewInjector.replaceCurrent(previous);
	}

	@Override
	public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// There is no fallback layout, so rootView can stay null and findViewById then returns
		// null.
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
		return rootView == null ? null : rootView.findViewById(id);
	}
}
