package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import bus.Subscribe;
import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import injection.Injectable;
import injection.ViewFinder;
import injection.ViewInjector;
import app.presenters.AppRequestExecutor;

/**
 * StopRowView3 that inflates row_stop into itself and supplies the request dependencies the parent
 * uses.
 */
public final class InflatedStopRowView extends StopRowView3 implements ViewFinder, Injectable {

    private final ViewInjector inflater;
    private boolean inflated = false;

    public InflatedStopRowView(Context context) {
        super(context);
        inflater = new ViewInjector();
        injectDependencies();
    }

    public static StopRowView3 create(Context context) {
        InflatedStopRowView result = new InflatedStopRowView(context);
        result.onFinishInflate();
        return result;
    }

    private void injectDependencies() {
        ViewInjector cached = ViewInjector.setCurrent(this.inflater);
        ViewInjector.inject(this);
        this.callback = ListenerRegistry.getInstance(getContext());
        // Must be set before notifyAttached, which builds apiService from serviceFactory.
        this.serviceFactory = AppRetrofitProvider.getInstance(getContext());
        this.requestHelper = AppRequestExecutor.create(getContext(), null);
        ViewInjector.setCurrent(cached);
    }

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.recyclerView = (RecyclerView) finder.findView(R.id.row_stop_recycler_view);
        this.emptyView = (EmptyRowView) finder.findView(R.id.row_stop_empty);
        this.progressView = (View) finder.findView(R.id.row_stop_progress);
        // Called after the three views are assigned, because notifyAttached configures
        // recyclerView.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // Guard so row_stop is inflated and injected only once.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_stop, this);
            this.inflater.injectViews(this);
        }
        super.onFinishInflate();
    }
}
