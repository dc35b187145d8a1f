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

/**
 * Itinerary row built from row_result_summary. create() inflates at once. The AttributeSet
 * constructor relies on the framework calling onFinishInflate after XML inflation.
 */
public final class ResultSummaryRowView_ extends ItineraryRowView
    implements ke.a_2, ke.b_2
{

    private boolean initialized_ = false;
    private final ke.c_2 injector_ = new ke.c_2();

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
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The first ke.c_2.c call's result is handed back to it at the end, bracketing ke.c_2.b and
     * the callback lookup.
     */
    private void init_() {
        ke.c_2 previousInjector = ke.c_2.c(injector_);
        ke.c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        ke.c_2.c(previousInjector);
    }

    @Override
    public <T extends View> T g(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflating more than once would append duplicate children, so the flag limits it to the
        // first call.
        if (!initialized_) {
            initialized_ = true;
            RelativeLayout.inflate(getContext(), R.layout.row_result_summary, this);
            this.injector_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void k(ke.a_2 hasViews) {
        // A view of another type under one of these ids fails its cast with ClassCastException.
        // countdownContainer, startContainer and summary are kept as untyped Views. notifyAttached
        // runs only after all ten fields are assigned.
        endTime = ((TextView) hasViews.g(R.id.row_result_end_time));
        startTime = ((TextView) hasViews.g(R.id.row_result_start_time));
        endTimeSum = ((TextView) hasViews.g(R.id.row_result_end_time_sum));
        walkTime = ((TextView) hasViews.g(R.id.row_result_walk_time));
        summaryStepsContainer = ((ViewGroup) hasViews.g(R.id.row_result_summary_steps_container));
        countdownContainer = hasViews.g(R.id.row_result_countdown_container);
        startContainer = hasViews.g(R.id.row_result_start_container);
        countdown = ((TextView) hasViews.g(R.id.row_result_countdown));
        countdownSec = ((TextView) hasViews.g(R.id.row_result_countdown_sec));
        summary = hasViews.g(R.id.row_result_summary);
        notifyAttached();
    }

    @oa.h_2
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

}
