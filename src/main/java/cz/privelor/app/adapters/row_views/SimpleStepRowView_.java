/*
 * Builds a TransferStepRowView from the row_simple_step layout. init_ registers the row on
 * injector_ while it is the current notifier and sets callback, then restores the previous
 * notifier. The first onFinishInflate inflates the layout and fires injector_, so onViewChanged
 * binds iconView and summaryView before notifyAttached.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class SimpleStepRowView_ extends TransferStepRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Makes the inflate-and-bind step run only once for each instance, however often
     * onFinishInflate is called.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SimpleStepRowView_(Context context) {
        super(context);
        init_();
    }

    public SimpleStepRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TransferStepRowView create(Context context) {
        SimpleStepRowView_ instance = new SimpleStepRowView_(context);
        // Inflates and binds here, since no inflater calls onFinishInflate for a row created in
        // code.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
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
            RelativeLayout.inflate(getContext(), R.layout.row_simple_step, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        iconView = ((ImageView) hasViews.internalFindViewById(R.id.row_simple_step_icon));
        // summaryView is bound to the row_simple_step_label text. Both fields are null if the
        // layout lacks these ids.
        summaryView = ((TextView) hasViews.internalFindViewById(R.id.row_simple_step_label));
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
