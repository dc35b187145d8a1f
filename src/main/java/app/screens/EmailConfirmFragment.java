/*
 * Drives a screen that waits for an e-mail address to be confirmed, either the user's own (-3003)
 * or a parent's (-3006). submitLogin sends the stored login and password to the REST login. On
 * success, onLoginResponse repeats the login against the virtual-card service, and only when that
 * also succeeds is the session saved and navigateToMain run. A -3003 or -3006 API error switches
 * the screen to that state, or shows a not-yet-confirmed message if the screen is already there.
 * resendConfirmation picks the own-email or parent-email endpoint from screenState.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

import com.bravovex.kodis.virtualcardlib.VirtualCardStatus;
import cz.privelor.app.MainActivity;
import cz.privelor.app.R;
import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.api.responses.VoidResponse;
import cz.privelor.app.models.LoginParams;
import cz.privelor.app.models.ResendConfirmEmailParams;
import app.presenters.LoginPersister;
import app.presenters.RequestExecutor;
import app.presenters.ResultHandler;
import retrofit2.Call;
import app.client.SnackbarHelper;
import app.client.VirtualCardService;
import app.session.AppPreferences;
import app.virtualcard.VirtualCardLibException;

public class EmailConfirmFragment extends BaseFragment {

    /**
     * Virtual-card login used as the second step after the REST login succeeds; set in
     * EmailConfirmWaitingFragment.initialize.
     */
    VirtualCardService loginService;

    /**
     * Sent by submitLogin and by both resend requests; when it is null the resend button is
     * hidden.
     */
    String login;

    /**
     * Shown in the label only in the -3006 state; this class never sends it to the server.
     */
    String parentLogin;

    String password;

    // -3003: own e-mail not confirmed yet, -3006: parent e-mail not confirmed yet
    int screenState = -3003;

    TextView loginLabel;

    View resendButton;

    TextView messageView;

    /**
     * Supplies the installation ID for login and records the last used e-mail after a successful
     * sign-in.
     */
    AppPreferences sessionStore;

    /**
     * Last step of the login chain: persists the session with the password from the params,
     * remembers the user's e-mail, then opens the main content.
     */
    private void onLoginSuccess(LoginResponse resp, LoginParams params, VirtualCardStatus vcStatus) {
        if (getContext() == null) return; // detached

        LoginPersister.saveLoginSession(getContext(), resp, params.getPassword(), true);
        sessionStore.getLastEmail().put(resp.getUser().getEmail());

        navigateToMain();
    }

    /**
     * Virtual-card failure: closes the loading dialog and shows the library's own error text.
     */
    private void onLoginFailed(VirtualCardLibException e) {
        ProgressDialogFragment.dismissLoading(this);
        SnackbarHelper.showMessage(getContext(), e.errorText, 1);
    }

    private void performLogin(LoginParams loginParams) {
        Call req = apiService.login(loginParams);

        EmailConfirmFragment fragment = this;
        ProgressDialogFragment.showLoading(fragment);
        // The request is queued with a 500 ms delay; the dialog shown just before stays up until
        // onFinnaly dismisses it.
        apiExecutor.enqueueDelayed(req, new RequestExecutor.ResponseCallback<LoginResponse>() {
            @Override
            public void onOk(LoginResponse resp) {
                onLoginResponse(resp, loginParams);
            }

            @Override
            public void onApiError(int statusCode, int respErrCode, String errMsg) {
                if (getContext() == null) return;
                // The first matching reply only switches the screen; the same code again while in
                // that state means the address is still unconfirmed. For example, in state -3003 a
                // -3006 reply shows the parent screen, and a second -3006 then shows the error
                // message.
                switch (respErrCode) {
                    case -3006:
                        if (screenState == -3006) {
                            SnackbarHelper.showResourceMessage(getContext(), R.string.frg_email_confirm_next_err_msg, 1);
                        } else {
                            showScreen(-3006);
                        }
                        break;

                    case -3003:
                        if (screenState == -3003) {
                            SnackbarHelper.showResourceMessage(getContext(), R.string.frg_email_confirm_next_err_msg, 1);
                        } else {
                            showScreen(-3003);
                        }
                        break;

                    // Any other code is shown raw, with the HTTP status, the code and the message.
                    default:
                        SnackbarHelper.showMessage(getContext(), "Api error httpStatus:" + statusCode + " code:" + respErrCode + " " + errMsg, 1);
                }
            }

            @Override
            public void onException(Throwable e) {
                if (getContext() == null) return;
                SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
            }

            @Override
            public void onFinnaly() {
                ProgressDialogFragment.dismissLoading(EmailConfirmFragment.this);
            }
        }, 500L);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Renders the state read from the arguments once the views are bound.
        showScreen(screenState);
    }

    /**
     * Stores the new state first, so later error handling and resend use it. Any code other than
     * -3003 renders the parent variant. The view fields must be bound before this is called.
     */
    void showScreen(int stateCode) {
        this.screenState = stateCode;
        if (stateCode == -3003) {
            loginLabel.setText(login);
            // The resend requests send login, so the button is hidden when it is unknown.
            resendButton.setVisibility(login != null ? View.VISIBLE : View.GONE);
            messageView.setText(R.string.frg_email_confirm_msg);
        } else {
            loginLabel.setText(parentLogin);
            resendButton.setVisibility(login != null ? View.VISIBLE : View.GONE);
            messageView.setText(R.string.frg_parent_email_confirm_msg);
        }
    }

    void submitLogin() {
        LoginParams loginParams = new LoginParams(login, password);
        loginParams.setType("email_odis");
        // Falls back to an empty installation ID when none is stored.
        loginParams.setInstallationID(sessionStore.getDeviceId().getOr(""));
        performLogin(loginParams);
    }

    void resendConfirmation() {
        Call req;
        // Both endpoints receive the user's own login and password; only the endpoint depends on
        // the state.
        if (screenState == -3003) {
            req = apiService.resendConfirmationEmail(new ResendConfirmEmailParams().setLogin(login).setPassword(password));
        } else {
            req = apiService.resendConfirmationParentEmail(new ResendConfirmEmailParams().setLogin(login).setPassword(password));
        }

        // No loading dialog is shown here. Each outcome ends in a snackbar, and the callbacks skip
        // it once the fragment has no context.
        apiExecutor.enqueue(req, new RequestExecutor.ResponseCallback<VoidResponse>() {
            @Override
            public void onOk(VoidResponse response) {
                if (getContext() == null) return;
                SnackbarHelper.showResourceMessage(getContext(), R.string.frg_email_confirm_msg, 1);
            }

            @Override
            public void onApiError(int statusCode, int respErrCode, String errMsg) {
                if (getContext() == null) return;
                SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
            }

            @Override
            public void onException(Throwable e) {
                if (getContext() == null) return;
                SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
            }

            @Override
            public void onFinnaly() {
            }
        });
    }

    void navigateToMain() {
        MainActivity activity = getMainActivity();
        if (activity != null) {
            // Both onStart and onError close the loading dialog that stayed open during the login
            // chain.
            activity.loadInitialData(new ResultHandler(4) {
                @Override
                public void onStart() {
                    ProgressDialogFragment.dismissLoading(EmailConfirmFragment.this);
                }

                @Override
                public void onError(String errText) {
                    ProgressDialogFragment.dismissLoading(EmailConfirmFragment.this);
                }
            });
        }
    }

    // === async callback handlers =================================================================

    void onLoginResponse(LoginResponse resp, LoginParams loginParams) {
        // Reuses the REST credentials for the virtual-card login. resp is carried into the success
        // lambda, so the session is saved only after both steps pass.
        loginService.login(loginParams.getLogin(),
                loginParams.getPassword(),
                new VirtualCardService.VirtualCardCallbacks()
                        .setSuccessCallback(status -> onLoginSuccess(resp, loginParams, status))
                        .setErrorCallback(error -> onLoginFailed(error))
        );
    }
}
