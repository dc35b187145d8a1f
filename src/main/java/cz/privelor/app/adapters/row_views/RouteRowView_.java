/*
 * Builds a RouteRowView from the row_route layout. init_ registers the row on injector_ while it
 * is the current notifier and sets callback. The first onFinishInflate inflates the layout and
 * fires injector_, so onViewChanged binds iconView to the mode icon and shortNameView to the route
 * number before notifyAttached.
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

public final class RouteRowView_ extends RouteRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Set on the first inflation, so later onFinishInflate calls only reach the parent.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public RouteRowView_(Context context) {
        super(context);
        init_();
    }

    public RouteRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static RouteRowView create(Context context) {
        RouteRowView_ instance = new RouteRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier saved here is put back at the end of init_, so the registration below
        // reaches only injector_.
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
            RelativeLayout.inflate(getContext(), R.layout.row_route, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The casts assume row_route_mode_icon is an ImageView and row_route_number is a TextView.
        iconView = ((ImageView) hasViews.internalFindViewById(R.id.row_route_mode_icon));
        shortNameView = ((TextView) hasViews.internalFindViewById(R.id.row_route_number));
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
