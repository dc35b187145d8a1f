/*
 * Creates the message dialog with its title and text stored as argument strings under "title" and
 * "msg", and copies them into the fields that onCreateDialog reads. The copy happens in onCreate
 * before super.onCreate, so the dialog is built with these values. A missing bundle or key leaves
 * the field null, and the dialog is then built without that title or message.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;

/**
 * Reads the arguments of {@link MessageDialogFragment}.
 */
public final class MessageDialogArgsFragment extends MessageDialogFragment implements HasViews {

	private View rootView;
	/**
	 * Made current only during onCreate and notified from onViewCreated.
	 */
	private final OnViewChangedNotifier fragmentInjector = new OnViewChangedNotifier();

	public MessageDialogArgsFragment() {
		new HashMap<>();
	}

	public static MessageDialogArgsBuilder builder() {
		return new MessageDialogArgsBuilder();
	}

	/**
	 * Builds the dialog fragment with its arguments.
	 */
	public static class MessageDialogArgsBuilder extends FragmentBuilder<MessageDialogArgsBuilder, MessageDialogFragment> {

		/**
		 * Sets the dialog message
		 */
		public MessageDialogArgsBuilder withMessage(String message) {
			args.putString("msg", message);
			return this;
		}

		/**
		 * Sets the dialog title
		 */
		public MessageDialogArgsBuilder withTitle(String title) {
			args.putString("title", title);
			return this;
		}

		/**
		 * Returns this subclass, so the keys written by withMessage and withTitle are read back in
		 * onCreate.
		 */
		public MessageDialogFragment build() {
			MessageDialogArgsFragment fragment = new MessageDialogArgsFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}

	private void initArgs(Bundle savedInstanceState) {
		readArgs();
	}

	/**
	 * Collects the values of the supported navigation properties
	 */
	private void readArgs() {
		// Keys are read only if present, so a bundle with just "msg" leaves title at its default
		// of null.
		Bundle arguments = getArguments();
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
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this fragment's notifier for the duration of onCreate and restores the previous
		// one afterwards, even though only argument reading happens in between.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(fragmentInjector);

		initArgs(savedInstanceState);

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
		// Null outside the span from onCreateView to onDestroyView.
		return rootView == null ? null : rootView.findViewById(id);
	}
}
