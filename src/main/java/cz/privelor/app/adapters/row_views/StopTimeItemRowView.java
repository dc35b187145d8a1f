package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.binding.Injectable;
import app.binding.ViewFinder;
import app.binding.ViewInjector;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.presenters.ContextualNormalizer;
import cz.privelor.app.R;
import cz.privelor.app.views.DepartureTimeView;

/**
 * Row for one stop time entry, inflated from row_stop_time_item and bound through its own
 * ViewInjector.
 */
public final class StopTimeItemRowView extends StopRowView implements ViewFinder, Injectable {
    
    private boolean inflated = false;
    private final ViewInjector binder = new ViewInjector();

    public StopTimeItemRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // This row's binder is active only while injecting; the previous one is put back
        // afterwards.
        ViewInjector active = ViewInjector.setActive(binder);
        ViewInjector.inject(this);
        callback = ListenerRegistry.getInstance(getContext());
        accessibilityFormatter = ContextualNormalizer.create(getContext(), null);
        ViewInjector.setActive(active);
    }

    public static StopRowView create(final Context context) {
        StopTimeItemRowView rowView = new StopTimeItemRowView(context);
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onInject(ViewFinder viewFinder) {
        this.topLineView = viewFinder.findView(R.id.row_stop_time_item_top_line);
        this.bottomLineView = viewFinder.findView(R.id.row_stop_time_item_bottom_line);
        this.badgeView = viewFinder.findView(R.id.row_stop_time_item_circle);
        viewFinder.findView(R.id.row_stop_time_item_separator);
        this.nameView = (TextView)viewFinder.findView(R.id.row_stop_time_item_name);
        this.countdownView = (DepartureTimeView)viewFinder.findView(R.id.row_stop_time_item_time_view);
        // Registration with the callback comes after every view is assigned, so any event
        // delivered to this row finds its views set.
        this.notifyAttached();
    }

    @Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        // Overridden only to carry @Subscribe on this concrete class; the behaviour is the
        // parent's.
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflating with this view as root puts the layout's children inside this row, where
            // findView looks them up.
            inflate(getContext(), R.layout.row_stop_time_item, this);
            binder.bindViews(this);
        }
        super.onFinishInflate();
    }
}
