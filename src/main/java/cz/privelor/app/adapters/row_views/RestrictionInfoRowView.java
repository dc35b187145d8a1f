/*
 * Builds an ItemRowView from the row_restriction_info layout; it has only a Context constructor,
 * so it is made through create(). init_ registers the row on injector_ and sets callback, and the
 * first onFinishInflate inflates the layout and fires injector_, so onViewChanged binds
 * descriptionView to the message text before notifyAttached.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class RestrictionInfoRowView extends ItemRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public RestrictionInfoRowView(Context context) {
        super(context);
        init_();
    }

    public static ItemRowView create(Context context) {
        RestrictionInfoRowView instance = new RestrictionInfoRowView(context);
        // Inflates and binds before returning, so descriptionView is already set on the returned
        // row.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Putting the previous notifier back afterwards keeps this registration from reaching any
        // outer notifier.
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
            RelativeLayout.inflate(getContext(), R.layout.row_restriction_info, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The cast expects row_restriction_info_msg to be a TextView in the layout.
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.row_restriction_info_msg));
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
