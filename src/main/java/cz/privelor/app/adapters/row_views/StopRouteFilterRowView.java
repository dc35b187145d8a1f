package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
public final class StopRouteFilterRowView extends StopRouteFilterRow implements HasViews, OnViewChangedListener {
	/**
	 * Ensures row_stop_filter is inflated and bound only once across repeated onFinishInflate
	 * calls.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public StopRouteFilterRowView(Context context) {
		super(context);
		initBinder();
	}

	/**
	 * Instantiates row by injecting collaborators
	 * and forcing to render its view immediately.
	 */
	public static StopRouteFilterRow create(Context context) {
		StopRouteFilterRowView view = new StopRouteFilterRowView(context);
		// Code-built rows get no framework onFinishInflate, so create() calls it to render
		// immediately.
		view.onFinishInflate();
		return view;
	}

	private void initBinder() {
		// Swaps in this row's binder only for the injection below, then puts the previous one
		// back.
		OnViewChangedNotifier lastBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Clicks post the selected routes through the ListenerRegistry instance assigned here.
		this.routeSelector = ListenerRegistry.getInstance(getContext());
		this.routeSelector = ListenerRegistry.getInstance(getContext());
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
		// bind and updateFilterChildren use this container without null checks, so the layout must
		// provide it.
		filterContainer = (ViewGroup) root.internalFindViewById(R.id.row_stop_filter_container);
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			RelativeLayout.inflate(getContext(), R.layout.row_stop_filter, this);
			viewBinder.notifyViewChanged(this);
		}

		super.onFinishInflate();
	}

}
