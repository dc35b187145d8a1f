/*
 * Turns the row_result_labels layout into a row whose only setup is callback from ListenerRegistry
 * and the notifyAttached call. init_ registers the row on injector_ while it is current, and the
 * first onFinishInflate inflates the layout and fires injector_. The RowView base is used without
 * a type argument.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.events.AutoUpdateEvent;

/**
 * RowView subclass that inflates row_result_labels and binds no view fields. It has
 * only a Context constructor, so it is built through create().
 */
public final class ResultLabelsRowView extends RowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Prevents a second inflation of the same layout into this row if onFinishInflate is called
     * again.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ResultLabelsRowView(Context context) {
        super(context);
        init_();
    }

    public static RowView create(Context context) {
        ResultLabelsRowView instance = new ResultLabelsRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // injector_ stays the current notifier only until the last line of init_, which puts the
        // previous one back.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector_);
        callback = app.client.ListenerRegistry.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), cz.privelor.app.R.layout.row_result_labels, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // There is nothing to bind, so the view-change step only tells the parent that the views
        // are attached.
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
