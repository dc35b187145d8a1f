/*
 * Builds a row that inflates view_accessory into itself and supplies the label and navigator that
 * the ActionRowView bind methods rely on. create runs the constructor, which registers the row
 * with its own notifier. It then forces onFinishInflate, which inflates the layout once and has
 * that notifier call onViewChanged to look up the label, so the row is ready to bind as soon as
 * create returns.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import app.client.ListenerRegistry;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccessoryRowView extends ActionRowView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    /**
     * Guards inflation, so a later onFinishInflate call does not add the layout a second time.
     */
    private boolean inflated = false;

    public AccessoryRowView(Context context) {
        super(context);
        setupBinder();
    }

    public static ActionRowView create(Context context) {
        AccessoryRowView instance = new AccessoryRowView(context);
        instance.onFinishInflate();
        return instance;
    }

    // View binding registration
    private void setupBinder() {
        // Make this view's injector current
        OnViewChangedNotifier binderSave = OnViewChangedNotifier.replaceNotifier(binder);
        // Register for view callbacks
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This is set while the row's own notifier is current. bindAction posts clicks through
        // this navigator, so it has to be assigned before any click arrives.
        navigator = ListenerRegistry.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(binderSave);
    }

    // Binder
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews v) {
        this.labelView = (TextView) v.internalFindViewById(R.id.view_accessory_text);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.view_accessory, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
