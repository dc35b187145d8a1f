/*
 * Inflates row_last_step_content into itself and injects the description text into
 * TransferStepRowView2, whose bind then fills it. The constructor registers this view with a
 * private OnViewChangedNotifier and sets callback. create() calls onFinishInflate, which inflates
 * once and fires the notifier. The notifier runs onViewChanged, which assigns descriptionText and
 * calls notifyAttached. Binding before that point would find descriptionText still null.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LastStepRowLayout extends TransferStepRowView2 implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a repeated onFinishInflate does not inflate or inject a
     * second time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public LastStepRowLayout(final Context context) {
        super(context);

        injectViews();
    }

    public static TransferStepRowView2 create(final Context context) {
        final LastStepRowLayout view = new LastStepRowLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // Makes this view's notifier current only while registering, then restores the previous
        // one.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        callback = ListenerRegistry.getInstance(getContext());

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /*
     * ViewFinder
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends android.view.View> T internalFindViewById(final int viewId) {
        return findViewById(viewId);
    }

    /*
     * Injectable
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewChanged(final HasViews target) {
        // The only injected field, and the one that the parent's bind writes the step description
        // into.
        descriptionText = target.internalFindViewById(R.id.row_last_step_content_description);

        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent ev) {
        // Carries @Subscribe so the bus can deliver the event here; the parent does the work.
        super.onAutoUpdate(ev);
    }

    /*
     * View
     */

    /** {@inheritDoc} */
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;

            RelativeLayout.inflate(getContext(), R.layout.row_last_step_content, this);

            injector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }
}
