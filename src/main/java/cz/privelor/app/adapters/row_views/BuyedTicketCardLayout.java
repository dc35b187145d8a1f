/*
 * Builds the short purchased-ticket card by inflating its layout into itself and filling the view
 * fields that BuyedTicketCardView reads. The constructor registers this view with a private
 * OnViewChangedNotifier and sets callback. create() then calls onFinishInflate, which inflates
 * row_buyed_ticket_short_card once and fires the notifier. The notifier runs onViewChanged, which
 * looks up each child and calls notifyAttached. The child fields stay null until that has run, so
 * bind should only be called on an instance from create() or after onFinishInflate.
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

public final class BuyedTicketCardLayout extends BuyedTicketCardView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call neither inflates the children again
     * nor repeats the injection.
     */
    private boolean inflated = false;

    /**
     * This view's own notifier; injectViews registers the view on it, and onFinishInflate fires it
     * after inflation.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public BuyedTicketCardLayout(final Context context) {
        super(context);

        injectViews();
    }

    public static BuyedTicketCardView create(final Context context) {
        final BuyedTicketCardLayout view = new BuyedTicketCardLayout(context);
        // Inflates and injects at once, because the constructor alone leaves every child field
        // null.
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // Makes this view's notifier the current one, so the static registration below attaches to
        // it. The notifier that was current before is kept so it can be restored.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Sets the callback that the parent's click handler posts screen requests through.
        callback = ListenerRegistry.getInstance(getContext());

        // Puts the earlier notifier back, so registrations made by other views do not land on this
        // one.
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
        // Each lookup uses an id from the layout just inflated; findViewById gives null for an id
        // the layout lacks.
        cardBackground = target.internalFindViewById(R.id.row_buyed_ticket_short_card_bck);
        timeText = target.internalFindViewById(R.id.row_buyed_ticket_short_card_time);
        timeUnitText = target.internalFindViewById(R.id.row_buyed_ticket_short_card_time_unit);
        validToText = target.internalFindViewById(R.id.row_buyed_ticket_short_card_valid_to);
        countdownText = target.internalFindViewById(R.id.row_buyed_ticket_short_card_countdown);
        countdownUnitText = target.internalFindViewById(R.id.row_buyed_ticket_short_card_countdown_unit);
        validToLabel = target.internalFindViewById(R.id.row_buyed_ticket_short_card_valid_to_label);
        countdownLabel = target.internalFindViewById(R.id.row_buyed_ticket_short_card_countdown_label);
        progressBar = target.internalFindViewById(R.id.row_buyed_ticket_short_card_progress_bar);

        // Called after all fields are assigned, so the base class sees every injected view.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent ev) {
        // Carries @Subscribe so the Otto bus can deliver AutoUpdateEvent here; the countdown
        // refresh is done by the parent.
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

            // This view is passed as the parent, so the inflated children are added directly to
            // this RelativeLayout.
            RelativeLayout.inflate(getContext(), R.layout.row_buyed_ticket_short_card, this);

            // Triggers onViewChanged on this view, which fills the fields and calls
            // notifyAttached.
            injector.notifyViewChanged(this);
        }

        // This sits outside the guard, so the superclass hook runs on every call.
        super.onFinishInflate();
    }
}
