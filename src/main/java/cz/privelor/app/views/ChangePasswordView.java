package cz.privelor.app.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cz.privelor.app.R;
import ke.a_2;
import ke.b_2;
import ke.c_2;
import app.session.AppPreferences;

/**
 * Inflates view_change_password into itself and binds the old and new password fields. create() is
 * the entry point for building it in code.
 */
public final class ChangePasswordView extends PasswordFormView implements a_2, b_2 {

    private final c_2 viewInjector = new c_2();
    private boolean inflated = false;

    public ChangePasswordView(Context context) {
        super(context);
        setupInjection();
    }

    public static PasswordFormView create(Context context) {
        final ChangePasswordView view = new ChangePasswordView(context);
        // A view built in code is never inflated from XML, so onFinishInflate is called here to
        // load the layout and bind the fields.
        view.onFinishInflate();
        return view;
    }

    private void setupInjection() {
        final c_2 old = c_2.c(this.viewInjector);
        userStore = new AppPreferences(getContext());
        c_2.b(this);
        c_2.c(old);
    }

    @Override
    public <T extends View> T g(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void k(a_2 finder) {
        oldPasswordField = finder.g(R.id.view_change_password_old);
        passwordField = finder.g(R.id.view_change_password_new);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation and binding to a single run, even if onFinishInflate is called
        // again.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.view_change_password, this);
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }

}
