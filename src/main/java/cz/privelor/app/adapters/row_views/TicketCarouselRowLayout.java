/*
 * Inflates row_tickets_carousel into itself and injects the carousel recycler and the
 * special-ticket row into TicketCarouselRowView. The constructor registers this view with a
 * private OnViewChangedNotifier and sets both callback and boxStore. create() then calls
 * onFinishInflate, which inflates once and fires the notifier. The notifier runs onViewChanged,
 * which assigns the two fields and calls notifyAttached. bind queries boxStore and writes to both
 * injected views, so it needs all of this to have run first.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketCarouselRowLayout extends TicketCarouselRowView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a repeated onFinishInflate does not inflate or inject again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public TicketCarouselRowLayout(final Context context) {
        super(context);

        injectViews();
    }

    public static TicketCarouselRowView create(final Context context) {
        final TicketCarouselRowLayout view = new TicketCarouselRowLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        callback = ListenerRegistry.getInstance(getContext());
        // The database helper is set during construction, before any bind, because both the
        // carousel query and the special-ticket query read it.
        boxStore = DatabaseManager.getInstance(getContext());

        // Restores the notifier that was current before registration.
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
        carouselView = target.internalFindViewById(R.id.row_tickets_carousel_carousel);
        // The special row is a TicketRowView2 inside this layout, and bindSpecial binds it
        // directly.
        specialTicketRow = target.internalFindViewById(R.id.row_tickets_carousel_special);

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

            RelativeLayout.inflate(getContext(), R.layout.row_tickets_carousel, this);

            injector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }
}
