/*
 * Signs in with an email only. The login button is enabled while the email field is non-empty, and
 * the keyboard's Go action or validateEmailAndLogin checks the address pattern before logging in.
 * performLogin clears the stored password hash and sends the request. On success it stores a new
 * hash, saves the session and asks the main activity to load initial data. API errors route to the
 * registration screen, a message screen or a snackbar, depending on the error code and login type.
 */
package app.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.models.LoginParams;
import cz.privelor.app.models.RegisterParams;

import app.client.SnackbarHelper;
import app.events.ScreenArgs;
import app.presenters.LoginPersister;
import app.presenters.RequestExecutor;
import app.presenters.ResultHandler;
import app.session.AppPreferences;
import app.ui.DeviceUtils;
import app.ui.ViewAccessibility;

import retrofit2.Call;

public class LoginFragment extends BaseFragment {

    EditText emailField;

    Button loginButton;

    AppPreferences sessionStore;

    @Override
    protected void setUpViews() {
        super.setUpViews();

        emailField.setOnEditorActionListener(this::onEmailEditorAction);
        emailField.clearFocus();
        // Fires on every edit and the button follows the length: clearing the field disables it,
        // and typing one character enables it.
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (emailField != null) {
                    loginButton.setEnabled(emailField.getText().length() != 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ViewAccessibility.instance.setHeadingInFragment(this, R.id.frg_start_email_label, R.string.accessibility_gen_heading);
        ViewAccessibility.instance.setHeadingInFragment(this, R.id.frg_start_info1, R.string.accessibility_gen_heading);
        ViewAccessibility.instance.setHeadingInFragment(this, R.id.frg_start_info2, R.string.accessibility_gen_heading);
    }

    private boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            validateEmailAndLogin();
            // Only Go is consumed; returning false lets other actions keep the keyboard's default
            // behaviour.
            return true;
        }

        return false;
    }

    void validateEmailAndLogin() {
        AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);
        // The field is checked against the platform email pattern; on failure the error is shown
        // on the field and no request is sent.
        validation.addValidation(emailField, Patterns.EMAIL_ADDRESS, getString(R.string.reg_err_login));

        if (validation.validate()) {
            // Login and email both take the field text; a missing device id becomes an empty
            // string, and the password is a fixed constant, not user input.
            performLogin(new LoginParams()
                    .setType("email_odis")
                    .setLogin(emailField.getText().toString())
                    .setEmail(emailField.getText().toString())
                    .setInstallationID(sessionStore.getDeviceId().getOr(""))
                    .setPassword("neexistujici heslo"));
        }
    }

    private void performLogin(final LoginParams loginParams) {
        final Call loginCall = apiService.login(loginParams);

        // The old hash is dropped before the request, so a failed login leaves no stored hash.
        sessionStore.getPasswordHash().remove();

        ProgressDialogFragment.showLoading(this);
        apiExecutor.enqueue(loginCall, new RequestExecutor.ResponseCallback<LoginResponse>() {
            @Override
            public void onOk(LoginResponse data) {
                // Stores the hash of the fixed password that was sent in loginParams.
                sessionStore.getPasswordHash().put(PasswordFragment.hashPassword(loginParams.getPassword()));
                saveLoginSession(data);

                // The loading dialog stays up until loadInitialData reports start or error.
                getMainActivity().loadInitialData(new ResultHandler(0) {
                    @Override
                    public void onStart() {
                        ProgressDialogFragment.dismissLoading(LoginFragment.this);
                    }

                    @Override
                    public void onError(String error) {
                        ProgressDialogFragment.dismissLoading(LoginFragment.this);
                    }
                });
            }

            @Override
            public void onApiError(int statusCode, int code, String message) {
                // -3001 opens registration in NORMAL mode, carrying over type, login and email but
                // no password.
                if (code == -3001) {
                    RegisterParams params = new RegisterParams();
                    params.setType(loginParams.getType());
                    params.setLogin(loginParams.getLogin());
                    params.setEmail(loginParams.getEmail());

                    eventBus.post(ScreenArgs.createRegistration(params, RegistrationFragment.RegistrationMode.NORMAL, false));
                } else if (code != -3002 && code != -3006 && code != -3003) {
                    if (code == -3003) {
                        eventBus.post(ScreenArgs.createMessage(loginParams.getLogin()));
                    } else if (code == -3005) {
                        SnackbarHelper.showResourceMessage(getContext(), R.string.temporary_blocked_account_error, 1);
                    } else if (code < 0) {
                        SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
                    }
                } else if (!loginParams.getType().equals("email") &&
                        !loginParams.getType().equals("email_odis")) {
                    SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
                } else {
                    DeviceUtils.hideKeyboard(getMainActivity());
                    eventBus.post(ScreenArgs.createMessage(loginParams.getLogin()));
                }

                // Dismissed after every error branch, since onFinnaly does nothing here.
                ProgressDialogFragment.dismissLoading(LoginFragment.this);
            }

            @Override
            public void onException(Throwable t) {
                ProgressDialogFragment.dismissLoading(LoginFragment.this);
                SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
            }

            @Override
            public void onFinnaly() {
            }
        });
    }

    void saveLoginSession(LoginResponse data) {
        LoginPersister.saveLogin(getContext(), data);
        // The stored last email comes from the server's user record, not from the typed field.
        sessionStore.getLastEmail().put(data.getUser().getEmail());
    }
}
