package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;
import ke.a_2;
import ke.b_2;
import ke.c_2;
import oa.h_2;

/**
 * Header row built in code. The layout has no fields to bind.
 */
public final class TransactionHeaderRowLayout extends TransactionHeaderRowView implements a_2, b_2 {

    private boolean inflated = false;
    private final c_2 injector = new c_2();

    public TransactionHeaderRowLayout(Context context) {
        super(context);
        injectViews();
    }

    private void injectViews() {
        //install this view's notifier, keeping the previous one
        c_2 old = c_2.c(injector);

        //register for the view change callback
        callback = ListenerRegistry.getInstance(getContext());
        c_2.b(this);
        //restore the previous notifier
        c_2.c(old);
    }

    @Override
    public void onFinishInflate() {
        // This inflates row_transaction_header only once, even if called again.
        if (!inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.row_transaction_header, this);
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
        // Nothing to look up, so this only runs the attach hook.
        notifyAttached();
    }

    @Override
    @h_2
    public void onAutoUpdate(AutoUpdateEvent event) {
        super.onAutoUpdate(event);
    }

    public static TransactionHeaderRowView create(Context context) {
        final TransactionHeaderRowLayout view = new TransactionHeaderRowLayout(context);
        // It is needed because a view constructed in code never gets onFinishInflate from the
        // framework.
        view.onFinishInflate();

        return view;
    }
}
