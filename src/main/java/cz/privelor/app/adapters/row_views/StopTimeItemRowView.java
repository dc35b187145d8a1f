/*
 * Builds a stop time row. create constructs it and calls onFinishInflate, which inflates
 * row_stop_time_item once and fires this row's notifier. The notifier's onViewChanged then fills
 * the top and bottom lines, the badge, the name and the countdown view, and registers the row with
 * callback. initBinder sets callback and an accessibility formatter for the context before any
 * inflation.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.events.AutoUpdateEvent;
import app.presenters.ContextualNormalizer;
import cz.privelor.app.R;
import cz.privelor.app.views.DepartureTimeView;

public final class StopTimeItemRowView extends StopRowView implements HasViews, OnViewChangedListener {
    
    private boolean inflated = false;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public StopTimeItemRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // Swaps in this row's notifier so the registration below lands on it, then puts the
        // previous notifier back.
        OnViewChangedNotifier active = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        // Set before inflation, so the formatter already exists when the row is registered and
        // bound.
        accessibilityFormatter = ContextualNormalizer.create(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(active);
    }

    public static StopRowView create(final Context context) {
        StopTimeItemRowView rowView = new StopTimeItemRowView(context);
        // The framework calls onFinishInflate only for views inflated from XML, so a row built in
        // code calls it here to get its views.
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.topLineView = viewFinder.internalFindViewById(R.id.row_stop_time_item_top_line);
        this.bottomLineView = viewFinder.internalFindViewById(R.id.row_stop_time_item_bottom_line);
        this.badgeView = viewFinder.internalFindViewById(R.id.row_stop_time_item_circle);
        viewFinder.internalFindViewById(R.id.row_stop_time_item_separator);
        this.nameView = (TextView)viewFinder.internalFindViewById(R.id.row_stop_time_item_name);
        this.countdownView = (DepartureTimeView)viewFinder.internalFindViewById(R.id.row_stop_time_item_time_view);
        // Registers with callback only after every view field has been looked up.
        this.notifyAttached();
    }

    @Subscribe
    @Override
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.row_stop_time_item, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
