/*
 * Builds a row that holds a nested RecyclerView by inflating row_card_container into itself and
 * injecting the recycler into CardContainerRowView. The constructor registers this view with a
 * private OnViewChangedNotifier and sets callback. create() then calls onFinishInflate, which
 * inflates once and fires the notifier. The notifier runs onViewChanged, which finds the recycler
 * and calls notifyAttached, where the parent attaches a layout manager and its adapter. A view
 * built only with the constructor has a null recyclerView until onFinishInflate runs.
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

@Deprecated
public final class CardContainerRowLayout extends CardContainerRowView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so repeated onFinishInflate calls neither inflate twice nor
     * repeat the injection.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public CardContainerRowLayout(final Context context) {
        super(context);

        injectViews();
    }

    public static CardContainerRowView create(final Context context) {
        final CardContainerRowLayout view = new CardContainerRowLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // The private notifier is current only for the registration below; after that the previous
        // notifier is restored.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Sets the callback inherited from the row base class.
        callback = ListenerRegistry.getInstance(getContext());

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
        // Must be assigned before notifyAttached, because the parent's notifyAttached configures
        // this recycler.
        recyclerView = target.internalFindViewById(R.id.row_card_container_recycler_view);

        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent ev) {
        // Present to carry @Subscribe for delivery by the bus; the behaviour is the parent's.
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

            RelativeLayout.inflate(getContext(), R.layout.row_card_container, this);

            injector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }
}
