/*
 * Builds an EmptyRowView from the row_error_card layout without binding any child view. init_ sets
 * callback from ListenerRegistry and registers the row on injector_ while that notifier is
 * current, then restores the previous one. The first onFinishInflate inflates the layout and fires
 * injector_, whose only effect here is the notifyAttached call in onViewChanged.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class ErrorCardRowView_ extends EmptyRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called both by create()
     * and by the framework.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ErrorCardRowView_(Context context) {
        super(context);
        init_();
    }

    public ErrorCardRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EmptyRowView create(Context context) {
        ErrorCardRowView_ instance = new ErrorCardRowView_(context);
        // Inflation happens in this call, so a row from create() is complete once it is returned.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector_);
        callback = ListenerRegistry.getInstance(getContext());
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
            RelativeLayout.inflate(getContext(), R.layout.row_error_card, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
