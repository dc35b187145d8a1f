package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bus.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;

/**
 * TripRowView2 that inflates row_trip into itself and binds its three text views.
 */
public final class InflatedTripRowView extends TripRowView2 implements ViewFinder, Injectable {

    private final ViewInjector inflater;
    private boolean inflated = false;

    public InflatedTripRowView(Context context) {
        super(context);
        inflater = new ViewInjector();
        injectDependencies();
    }

    /**
     * Use this instead of the constructor, so that onFinishInflate inflates the layout for a view
     * created in code.
     */
    public static TripRowView2 create(Context context) {
        InflatedTripRowView result = new InflatedTripRowView(context);
        result.onFinishInflate();
        return result;
    }

    /**
     * Only the event callback is needed here. Trip rows make no requests.
     */
    private void injectDependencies() {
        ViewInjector cached = ViewInjector.setCurrent(this.inflater);
        ViewInjector.inject(this);
        this.callback = ListenerRegistry.getInstance(getContext());
        ViewInjector.setCurrent(cached);
    }

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.numberView = (TextView) finder.findView(R.id.row_trip_number);
        this.headsignView = (TextView) finder.findView(R.id.row_trip_headsign);
        this.timeView = (TextView) finder.findView(R.id.row_trip_time);
        // Called after the text views are assigned, so setup in notifyAttached sees them.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // Guard so row_trip is inflated and injected only once.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_trip, this);
            this.inflater.injectViews(this);
        }
        super.onFinishInflate();
    }
}
