/*
 * Inflates the offline-info row layout and wires its two buttons to the network-settings and
 * event-posting actions of NetworkSettingsRowView. Construction makes this row's own notifier
 * current, registers this row as its listener, injects the event callback and then restores the
 * previous notifier. create then calls onFinishInflate, which inflates the layout once, has the
 * notifier call onViewChanged to attach the click handlers, and then runs the parent's
 * onFinishInflate.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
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
public final class OfflineInfoRowView extends NetworkSettingsRowView implements HasViews, OnViewChangedListener {
	private boolean inflated = false;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public OfflineInfoRowView(Context context) {
		super(context);
		initBinder();
	}

	/**
	 * Instantiates row by injecting collaborators
	 * and forcing to render its view immediately.
	 */
	public static NetworkSettingsRowView create(Context context) {
		OfflineInfoRowView view = new OfflineInfoRowView(context);
		view.onFinishInflate();
		return view;
	}

	/**
	 * registerOnViewChangedListener adds this row to whichever notifier is current, so it must
	 * stay between the two replaceNotifier calls. Restoring lastBinder leaves the global notifier
	 * as it was before this row was built.
	 */
	private void initBinder() {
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
		View infoBtn = root.internalFindViewById(R.id.row_offline_info_btn);
		View sendBtn = root.internalFindViewById(R.id.row_offline_info_btn2);
		// Either button may be absent from the layout, and a missing one simply gets no listener.
		if (infoBtn != null) {
			infoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNetworkSettings();
				}
			});
		}
		if (sendBtn != null) {
			sendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendSettingsEvent();
				}
			});
		}
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		// The flag makes a repeated call skip inflation, so the layout is never added twice, while
		// super.onFinishInflate below still runs each time.
		if (!inflated) {
			inflated = true;
			RelativeLayout.inflate(getContext(), R.layout.row_offline_info, this);
			viewBinder.notifyViewChanged(this);
		}

		super.onFinishInflate();
	}

}
