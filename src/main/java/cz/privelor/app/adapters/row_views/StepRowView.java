package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bus.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import inject.Injectable;
import inject.ViewFinder;
import inject.ViewInjector;
import app.presenters.ContextualNormalizer;

/**
 * Reusable drop in component.
 *
 * <p>Create via {@link #create(android.content.Context)}, which also inflates the row layout.
 */
public final class StepRowView extends StationRowView implements ViewFinder, Injectable {
	/**
	 * Guards onFinishInflate so the row layout is inflated and bound at most once, whether
	 * create() or the framework calls it first.
	 */
	private boolean inflated = false;
	private final ViewInjector viewBinder = new ViewInjector();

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
		// A row built in code is not inflated from XML, so the framework never calls
		// onFinishInflate; create() calls it to inflate immediately.
		view.onFinishInflate();
		return view;
	}

	private void initBinder() {
		// replace returns the binder installed before, which is put back below so this row's
		// binder stays current only while its own collaborators are injected.
		ViewInjector lastBinder = ViewInjector.replace(viewBinder);
		ViewInjector.inject(this);
		this.callback = ListenerRegistry.getInstance(getContext());
		// The normalizer gets a null second argument here.
		this.nameFormatter = ContextualNormalizer.create(getContext(), null);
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
		timeView = (TextView) root.findView(R.id.row_step_time);
		iconView = (ImageView) root.findView(R.id.row_step_icon);
		nameView = (TextView) root.findView(R.id.row_step_name);
		lineTop = root.findView(R.id.row_step_bottom_line);
		lineBottom = root.findView(R.id.row_step_top_line);
		notifyAttached();
	}

	/**
	 * Inflates the layout once and binds its views before the standard callback.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			// Inflating first puts the row_step ids under this view before the binder looks them
			// up.
			RelativeLayout.inflate(getContext(), R.layout.row_step, this);
			viewBinder.injectViews(this);
		}

		super.onFinishInflate();
	}

}
