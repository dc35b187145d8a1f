package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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
public final class DividerRowView extends DividerRowBase implements HasViews, OnViewChangedListener {
	/**
	 * Makes onFinishInflate inflate and bind row_divider only on its first call.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public DividerRowView(Context context) {
		super(context);
		initBinder();
	}

	/**
	 * Instantiates row by injecting collaborators
	 * and forcing to render its view immediately.
	 */
	public static DividerRowBase create(Context context) {
		DividerRowView view = new DividerRowView(context);
		// A code-built row gets no framework onFinishInflate, so create() calls it to inflate and
		// bind immediately.
		view.onFinishInflate();
		return view;
	}

	private void initBinder() {
		// The binder installed before is restored at the end, keeping viewBinder current only
		// during this injection.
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
		// bind reads iconView's layout params without a null check, so row_divider must contain
		// this id.
		iconView = (ImageView) root.internalFindViewById(R.id.row_divider_icon);
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			// Attaches the divider layout under this view before its icon is looked up.
			RelativeLayout.inflate(getContext(), R.layout.row_divider, this);
			viewBinder.notifyViewChanged(this);
		}

		super.onFinishInflate();
	}

}
