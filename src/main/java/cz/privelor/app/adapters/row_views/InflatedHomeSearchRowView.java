/*
 * Builds the home search row. create constructs it and calls onFinishInflate, which inflates
 * row_home_search once and fires this row's own notifier. onViewChanged then wires the from and to
 * entries to onFromClick and onToClick and calls notifyAttached, which registers with callback and
 * marks both entries as buttons. initBinder must fill callback and positionProvider before any
 * click, since onToClick reads positionProvider.position.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import app.client.LocationHolderInstance;
import app.events.AutoUpdateEvent;
import cz.privelor.app.R;

public final class InflatedHomeSearchRowView extends HomeSearchRowView implements HasViews, OnViewChangedListener {
    
    private boolean inflated = false;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public InflatedHomeSearchRowView(Context context) {
        super(context);
        initBinder();
    }

    private void initBinder() {
        // Swaps in this row's notifier so the registration below lands on it, then puts the
        // previous notifier back.
        OnViewChangedNotifier active = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        // onToClick reads this holder's position, so it is set here, before the layout is inflated
        // and clicks are wired.
        positionProvider = LocationHolderInstance.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(active);
    }

    public static HomeSearchRowView create(final Context context) {
        InflatedHomeSearchRowView rowView = new InflatedHomeSearchRowView(context);
        // The framework calls onFinishInflate only for views inflated from XML, so a row built in
        // code calls it here.
        rowView.onFinishInflate();
        return rowView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        View fromView = viewFinder.internalFindViewById(R.id.row_home_search_from);
        View toView = viewFinder.internalFindViewById(R.id.row_home_search_to);
        // An entry missing from the layout simply gets no click listener.
        if (fromView != null) {
            fromView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onFromClick();
                }
            });
        }
        if (toView != null) {
            toView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onToClick();
                }
            });
        }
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
            inflate(getContext(), R.layout.row_home_search, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
