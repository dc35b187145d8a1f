/*
 * Inflates row_ticket into itself and injects five child views into TicketRowView, including
 * cardBackground, which is taken from the layout's root id. The constructor registers this view
 * with a private OnViewChangedNotifier and sets callback. create() then calls onFinishInflate,
 * which inflates once and fires the notifier. The notifier runs onViewChanged, which assigns the
 * fields and calls notifyAttached. The fields stay null for a view built only with the
 * constructor.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketRow2 extends TicketRowView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a repeated onFinishInflate does not add the children a second
     * time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public TicketRow2(final Context context) {
        super(context);

        injectViews();
    }

    public static TicketRowView create(final Context context) {
        final TicketRow2 view = new TicketRow2(context);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // Makes this view's notifier current only while registering, so the static call attaches
        // to it.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        callback = ListenerRegistry.getInstance(getContext());

        // Restores the notifier that was current before, so registrations made later by other
        // views are unaffected.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /*
     * ViewFinder
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends android.view.View> T internalFindViewById(final int viewId) {
        return findViewById(viewId);
    }

    /*
     * Injectable
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewChanged(final HasViews target) {
        timeText = target.internalFindViewById(R.id.row_ticket_duration);
        categoryText = target.internalFindViewById(R.id.row_ticket_name);
        priceText = target.internalFindViewById(R.id.row_ticket_price);
        timeUnitText = target.internalFindViewById(R.id.row_ticket_time_unit);
        cardBackground = target.internalFindViewById(R.id.row_ticket_root);

        // Runs once all five fields are assigned.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent ev) {
        // Carries @Subscribe for bus delivery; the parent's handler does the work.
        super.onAutoUpdate(ev);
    }

    /*
     * View
     */

    /** {@inheritDoc} */
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;

            RelativeLayout.inflate(getContext(), R.layout.row_ticket, this);

            injector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }
}
