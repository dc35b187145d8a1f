package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.RelativeLayout;

import bus.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;

/**
 * Row for the last transfer step, inflated from R.layout.row_last_step_content.
 */
public final class LastStepRowLayout extends TransferStepRowView2 implements ViewFinder, Injectable {

    private boolean inflated = false;

    private final ViewInjector injector = new ViewInjector();

    public LastStepRowLayout(final Context context) {
        super(context);

        injectViews();
    }

    /**
     * Triggers inflation and view binding by hand, since the view is not created from XML.
     */
    public static TransferStepRowView2 create(final Context context) {
        final LastStepRowLayout view = new LastStepRowLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // The previous injector is restored after injection so nested injections stay separate.
        final ViewInjector previous = ViewInjector.swapCurrent(injector);

        ViewInjector.inject(this);

        callback = ListenerRegistry.getInstance(getContext());

        ViewInjector.swapCurrent(previous);
    }

    /*
     * ViewFinder
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends android.view.View> T findView(final int viewId) {
        return findViewById(viewId);
    }

    /*
     * Injectable
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindViews(final ViewFinder target) {
        descriptionText = target.findView(R.id.row_last_step_content_description);

        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent ev) {
        super.onAutoUpdate(ev);
    }

    /*
     * View
     */

    /** {@inheritDoc} */
    @Override
    public void onFinishInflate() {
        // Inflates and binds only once, even if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;

            RelativeLayout.inflate(getContext(), R.layout.row_last_step_content, this);

            injector.bindViews(this);
        }

        super.onFinishInflate();
    }
}
