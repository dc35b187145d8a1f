/*
 * Builds the change-password form in code rather than from XML. create constructs the view and
 * calls onFinishInflate itself, which inflates the layout once. The notifier then hands the view
 * to onViewChanged, where the old and new password fields are looked up. The constructor installs
 * this instance's notifier only while it fills userStore and registers itself, and then restores
 * the previous notifier.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cz.privelor.app.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.session.AppPreferences;

public final class ChangePasswordView extends PasswordFormView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private boolean inflated = false;

    public ChangePasswordView(Context context) {
        super(context);
        setupInjection();
    }

    public static PasswordFormView create(Context context) {
        final ChangePasswordView view = new ChangePasswordView(context);
        // Without this explicit call nothing inflates the layout, and oldPasswordField and
        // passwordField stay null.
        view.onFinishInflate();
        return view;
    }

    private void setupInjection() {
        final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        userStore = new AppPreferences(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Putting the previous notifier back means listeners registered later by other views do
        // not land on this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        oldPasswordField = finder.internalFindViewById(R.id.view_change_password_old);
        passwordField = finder.internalFindViewById(R.id.view_change_password_new);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeat calls skip inflating and injecting, so the layout is added only
        // once.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.view_change_password, this);
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
