package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bus.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import inject.Injectable;
import inject.ViewFinder;
import inject.ViewInjector;

/**
 * Create via {@link #create(android.content.Context)}, which also inflates the row layout.
 */
public final class ClockRowView extends CurrentTimeRowView implements ViewFinder, Injectable {
	/**
	 * Makes repeated onFinishInflate calls inflate and bind row_clock only once.
	 */
	private boolean inflated = false;
	private final ViewInjector viewBinder = new ViewInjector();

	public ClockRowView(Context context) {
		super(context);
		initBinder();
	}

	/**
	 * Instantiates row by injecting collaborators
	 * and forcing to render its view immediately.
	 */
	public static CurrentTimeRowView create(Context context) {
		ClockRowView view = new ClockRowView(context);
		// Code-built views receive no framework onFinishInflate, so create() calls it to render
		// right away.
		view.onFinishInflate();
		return view;
	}

	private void initBinder() {
		// The outer binder is swapped back in at the end, so only this row's injection sees
		// viewBinder.
		ViewInjector lastBinder = ViewInjector.replace(viewBinder);
		ViewInjector.inject(this);
		this.callback = ListenerRegistry.getInstance(getContext());
		ViewInjector.replace(lastBinder);
	}

	@Override
	public <T extends View> T findView(int id) {
		return findViewById(id);
	}

	/**
	 * Subscribes to auto-update events.
	 *
	 * @param event shared event object
	 */
	@Override
	@Subscribe
	public void onAutoUpdate(AutoUpdateEvent event) {
		super.onAutoUpdate(event);
	}

	@Override
	public void bindViews(ViewFinder root) {
		timeView = (TextView) root.findView(R.id.row_clock_time);
		dateView = (TextView) root.findView(R.id.row_clock_date);
		// Called after timeView and dateView are assigned.
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			// Inflation must come before injectViews so the row_clock ids exist.
			RelativeLayout.inflate(getContext(), R.layout.row_clock, this);
			viewBinder.injectViews(this);
		}

		super.onFinishInflate();
	}

}
