/*
 * Handles the password step of an email login: it shows the known email, takes the password, and
 * logs in against the app API and then against VirtualCardService with the same credentials. A
 * SHA-256 hex hash of the password is stored in preferences before the API request is sent. After
 * both logins succeed, the session is persisted, the email remembered and initial data loaded
 * through MainActivity. Specific API error codes lead to a snackbar or to failure and warning
 * screens posted on the event bus.
 */
package app.screens;

import cz.privelor.app.api.responses.BaseResponse;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.client.SnackbarHelper;
import app.client.VirtualCardService;
import app.events.BackNavbarEvent;
import app.events.ScreenArgs;
import retrofit2.Call;
import app.presenters.LoginPersister;
import app.presenters.Optionals;
import app.presenters.RequestExecutor;
import app.presenters.ResultHandler;
import app.session.AppPreferences;
import app.ui.DeviceUtils;
import app.ui.ViewAccessibility;
import app.virtualcard.VirtualCardLibException;

import com.bravovex.kodis.virtualcardlib.VirtualCardStatus;

import cz.privelor.app.MainActivity;
import cz.privelor.app.R;
import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.models.LoginParams;
import app.ui.Logger;
import cz.privelor.app.views.ToolbarView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordFragment extends BaseFragment {

    EditText passwordInput;

    TextView titleView;

    TextView subtitleView;

    Button loginButton;

    View welcomeLabel;

    View loginLabel;

    View inputMessageView;

    View forgotView;

    VirtualCardService loginManager;

    AppPreferences storage;

    /**
     * The login being completed; it must be set before setUpViews, which shows it as the title,
     * and submitLogin sends it as the login.
     */
    String email;

    @Override
    protected void setUpViews() {
        super.setUpViews();

        titleView.setText(email);
        passwordInput.setOnEditorActionListener(this::onEditorAction);

        // A Close action replaces back navigation here, and the back button is hidden.
        navbar.setActionButtonText(0, getString(R.string.Close), this::onCloseClicked);
        navbar.getBackBtnView().setVisibility(View.GONE);

        welcomeLabel.setVisibility(View.VISIBLE);
        loginLabel.setVisibility(View.VISIBLE);
        forgotView.setVisibility(View.VISIBLE);
        inputMessageView.setVisibility(View.GONE);
        subtitleView.setText(R.string.passwd_subtitle_eshop);

        ViewAccessibility accessibility = ViewAccessibility.instance;
        accessibility.setHeadingInFragment(this,R.id.frg_password_welcome_back_label, R.string.accessibility_gen_heading);
        accessibility.setHeadingInFragment(this,R.id.frg_password_login, R.string.accessibility_gen_heading);
        accessibility.setHeadingInFragment(this,R.id.frg_password_input_msg, R.string.accessibility_gen_heading);
        accessibility.applyButtonInFragment(this,R.id.frg_password_forgot);
    }
    /**
     * Only the keyboard's Go action submits; returning false for any other action leaves it to the
     * default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitLogin();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Sent with type "email_odis" and the stored device id, or an empty string when no id is
     * stored.
     */
    void submitLogin() {

        LoginParams params = new LoginParams(email, passwordInput.getText().toString());
        params.setType("email_odis");
        params.setInstallationID(storage.getDeviceId().getOr(""));

        attemptLogin(params);
    }

    void requestPasswordReset() {
        eventBus.post(ScreenArgs.createTitled(email, false));
    }
    
    private void attemptLogin(LoginParams params) {

        DeviceUtils.hideKeyboard(getMainActivity());

        // The hash is stored before the request is sent, so it is saved even when the login then
        // fails.
        String passwordHash = PasswordFragment.hashPassword(params.getPassword());
        storage.getPasswordHash().put(passwordHash);

        Call<BaseResponse<LoginResponse>> call = apiService.login(params);

        ProgressDialogFragment.showLoading(this);

        // The call is queued through apiExecutor with a delay argument of 2000; onOk moves on to
        // the VirtualCardService login while the loading dialog is still shown.
        apiExecutor.enqueueDelayed(call, new RequestExecutor.ResponseCallback<LoginResponse>() {
            @Override
            public void onOk(LoginResponse data) {
                performLogin(data, params);
            }

            @Override
            public void onApiError(int httpCode, int apiCode, String message) {
                ProgressDialogFragment.dismissLoading(PasswordFragment.this);

                // Stops here if the fragment is no longer attached, since the snackbar needs a
                // context.
                if(getContext() == null){
                    return;
                }

                // -3002 shows the wrong-password message; -3003 and -3006 post failure and warning
                // screens carrying login, parent login and password; any other code shows the raw
                // HTTP status, API code and message.
                switch (apiCode) {
                    case -3002:
                        SnackbarHelper.showResourceMessage(getContext(), R.string.frg_password_incorect_password, 1);
                        break;
                    case -3003:
                        eventBus.post(ScreenArgs.createFailure(params.getLogin(), params.getParentLogin(),params.getPassword()));
                        break;
                    case -3006:
                        eventBus.post(ScreenArgs.createWarning(params.getLogin(), params.getParentLogin(),params.getPassword()));
                        break;
                    default:
                        SnackbarHelper.showMessage(getContext(), "Api error httpStatus:" + httpCode + " code:" + apiCode + " " + message, 1);
                }

            }

            @Override
            public void onException(Throwable throwable) {
                ProgressDialogFragment.dismissLoading(PasswordFragment.this);
                SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);

            }

            @Override
            public void onFinnaly() {
            }
        }, 2000);
    }


    /**
     * Second stage: logs in to VirtualCardService with the same credentials. Success continues to
     * onLoginSuccess together with the API response, and an error goes to onLoginFailed.
     */
    void performLogin(final LoginResponse data, final LoginParams params) {

        loginManager.login(params.getLogin(), params.getPassword(), new VirtualCardService.VirtualCardCallbacks()
                .setSuccessCallback((virtualCardResponse) -> onLoginSuccess(data, params, virtualCardResponse))
                .setErrorCallback(this::onLoginFailed));

    }

    private void onLoginSuccess(final LoginResponse data, final LoginParams params, VirtualCardStatus virtualCardResponse){

        // The session is saved with the password, and the user's email from the response is
        // remembered as the last email.
        LoginPersister.saveLoginSession(getContext(), data, params.getPassword(), true);
        storage.getLastEmail().put(data.getUser().getEmail());

        loadUserProfile();

    }

    private void onLoginFailed(VirtualCardLibException error){

        // A VirtualCardService error ends the chain, so the loading dialog is closed and the
        // library's error text is shown.
        ProgressDialogFragment.dismissLoading(PasswordFragment.this);

        SnackbarHelper.showMessage(getContext(), error.errorText, 1);

    }

    /**
     * The loading dialog from attemptLogin is closed when loading initial data starts or fails; if
     * there is no MainActivity, nothing runs here.
     */
    void loadUserProfile() {

        MainActivity activity = getMainActivity();
        if (activity != null) {
            activity.loadInitialData(new ResultHandler(4) {
                @Override
                public void onStart() {
                    ProgressDialogFragment.dismissLoading(PasswordFragment.this);
                }

                @Override
                public void onError(String message) {
                    ProgressDialogFragment.dismissLoading(PasswordFragment.this);
                }
            });
        }
    }


    private void onCloseClicked(View v) {
        eventBus.post(new BackNavbarEvent());
    }

    @Override
    protected View[] getPaddedViews() {
        return new View[]{navbar};
    }

    @Override
    public View getAccessibilityView() {
        return Optionals.mapOrDefault(navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
    }

    /**
     * Creates a hexadecimal hash of the input value using the sha-256 algorithm
     *
     * @param value
     *            String input value
     *
     * @return a String containing the hash of the input value
     */
    public static String hashPassword(String value) {
        return toHex(sha256(value));
    }

    /**
     * Digests the string's bytes in the platform default charset, so the same text encoded another
     * way would give a different hash.
     */
    private static byte[] sha256(String base) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (final NoSuchAlgorithmException e) {
            Logger.logException(e);
        }
        digest.reset();
        return digest.digest(base.getBytes());
    }

    private static String toHex(byte[] bytes) {
        // Signum 1 makes BigInteger read the bytes as an unsigned value, so digests whose first
        // byte is 0x80 or higher do not turn negative.
        BigInteger bi = new BigInteger(1, bytes);
        // Pads to two uppercase hex digits per byte: a 32-byte SHA-256 digest gives the format
        // "%064X", so leading zero bytes are kept as "00".
        return String.format("%0" + (bytes.length << 1) + "X", bi);
    }

}
