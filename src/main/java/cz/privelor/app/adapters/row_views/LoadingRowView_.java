/*
 * Builds a SpacerRowView from the row_loading layout. init_ registers the row on injector_ while
 * it is the current notifier and sets callback, then restores the previous notifier. The first
 * onFinishInflate inflates the layout and fires injector_, so onViewChanged binds titleText to the
 * label and spacerView to the layout root before notifyAttached runs.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class LoadingRowView_ extends SpacerRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Makes inflation a one-time step for each instance, even if onFinishInflate runs more than
     * once.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public LoadingRowView_(Context context) {
        super(context);
        init_();
    }

    public LoadingRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SpacerRowView create(Context context) {
        LoadingRowView_ instance = new LoadingRowView_(context);
        // Called here because nothing else calls onFinishInflate for a row built in code.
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
            RelativeLayout.inflate(getContext(), R.layout.row_loading, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.row_loading_label));
        // spacerView stays a plain View, so no cast is needed. Both fields are null if their ids
        // are missing from row_loading.
        spacerView = hasViews.internalFindViewById(R.id.row_loading_root);
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
