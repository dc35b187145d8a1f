/*
 * Builds the search-time row in code. The constructor links the instance to view-change
 * notifications and to the listener registry. create() inflates row_nav_time, and the change
 * notification binds the departure and arrival titles. It also wires the two buttons to
 * TimeRowView's click handlers, then calls notifyAttached. The handlers post through callback,
 * which the constructor sets.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;

public final class NavTimeRowLayout extends TimeRowView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public NavTimeRowLayout(Context context) {
        super(context);
        injectViews();
    }

    /**
     * Swapping notifiers around the registration ties this view to its own injector without
     * disturbing the notifier that was current before.
     */
    private void injectViews() {
        //install this view's notifier, keeping the previous one
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);

        //register for the view change callback
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onArrivalClicked and onDepartureClicked post picker events through this registry.
        callback = ListenerRegistry.getInstance(getContext());
        //restore the previous notifier
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void onFinishInflate() {
        // Inflates only on the first call, so later framework calls to onFinishInflate do not add
        // duplicate children.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_nav_time, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The title fields receive the time text in TimeRowView.bind.
        departureView = (TextView) finder.internalFindViewById(R.id.row_nav_time_departure_title);
        arrivalView = (TextView) finder.internalFindViewById(R.id.row_nav_time_arrival_title);
        View injectee2 = (View) finder.internalFindViewById(R.id.row_nav_time_arrival_btn);
        View injectee3 = (View) finder.internalFindViewById(R.id.row_nav_time_departure_btn);
        // A button gets a listener only if it is found in the layout. The arrival button calls
        // onArrivalClicked and the departure button calls onDepartureClicked.
        if(injectee2 != null) injectee2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onArrivalClicked();
            }});
        if(injectee3 != null) injectee3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onDepartureClicked();
            }});
        // Runs after the fields and listeners are in place, so any setup in notifyAttached sees
        // them.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    /**
     * Performs the inflation that a view created outside XML would otherwise never get.
     */
    public static TimeRowView create(Context context) {
        final NavTimeRowLayout view = new NavTimeRowLayout(context);
        view.onFinishInflate();

        return view;
    }
}
