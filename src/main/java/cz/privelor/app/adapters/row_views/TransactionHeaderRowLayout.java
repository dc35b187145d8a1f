/*
 * Builds the purchase-history header row in code. It has no fields to bind, so the change
 * notification after inflating row_transaction_header only calls notifyAttached. That runs
 * TransactionHeaderRowView's accessibility setting once the children exist. create() performs the
 * inflation, which a view built in code needs.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.squareup.otto.Subscribe;

public final class TransactionHeaderRowLayout extends TransactionHeaderRowView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public TransactionHeaderRowLayout(Context context) {
        super(context);
        injectViews();
    }

    /**
     * This view's notifier is current only for the registration; the previous one is restored
     * afterwards.
     */
    private void injectViews() {
        //install this view's notifier, keeping the previous one
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);

        //register for the view change callback
        callback = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        //restore the previous notifier
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_transaction_header, this);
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
        // Called only after inflation, so notifyAttached acts on a view that already has its
        // children.
        notifyAttached();
    }

    @Override
    @Subscribe
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    /**
     * Inflates immediately, because a view built in code never receives onFinishInflate on its
     * own.
     */
    public static TransactionHeaderRowView create(Context context) {
        final TransactionHeaderRowLayout view = new TransactionHeaderRowLayout(context);
        view.onFinishInflate();

        return view;
    }
}
