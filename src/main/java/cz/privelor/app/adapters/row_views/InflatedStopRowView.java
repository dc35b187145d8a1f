/*
 * Builds a StopRowView3 from the row_stop layout. The constructor sets the bus, Retrofit provider
 * and request executor before anything else. This matters because onFinishInflate, called by
 * create, inflates the layout and fires onViewChanged. Its notifyAttached call makes StopRowView3
 * set up the RecyclerView and build its ApiService from serviceFactory, which must already be set
 * by then.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.presenters.AppRequestExecutor;

public final class InflatedStopRowView extends StopRowView3 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier inflater;
    private boolean inflated = false;

    public InflatedStopRowView(Context context) {
        super(context);
        inflater = new OnViewChangedNotifier();
        injectDependencies();
    }

    public static StopRowView3 create(Context context) {
        InflatedStopRowView result = new InflatedStopRowView(context);
        result.onFinishInflate();
        return result;
    }

    private void injectDependencies() {
        // Registration goes to this instance's notifier while it is the current one; the previous
        // notifier is then put back.
        OnViewChangedNotifier cached = OnViewChangedNotifier.replaceNotifier(this.inflater);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.callback = ListenerRegistry.getInstance(getContext());
        this.serviceFactory = AppRetrofitProvider.getInstance(getContext());
        this.requestHelper = AppRequestExecutor.create(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(cached);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.row_stop_recycler_view);
        this.emptyView = (EmptyRowView) finder.internalFindViewById(R.id.row_stop_empty);
        this.progressView = (View) finder.internalFindViewById(R.id.row_stop_progress);
        // Must follow the lookups above, because StopRowView3.notifyAttached uses recyclerView at
        // once.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // Guard so a second onFinishInflate call does not inflate row_stop again.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_stop, this);
            this.inflater.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
