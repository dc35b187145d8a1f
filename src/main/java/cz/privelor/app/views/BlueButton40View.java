/*
 * Builds a blue button that inflates view_blue_btn_40 into itself and hands its label to
 * BlueButtonView, so setButton can be used on it. create runs the constructor, which registers the
 * view with its own notifier. It then forces onFinishInflate, which inflates the layout once and
 * lets the notifier call onViewChanged to find the label.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BlueButton40View extends BlueButtonView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    /**
     * Keeps a second onFinishInflate call from inflating the layout again.
     */
    private boolean inflated = false;

    public BlueButton40View(Context context) {
        super(context);
        setupBinder();
    }

    public static BlueButtonView create(Context context) {
        BlueButton40View instance = new BlueButton40View(context);
        instance.onFinishInflate();
        return instance;
    }

    // View binding registration
    private void setupBinder() {
        // Make this view's injector current
        OnViewChangedNotifier binderSave = OnViewChangedNotifier.replaceNotifier(binder);
        // Register for view callbacks
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the saved notifier leaves whatever notifier was current before this
        // constructor unchanged.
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
        this.labelView = (TextView) v.internalFindViewById(R.id.view_blue_btn_40_btn);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.view_blue_btn_40, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
