/*
 * Inflates the step row layout and binds its time, icon, name, top-line and bottom-line views to
 * the fields of StationRowView. Construction injects the event callback and a ContextualNormalizer
 * as nameFormatter while this row's own notifier is current, then restores the previous notifier.
 * create then calls onFinishInflate, which inflates once, lets the notifier call onViewChanged,
 * and finally runs the parent's onFinishInflate.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.presenters.ContextualNormalizer;

/**
 * Reusable drop in component.
 *
 * <p>Create via {@link #create(android.content.Context)}, which also inflates the row layout.
 */
public final class StepRowView extends StationRowView implements HasViews, OnViewChangedListener {
	private boolean inflated = false;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	public StepRowView(Context context) {
		super(context);
		initBinder();
	}

	/**
	 * Instantiates row by injecting collaborators
	 * and forcing to render its view immediately.
	 */
	public static StationRowView create(Context context) {
		StepRowView view = new StepRowView(context);
		view.onFinishInflate();
		return view;
	}

	/**
	 * registerOnViewChangedListener adds this row to whichever notifier is current, so it must
	 * stay between the two replaceNotifier calls for notifyViewChanged in onFinishInflate to reach
	 * onViewChanged.
	 */
	private void initBinder() {
		OnViewChangedNotifier lastBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.callback = ListenerRegistry.getInstance(getContext());
		this.nameFormatter = ContextualNormalizer.create(getContext(), null);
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
		timeView = (TextView) root.internalFindViewById(R.id.row_step_time);
		iconView = (ImageView) root.internalFindViewById(R.id.row_step_icon);
		nameView = (TextView) root.internalFindViewById(R.id.row_step_name);
		lineTop = root.internalFindViewById(R.id.row_step_top_line);
		lineBottom = root.internalFindViewById(R.id.row_step_bottom_line);
		// notifyAttached runs only after every field is assigned, so any attach logic in parent
		// classes sees the views already bound.
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			RelativeLayout.inflate(getContext(), R.layout.row_step, this);
			viewBinder.notifyViewChanged(this);
		}

		// This runs on every call, including repeated ones that skip inflation.
		super.onFinishInflate();
	}

}
