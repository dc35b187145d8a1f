/*
 * Backs the user profile screen. It forwards scrolling to the navbar, shows the stored user's
 * send-invoice flag in a checkbox, and sends checkbox changes to the server. setUpViews needs
 * scrollView, odiskaView and autoInvoiceCheckBox to be assigned first, and it relies on eventBus,
 * apiExecutor, apiService and userRepository being set by a subclass or by BaseFragment. A
 * checkbox change goes through updateSendInvoice into an API request. On success the stored user
 * is replaced; on failure the checkbox is flipped back and a snackbar is shown.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.widget.NestedScrollView;

import cz.privelor.app.R;
import cz.privelor.app.models.User;
import cz.privelor.app.views.UserProfileView;

import io.objectbox.Box;

import app.ui.DensityUtils;
import app.ui.ViewAccessibility;

import app.events.ScreenArgs;

import app.screens.BaseFragment;
import app.screens.ProgressDialogFragment;

import app.client.DatabaseHelper;
import app.client.SnackbarHelper;

import app.presenters.RequestExecutor;

public class UserProfileBaseFragment extends BaseFragment {

    /**
     * These views and the repository are assigned by the subclass, in UserProfileFragment, before
     * setUpViews runs.
     */
    NestedScrollView scrollView;
    UserProfileView odiskaView;
    CheckBox autoInvoiceCheckBox;
    DatabaseHelper userRepository;

    /**
     * This is true from the moment a request is sent until onFinnaly runs, and while it is set
     * updateSendInvoice ignores calls.
     */
    boolean invoiceUpdateInProgress = false;

    /**
     * The callback arguments are ignored; the navbar gets the scroll view's current vertical
     * offset instead.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        navbar.onScrolled(scrollView.getScrollY());
    }

    private void onAutoInvoiceChecked(CompoundButton buttonView, boolean isChecked) {
        updateSendInvoice(isChecked);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        odiskaView.withFragment(this);
        scrollView.setOnScrollChangeListener(this::onScrollChanged);
        // The top padding is 60 dp to leave room for a visible navbar, and 10 dp otherwise.
        scrollView.setPadding(0, DensityUtils.dpToPx(getContext(), this.navbarVisible ? 60.0F : 10.0F), 0, 0);

        User user = userRepository.getCurrentUser();

        // Without a stored user, the checkbox keeps its layout state, gets no listener, and the
        // accessibility button is not applied.
        if (user == null) {
            return;
        }

        // The stored value is set before the listener is attached, so loading it does not send an
        // update request.
        autoInvoiceCheckBox.setChecked(user.isSendInvoice());
        autoInvoiceCheckBox.setOnCheckedChangeListener(this::onAutoInvoiceChecked);

        //apply accessibility button
        ViewAccessibility.instance.applyButtonInFragment(this, R.id.frg_user_profile_history_btn);
    }

    void openHistory() {
        eventBus.post(ScreenArgs.createSettings());
    }

    void openLocationSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(i);
    }

    void openNotificationSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(i);
    }

    /**
     * The request body is a fresh User carrying only the sendInvoice flag.
     */
    void updateSendInvoice(boolean sendInvoice) {
        if (invoiceUpdateInProgress) {
            return;
        }

        ProgressDialogFragment.showLoading(this);
        invoiceUpdateInProgress = true;

        apiExecutor.enqueue(apiService.updateUserProfile(new User().setSendInvoice(sendInvoice)), new RequestExecutor.ResponseCallback<User>() {
            @Override
            public void onOk(User result) {
                // Replace the stored user with the updated one
                Box<User> userStore = userRepository.getStore().boxFor(User.class);
                // Calling removeAll and then put leaves the box holding exactly the user returned
                // by the server.
                userStore.removeAll();
                userStore.put(result);
            }

            @Override
            public void onApiError(int code, int resCode, String message) {
                // The context check skips UI work when the callback arrives after the fragment
                // lost its context. Setting the checkbox back fires its listener again, which
                // passes through the in-progress guard in updateSendInvoice.
                if (getContext() != null) {
                    autoInvoiceCheckBox.setChecked(!sendInvoice);
                    SnackbarHelper.showMessage(getContext(), message, 1);
                }
            }

            @Override
            public void onException(Throwable e) {
                if (getContext() != null) {
                    autoInvoiceCheckBox.setChecked(!sendInvoice);
                    SnackbarHelper.showResourceMessage(getContext(), R.string.gen_error, 1);
                }
            }

            @Override
            public void onFinnaly() {
                // Clears the guard and dismisses the loading dialog that was shown when the
                // request started.
                invoiceUpdateInProgress = false;
                ProgressDialogFragment.dismissLoading(UserProfileBaseFragment.this);
            }
        });
    }

}
