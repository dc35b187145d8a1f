/*
 * Concrete label row. The constructor sets callback from ListenerRegistry. create inflates
 * row_small_label once and triggers onViewChanged, which stores the text view as labelView for
 * LabelRowBase's bind. Without onFinishInflate, labelView stays null and bind fails.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.client.ListenerRegistry;
import cz.privelor.app.R;
import app.events.AutoUpdateEvent;

public final class SmallLabelRow extends LabelRowBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private boolean inflated = false;

    public static LabelRowBase create(Context context) {
        SmallLabelRow inst = new SmallLabelRow(context);
        inst.onFinishInflate();
        return inst;
    }

    public SmallLabelRow(Context context) {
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
        // The id must exist in row_small_label; a null labelView would fail in LabelRowBase.bind.
        labelView = (TextView) v.internalFindViewById(R.id.row_small_label_text_view);
        notifyAttached();
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onAutoUpdate(AutoUpdateEvent ault) {
        super.onAutoUpdate(ault);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated onFinishInflate calls from inflating the layout twice.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_small_label, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
