/*
 * Builds a step row that inflates row_simple_step into itself, hands its icon and label to
 * TransferModeView and adds end padding. create runs the constructor, which registers the view
 * with its own notifier. It then forces onFinishInflate, which inflates the layout once and lets
 * the notifier call onViewChanged.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.privelor.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleStepView extends TransferModeView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    /**
     * Prevents a repeated onFinishInflate call from inflating the layout twice.
     */
    private boolean inflated = false;

    public SimpleStepView(Context context) {
        super(context);
        setupBinder();
    }

    public static TransferModeView create(Context context) {
        SimpleStepView instance = new SimpleStepView(context);
        instance.onFinishInflate();
        return instance;
    }

    // View binding registration
    private void setupBinder() {
        // Make this view's injector current
        OnViewChangedNotifier binderSave = OnViewChangedNotifier.replaceNotifier(binder);
        // Register for view callbacks
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Puts back the notifier that was current before this constructor ran.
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
        this.iconView = (ImageView) v.internalFindViewById(R.id.row_simple_step_icon);
        this.labelView = (TextView) v.internalFindViewById(R.id.row_simple_step_label);

        // Padding is applied only after the child views are found, once per inflation. bind and
        // setActive in the parent class need the icon and label assigned here.
        applyPadding();
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.row_simple_step, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
