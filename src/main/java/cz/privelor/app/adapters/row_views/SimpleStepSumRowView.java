/*
 * Builds the step-sum row in code. The constructor's init sets the callback bus and registers this
 * view as a listener on its own notifier. create then calls onFinishInflate, which inflates the
 * step-sum layout once and fires onViewChanged. That method finds the sum text view and calls
 * notifyAttached, so sumText is set before any bind.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;

public final class SimpleStepSumRowView extends SimpleStepSumRowBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The constructor leaves the view empty, so the factory triggers inflation before returning
     * it.
     */
    public static SimpleStepSumRowBase create(Context context) {
        SimpleStepSumRowView rowView = new SimpleStepSumRowView(context);
        rowView.onFinishInflate();

        return rowView;
    }


    public SimpleStepSumRowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The notifier that was active is saved here and restored after registration, so this
        // view's listener is not added to another view's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews views) {
        // This is the only view the base class needs; bind will fail on it if the layout lacks
        // this id.
        sumText = (TextView) views.internalFindViewById(R.id.row_simple_step_sum_text);
        notifyAttached();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    // Inflates the layout only once, then hands the views to the listener.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_simple_step_sum, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
