/*
 * Inflates the trip card layout, binds its thirteen views to TripCardRowBase's fields, and injects
 * the card elevation and the event callback while this row's own notifier is current. create calls
 * onFinishInflate, which inflates the layout once, has the notifier call onViewChanged, and then
 * runs the parent's onFinishInflate. It also marks onAutoUpdate as an Otto subscriber and delays
 * accessibility announcements.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Create via {@link #create(android.content.Context)}, which also inflates the row layout.
 */
public final class TripCardRowView extends TripCardRowBase implements HasViews, OnViewChangedListener {
	private boolean inflated = false;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public TripCardRowView(Context context) {
		super(context);
		initBinder();
	}

	/**
	 * Instantiates row by injecting collaborators
	 * and forcing to render its view immediately.
	 */
	public static TripCardRowBase create(Context context) {
		TripCardRowView view = new TripCardRowView(context);
		view.onFinishInflate();
		return view;
	}

	private void initBinder() {
		OnViewChangedNotifier lastBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		Resources r = getContext().getResources();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// getDimensionPixelSize converts the dimension to whole pixels, the unit that
		// View.setElevation takes.
		this.elevation = r.getDimensionPixelSize(R.dimen.default_elevation);
		this.callback = ListenerRegistry.getInstance(getContext());
		OnViewChangedNotifier.replaceNotifier(lastBinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	void announceUpdate() {
		// Posts the base announcement to the UI thread 500 ms later instead of focusing the row at
		// once during bind.
		UiThreadExecutor.runTask("",
			new Runnable() {
				@Override
				public void run() {
					// The qualified super call reaches TripCardRowBase's version, whereas a plain
					// announceUpdate() would call this override again and keep rescheduling.
					TripCardRowView.super.announceUpdate();
				}
			}, 500L);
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
		// Each lookup is cast to the type the base class expects, so if a layout id refers to
		// another view class a ClassCastException is thrown.
		modeIcon = (ImageView) root.internalFindViewById(R.id.row_trip_card_mode_icon);
		numberView = (TextView) root.internalFindViewById(R.id.row_trip_card_number);
		headsignView = (TextView) root.internalFindViewById(R.id.row_trip_card_headsign);
		timeView = (TextView) root.internalFindViewById(R.id.row_trip_card_time);
		countdownView = (TextView) root.internalFindViewById(R.id.row_trip_card_countdown);
		countdownSecView = (TextView) root.internalFindViewById(R.id.row_trip_card_countdown_sec);
		arriveLabel = (TextView) root.internalFindViewById(R.id.row_trip_card_arrive_label);
		overlayView = root.internalFindViewById(R.id.row_trip_card_overlay);
		cardView = root.internalFindViewById(R.id.row_trip_card_card);
		timeUnitView = (TextView) root.internalFindViewById(R.id.row_trip_card_time_unit);
		nowIcon1 = root.internalFindViewById(R.id.row_trip_card_now_icon1);
		nowIcon2 = root.internalFindViewById(R.id.row_trip_card_now_icon2);
		accessibleIcon = (ImageView) root.internalFindViewById(R.id.row_trip_card_accesible_icon);
		notifyAttached();
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		// Repeated calls skip inflation so the layout is never added twice, while the parent's
		// onFinishInflate below still runs each time.
		if (!inflated) {
			inflated = true;
			RelativeLayout.inflate(getContext(), R.layout.row_trip_card, this);
			viewBinder.notifyViewChanged(this);
		}

		super.onFinishInflate();
	}

}
