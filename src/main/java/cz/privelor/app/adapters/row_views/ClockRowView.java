package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Create via {@link #create(android.content.Context)}, which also inflates the row layout.
 */
public final class ClockRowView extends CurrentTimeRowView implements HasViews, OnViewChangedListener {
	/**
	 * Makes repeated onFinishInflate calls inflate and bind row_clock only once.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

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
		OnViewChangedNotifier lastBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.callback = ListenerRegistry.getInstance(getContext());
		OnViewChangedNotifier.replaceNotifier(lastBinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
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
	public void onViewChanged(HasViews root) {
		timeView = (TextView) root.internalFindViewById(R.id.row_clock_time);
		dateView = (TextView) root.internalFindViewById(R.id.row_clock_date);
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
			viewBinder.notifyViewChanged(this);
		}

		super.onFinishInflate();
	}

}
