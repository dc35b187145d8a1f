/*
 * Runs a registration form in two modes: NORMAL creates an account through registerAccount, and
 * REREGISTRATION sends the form through reloginAccount. validateAndSubmit picks validation rules
 * from the login type in registerParams and the under-15 checkbox, then copies the fields into
 * registerParams and calls the method for the current mode. A successful registration first logs
 * in to the virtual card service. Its completion callback runs onRegistered, which replaces the
 * stored user and then either opens the warning screen or stores credentials and opens the default
 * screen. Known API error codes route to warning or failure screens.
 */
package app.screens;

import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.RegisterResponse;
import cz.privelor.app.api.responses.VoidResponse;
import cz.privelor.app.models.RegisterParams;
import cz.privelor.app.models.ReloginParams;
import cz.privelor.app.models.User;

import io.objectbox.Box;

import app.client.DatabaseHelper;
import app.client.SnackbarHelper;
import app.client.VirtualCardService;
import app.events.ScreenArgs;
import app.presenters.AgreementsPresenter;
import app.presenters.PasswordValidation;
import app.presenters.RequestExecutor;
import app.session.AppPreferences;
import app.ui.DeviceUtils;
import app.ui.Logger;
import app.ui.ViewAccessibility;

import retrofit2.Call;

public class RegistrationFragment extends BaseFragment {

    /**
     * validateAndSubmit uses this to choose whether the form goes to register or relogin.
     */
    public enum RegistrationMode {
        NORMAL,
        REREGISTRATION
    }

    /**
     * Must be set before setUpViews, which reads it without a null check; validateAndSubmit writes
     * the form values back into it.
     */
    RegisterParams registerParams;
    RegistrationMode registrationMode = RegistrationMode.NORMAL;
    /**
     * Keeps the login field editable even when registerParams already carries an email.
     */
    boolean emailEditable = false;

    Button submitButton;

    EditText loginField;

    View parentEmailLabel;

    View passwordLabel;

    View passwordConfirmLabel;

    View loginLabel;

    EditText parentEmailField;

    EditText passwordField;

    EditText passwordConfirmField;

    CheckBox under15Checkbox;

    View progressContainer;

    AppPreferences sessionStore;

    DatabaseHelper appComponent;

    AgreementsPresenter loadingController;

    VirtualCardService virtualCardManager;


    //region Actions
    private void onSubmitAction() {
        // A disabled submit button only closes the keyboard, so the editor actions cannot get past
        // it.
        if (submitButton.isEnabled()) {
            validateAndSubmit();
        } else {
            DeviceUtils.hideKeyboardFromFragment(this);
        }
    }

