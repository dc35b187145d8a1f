/*
 * Builds an ItineraryRowView from the row_result_summary layout. init_ registers the row on
 * injector_ while it is the current notifier and sets callback, then restores the previous
 * notifier. The first onFinishInflate inflates the layout and fires injector_. onViewChanged then
 * binds ten fields, from the start and end times to the steps container and countdown views,
 * before notifyAttached.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class ResultSummaryRowView_ extends ItineraryRowView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Limits inflation and binding to the first onFinishInflate call.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ResultSummaryRowView_(Context context) {
        super(context);
        init_();
    }

    public ResultSummaryRowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ItineraryRowView create(Context context) {
        ResultSummaryRowView_ instance = new ResultSummaryRowView_(context);
        // Inflates and binds before returning, since no inflater calls onFinishInflate for a row
        // made in code.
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
            RelativeLayout.inflate(getContext(), R.layout.row_result_summary, this);
            this.injector_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        endTimeView = ((TextView) hasViews.internalFindViewById(R.id.row_result_end_time));
        startTimeView = ((TextView) hasViews.internalFindViewById(R.id.row_result_start_time));
        durationView = ((TextView) hasViews.internalFindViewById(R.id.row_result_end_time_sum));
        walkView = ((TextView) hasViews.internalFindViewById(R.id.row_result_walk_time));
        // stepsContainer is cast to ViewGroup, so row_result_summary_steps_container must be one.
        // departureCountdownView, clockView and rowBackgroundView below stay plain Views.
        stepsContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.row_result_summary_steps_container));
        departureCountdownView = hasViews.internalFindViewById(R.id.row_result_countdown_container);
        clockView = hasViews.internalFindViewById(R.id.row_result_start_container);
        hoursView = ((TextView) hasViews.internalFindViewById(R.id.row_result_countdown));
        minutesView = ((TextView) hasViews.internalFindViewById(R.id.row_result_countdown_sec));
        rowBackgroundView = hasViews.internalFindViewById(R.id.row_result_summary);
        // Runs only after all ten fields are set, so the parent is told only once the row is fully
        // bound.
        notifyAttached();
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
