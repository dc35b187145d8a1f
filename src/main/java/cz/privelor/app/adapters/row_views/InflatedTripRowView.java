/*
 * Builds a TripRowView2 from the row_trip layout. The constructor sets the callback bus, and
 * create calls onFinishInflate. That inflates the layout once and triggers onViewChanged, which
 * stores the number, headsign and time views before calling notifyAttached. bind writes into those
 * views, so instances need to come from create rather than the bare constructor.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedTripRowView extends TripRowView2 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier inflater;
    private boolean inflated = false;

    public InflatedTripRowView(Context context) {
        super(context);
        inflater = new OnViewChangedNotifier();
        injectDependencies();
    }

    public static TripRowView2 create(Context context) {
        InflatedTripRowView result = new InflatedTripRowView(context);
        result.onFinishInflate();
        return result;
    }

    private void injectDependencies() {
        // The swap routes the listener registration to this view's own notifier and restores the
        // prior one afterwards.
        OnViewChangedNotifier cached = OnViewChangedNotifier.replaceNotifier(this.inflater);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.callback = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(cached);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.numberView = (TextView) finder.internalFindViewById(R.id.row_trip_number);
        this.headsignView = (TextView) finder.internalFindViewById(R.id.row_trip_headsign);
        this.timeView = (TextView) finder.internalFindViewById(R.id.row_trip_time);
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // Inflating only once keeps the trip layout from being added to the row twice.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_trip, this);
            this.inflater.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
