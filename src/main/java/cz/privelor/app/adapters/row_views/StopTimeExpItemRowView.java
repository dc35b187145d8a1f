/*
 * Builds a CollapsedStopsRowView from the row_stop_time_exp_item layout; it has only a Context
 * constructor, so it is made through create(). init_ registers the row on injector_ and sets
 * callback. The first onFinishInflate inflates the layout and fires injector_, so onViewChanged
 * binds countView to the label text before notifyAttached.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class StopTimeExpItemRowView extends CollapsedStopsRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Makes the inflate-and-bind step run only once for each instance.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public StopTimeExpItemRowView(Context context) {
        super(context);
        init_();
    }

    public static CollapsedStopsRowView create(Context context) {
        StopTimeExpItemRowView instance = new StopTimeExpItemRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // injector_ is current only during the registration below; the previous notifier is put
        // back afterwards.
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
            RelativeLayout.inflate(getContext(), R.layout.row_stop_time_exp_item, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        countView = ((TextView) hasViews.internalFindViewById(R.id.row_stop_time_exp_item_label));
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
