/*
 * Requests a password reset for an email handed in by the caller. setUpViews shows that email and
 * marks headings and the resend button for accessibility. requestPasswordReset sends the email to
 * the API behind a loading dialog, and on success shows a confirmation and posts BackNavbarEvent,
 * the same event navigateToLogin sends.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.VoidResponse;
import cz.privelor.app.models.ForgotPasswordParams;
import cz.privelor.app.views.ToolbarView;

import app.ui.ViewAccessibility;

import app.events.BackNavbarEvent;

import app.presenters.Optionals;
import app.presenters.RequestExecutor;
import app.client.SnackbarHelper;

import retrofit2.Call;

public class ForgotPasswordFragment extends BaseFragment {

    TextView infoText;

    /**
     * Must be set before setUpViews, which displays it; requestPasswordReset sends it unchanged.
     */
    String email;

    @Override
    public View getAccessibilityView() {
        return Optionals.mapOrDefault(navbar, ToolbarView::getBackBtnView, super.getAccessibilityView());
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        infoText.setText(email);

        ViewAccessibility.instance.setHeadingInFragment(this, R.id.frg_forgot_password_login, R.string.accessibility_gen_heading);
        ViewAccessibility.instance.setHeadingInFragment(this, R.id.frg_forgot_password_info1, R.string.accessibility_gen_heading);
        ViewAccessibility.instance.applyButtonInFragment(this, R.id.frg_forgot_password_resend_btn);
    }

    void navigateToLogin() {
        eventBus.post(new BackNavbarEvent());
    }

    void requestPasswordReset() {
        Call resendConfirmationCall =
                apiService.requestForgotPassword(new ForgotPasswordParams(email));

        ProgressDialogFragment.showLoading(this);
        // Enqueued with a delay of 0, passed as the last argument.
        apiExecutor.enqueueDelayed(
                resendConfirmationCall,
                new RequestExecutor.ResponseCallback<VoidResponse>() {
                    @Override
                    public void onOk(VoidResponse data) {
                        // The snackbar is shown only while getContext() is non-null.
                        if (getContext() != null) {
                            SnackbarHelper.showResourceMessage(getContext(), R.string.frg_forgot_done, 1);
                        }

                        // On success dismissLoading runs here and again in onFinnaly, so the
                        // dialog is gone before the back navigation is posted.
                        ProgressDialogFragment.dismissLoading(ForgotPasswordFragment.this);
                        eventBus.post(new BackNavbarEvent());
                    }

                    @Override
                    public void onApiError(int statusCode, int code, String message) {
                        if (getContext() != null) {
                            // Both failure paths show the same generic error, with 0 as the last
                            // argument where the success message uses 1, and leave the screen
                            // open.
                            SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 0);
                        }
                    }

                    @Override
                    public void onException(Throwable t) {
                        if (getContext() != null) {
                            SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 0);
                        }
                    }

                    @Override
                    public void onFinnaly() {
                        ProgressDialogFragment.dismissLoading(ForgotPasswordFragment.this);
                    }
                },
                0);
    }
}
