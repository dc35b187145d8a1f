package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;

/**
 * Row showing a single sum, inflated in code from row_simple_step_sum.
 */
public final class SimpleStepSumRowView extends SimpleStepSumRowBase implements ke.a_2, ke.b_2 {
    private boolean alreadyInflated = false;
    private final ke.c_2 viewChangedNotifier = new ke.c_2();

    /**
     * A view built in code gets no onFinishInflate call from the framework, so create() makes it.
     */
    public static SimpleStepSumRowBase create(Context context) {
        SimpleStepSumRowView rowView = new SimpleStepSumRowView(context);
        rowView.onFinishInflate();

        return rowView;
    }


    public SimpleStepSumRowView(Context context) {
        super(context);
        init();
    }

    private void init() {
        ke.c_2 previousNotifier = ke.c_2.c(viewChangedNotifier);
        ke.c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        ke.c_2.c(previousNotifier);
    }

    @Override
    public <T extends View> T g(int id) {
        return findViewById(id);
    }

    @Override
    public void k(ke.a_2 views) {
        sumText = (TextView) views.g(R.id.row_simple_step_sum_text);
        // Runs only after sumText is assigned, so the base class sees a bound view.
        notifyAttached();
    }

    @Override
    @oa.h_2
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    // Inflates the layout only once, then hands the views to the listener.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_simple_step_sum, this);
            viewChangedNotifier.a(this);
        }
        super.onFinishInflate();
    }
}
