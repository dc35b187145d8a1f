package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import ke.a_2;
import ke.b_2;
import ke.c_2;
import oa.h_2;

/**
 * Search time row built in code. Obtain it through create.
 */
public final class NavTimeRowLayout extends TimeRowView implements a_2, b_2 {

    private boolean inflated = false;
    private final c_2 injector = new c_2();

    public NavTimeRowLayout(Context context) {
        super(context);
        injectViews();
    }

    private void injectViews() {
        //install this view's notifier, keeping the previous one
        c_2 old = c_2.c(injector);

        //register for the view change callback
        c_2.b(this);
        callback = ListenerRegistry.getInstance(getContext());
        //restore the previous notifier
        c_2.c(old);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps row_nav_time from being inflated twice.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_nav_time, this);
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T g(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void k(a_2 finder) {
        departureView = (TextView) finder.g(R.id.row_nav_time_departure_title);
        arrivalView = (TextView) finder.g(R.id.row_nav_time_arrival_title);
        // Button ids are separate from the title ids, so the taps land on the buttons. A missing
        // button just gets no listener.
        View injectee2 = (View) finder.g(R.id.row_nav_time_arrival_btn);
        View injectee3 = (View) finder.g(R.id.row_nav_time_departure_btn);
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
        // This runs after the fields are bound, so attach hooks see them.
        notifyAttached();
    }

    @Override
    @h_2
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    public static TimeRowView create(Context context) {
        final NavTimeRowLayout view = new NavTimeRowLayout(context);
        // It is invoked here because views built in code never get this call from the framework.
        view.onFinishInflate();

        return view;
    }
}
