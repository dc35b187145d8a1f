/*
 * Builds a route cell row from row_route_cell. create constructs it and calls onFinishInflate,
 * which inflates the layout once and fires this row's notifier. The notifier's onViewChanged then
 * sets textView and registers the row with callback, which initBinder took from the context's
 * registry beforehand.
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
import cz.privelor.app.R;

public final class RouteCellRowView extends ColoredTextRowView implements HasViews, OnViewChangedListener {
    
    private boolean inflated = false;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public RouteCellRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // Swaps in this row's notifier so the registration below lands on it, then puts the
        // previous notifier back.
        OnViewChangedNotifier active = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(active);
    }

    public static ColoredTextRowView create(final Context context) {
        RouteCellRowView rowView = new RouteCellRowView(context);
        // The framework calls onFinishInflate only for views inflated from XML, so a row built in
        // code calls it here to get textView.
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.textView = (TextView)viewFinder.internalFindViewById(R.id.row_route_cell_text);
        // Registration waits until textView has been found.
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
            inflate(getContext(), R.layout.row_route_cell, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