    private boolean onParentEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for any action id; returning false leaves the action unconsumed, so the keyboard's
        // default handling still follows.
        onSubmitAction();
        return false;
    }

    private boolean onPasswordConfirmEditorAction(TextView v, int actionId, KeyEvent event) {
        onSubmitAction();
        return false;
    }
    //endregion

    //region API related methods
    private boolean passwordsMatch(String password) {
        // Receives the confirm field's text from the validator and compares it with the password
        // field, e.g. "abc123" against "abc124" fails and shows the confirm error.
        String repeated = String.valueOf(passwordField.getText().toString());
        return password.equals(repeated);
    }

    void registerAccount() {
        Call registerCall = apiService.register(registerParams);

        ProgressDialogFragment.showLoading(this);
        apiExecutor.enqueue(registerCall, new RequestExecutor.ResponseCallback<RegisterResponse>() {
            @Override
            public void onOk(RegisterResponse data) {
                // The virtual card login uses the raw field texts, not registerParams, and
                // onRegistered is reached only through its complete callback.
                virtualCardManager.login(loginField.getText().toString(),
                        passwordField.getText().toString(),
                        new VirtualCardService.VirtualCardCallbacks()
                                .setSuccessCallback((s) -> {
                                    Logger.log(Logger.Level.INFO, "RegistrationFragment",
                                            "Virtual login :" + s);
                                }).setCompleteCallback((it) -> completeRegistration(data, it))
                );
            }

            private void completeRegistration(RegisterResponse data, Void it) {
                onRegistered(data);
            }

            @Override
            public void onApiError(int statusCode, int code, String message) {
                // -3003 opens the warning screen with the submitted login, parent email and
                // password; any other code shows the server message followed by ":" and the code.
                if (code == -3003) {
                    eventBus.post(
                        ScreenArgs.createWarning(registerParams.getLogin(), registerParams.getParentEmail(),
                                registerParams.getPassword()));
                } else {
                    SnackbarHelper.showMessage(getContext(), message + ":" + code, 1);
                }
            }

            // The loading dialog is still dismissed in onFinnaly.
            @Override
            public void onException(Throwable t) {
                SnackbarHelper.showMessage(getContext(), t.toString(), 1);
            }

            @Override
            public void onFinnaly() {
                ProgressDialogFragment.dismissLoading(RegistrationFragment.this);
            }
        });
    }

    void reloginAccount() {
        final ReloginParams params = new ReloginParams();
        // Built from the form fields directly, so the values validateAndSubmit wrote into
        // registerParams are not used here.
        params
            .setLogin(loginField.getText().toString())
            .setParentEmail(parentEmailField.getText().toString())
            .setPassword(passwordField.getText().toString())
            .setLessThan15YearsOld(under15Checkbox.isChecked());

        if (under15Checkbox.isChecked()) {
            params.setParentEmail(parentEmailField.getText().toString());
        }

        Call registerCall = apiService.relogin(params);

        ProgressDialogFragment.showLoading(this);
        // onOk does nothing, so a successful relogin only closes the loading dialog through
        // onFinnaly.
        apiExecutor.enqueue(registerCall, new RequestExecutor.ResponseCallback<VoidResponse>() {
            @Override
            public void onOk(VoidResponse data) {
            }

            @Override
            public void onApiError(int statusCode, int code, String message) {
                // -3006 opens the failure screen and -3003 the warning screen, both with the
                // submitted values; -121 shows the email-in-use message, and other codes show the
                // raw message and code.
                switch (code) {
                    case -3006:
                        eventBus.post(ScreenArgs.createFailure(params.getLogin(), params.getParentEmail(), params.getPassword()));
                        break;
                    case -3003:
                        eventBus.post(
                            ScreenArgs.createWarning(params.getLogin(), params.getParentEmail(), params.getPassword()));
                        break;
                    case -121:
                        SnackbarHelper.showResourceMessage(getContext(), R.string.registration_email_used_error, 1);
                        break;
                    default:
                        SnackbarHelper.showMessage(getContext(), message + ":" + code, 1);
                        break;
                }
            }

            @Override
            public void onException(Throwable t) {
                SnackbarHelper.showMessage(getContext(), t.toString(), 1);
            }

            @Override
            public void onFinnaly() {
                ProgressDialogFragment.dismissLoading(RegistrationFragment.this);
            }
        });
    }

    void onRegistered(RegisterResponse data) {
        // Clearing the box first leaves exactly one stored user, the one from this response.
        Box<User> userStore = appComponent.getStore().boxFor(User.class);
        userStore.removeAll();
        userStore.put(data.getUser());

        // Email-type logins go to the warning screen and store no token; other types are signed in
        // at once, with password hash, access token and refresh token stored before the default
        // screen.
        if (registerParams.isEmailType()) {
            eventBus.post(ScreenArgs.createWarning(registerParams.getLogin(), registerParams.getParentEmail(),
                    registerParams.getPassword()));
        } else {
            sessionStore.getPasswordHash().put(PasswordFragment.hashPassword(registerParams.getPassword()));
            sessionStore.getToken().put(data.getAccessToken());
            sessionStore.getRefreshToken().put(data.getRefreshToken());
            eventBus.post(ScreenArgs.createDefault());
        }
    }
    //endregion

    //region Util methods
    void setUpEditorActions() {
        // The parent email field always ends the form with Done and submits.
        parentEmailField.setOnEditorActionListener(this::onParentEmailEditorAction);
        parentEmailField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Under 15, the confirm field gets Next and no listener, so the keyboard moves on to the
        // parent email field, which submits; otherwise the confirm field is last and submits
        // itself.
        if (under15Checkbox.isChecked()) {
            passwordConfirmField.setOnEditorActionListener(null);
            passwordConfirmField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            passwordConfirmField.setOnEditorActionListener(this::onPasswordConfirmEditorAction);
            passwordConfirmField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    void setProgressVisible(boolean visible) {
        // INVISIBLE keeps the container's space in the layout while it is hidden.
        progressContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        if (visible) {
            parentEmailField.requestFocus();
            DeviceUtils.showKeyboard(parentEmailField);
        }

        // Editor actions are re-applied because which field submits depends on the current
        // checkbox state.
        setUpEditorActions();
    }

    void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        // The keyboard is hidden on every call, whether enabling or disabling.
        DeviceUtils.hideKeyboard(getMainActivity());
    }

    void showProgress() {
        loadingController.showGdpr();
    }

    void hideProgress() {
        loadingController.showAgreement();
    }

    void validateAndSubmit() {
        AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);
        // The login must look like an email for email-type logins, or when registerParams has no
        // email yet.
        if (registerParams.isEmailType() || registerParams.getEmail() == null) {
            validation.addValidation(loginField, Patterns.EMAIL_ADDRESS, getString(R.string.
                    reg_err_login));
        }

        PasswordValidation passwordValidation = new PasswordValidation();
        // Password rules and the match check apply only to email-type logins; other types send
        // whatever the password field holds.
        if (registerParams.isEmailType()) {
            validation.addValidation(passwordField, passwordValidation, getString(R.string.reg_err_password));
            validation.addValidation(passwordConfirmField, passwordValidation, getString(R.string.reg_err_password));
            validation.addValidation(
                    passwordConfirmField, this::passwordsMatch, getString(R.string.reg_err_password_confirm));
        }
        if (under15Checkbox.isChecked()) {
            validation.addValidation(parentEmailField, Patterns.EMAIL_ADDRESS,
                getString(R.string.reg_err_login));
        }

        if (validation.validate()) {
            if (registerParams.isEmailType()) {
                // Login is overwritten only for the email type, while password, email and the
                // under-15 flag always come from the form.
                registerParams.setLogin(loginField.getText().toString());
            }
            registerParams.setPassword(passwordField.getText().toString());
            registerParams.setEmail(loginField.getText().toString());
            registerParams.setLessThan15YearsOld(under15Checkbox.isChecked());

            // When the box is unchecked, any earlier parent email in registerParams is kept.
            if (under15Checkbox.isChecked()) {
                registerParams.setParentEmail(parentEmailField.getText().toString());
            }

            if (registrationMode == RegistrationMode.NORMAL) {
                registerAccount();
            } else {
                reloginAccount();
            }
        }
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        DeviceUtils.hideKeyboard(getMainActivity());

        loginField.setText(registerParams.getEmail());
        // Example: a pre-filled email with emailEditable false disables the field; a null email
        // always leaves it enabled.
        loginField.setEnabled(registerParams.getEmail() == null || emailEditable);

        // Email types show the login and both password labels; other types hide those three plus
        // the parent email label and the under-15 checkbox.
        if (registerParams.isEmailType()) {
            loginLabel.setVisibility(View.VISIBLE);
            passwordConfirmLabel.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.VISIBLE);
        } else {
            loginLabel.setVisibility(View.GONE);
            passwordConfirmLabel.setVisibility(View.GONE);
            passwordLabel.setVisibility(View.GONE);
            parentEmailLabel.setVisibility(View.GONE);
            under15Checkbox.setVisibility(View.GONE);
        }

        if (registerParams.getPassword() != null) {
            passwordField.setText(registerParams.getPassword());
        }

        // Starts disabled; within this class only setSubmitEnabled turns it on, and until then
        // onSubmitAction just hides the keyboard.
        submitButton.setEnabled(false);

        ViewAccessibility.instance.applyButtonInFragment(this, R.id.frg_reg_licence_link);
        ViewAccessibility.instance.applyButtonInFragment(this, R.id.frg_reg_gdpr_link);
        setUpEditorActions();
    }
}
