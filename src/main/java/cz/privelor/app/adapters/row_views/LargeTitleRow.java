/*
 * Concrete title row for a TabItem. The constructor sets callback from ListenerRegistry. create
 * inflates row_large_title once and triggers onViewChanged, which stores titleView for
 * TitleRowBase. TitleRowBase's bind then sets the title and filter button, so create must run
 * before bind.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import cz.privelor.app.views.TitleButtonView;
import app.events.AutoUpdateEvent;

public final class LargeTitleRow extends TitleRowBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private boolean inflated = false;

    public static TitleRowBase create(Context context) {
        LargeTitleRow inst = new LargeTitleRow(context);
        inst.onFinishInflate();
        return inst;
    }

    public LargeTitleRow(Context context) {
        super(context);
        initDependencies();
    }

    private void initDependencies() {
        // Swaps injector in as the current notifier so this row is registered in it, then restores
        // the previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier ses = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        callback = ListenerRegistry.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(ses);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews v) {
        // titleView is the only view TitleRowBase uses; bind dereferences it, so the id must exist
        // in the layout.
        titleView = (TitleButtonView) v.internalFindViewById(R.id.row_large_title_view);
        notifyAttached();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onAutoUpdate(AutoUpdateEvent ault) {
        super.onAutoUpdate(ault);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_large_title, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
