/*
 * Shows the signed-in user's profile and runs the account actions. refreshContent chooses by user
 * type. "email_odis" users go to bindVirtualCard, which asks the virtual card library for the
 * customer and shows the card details, the email card, or neither; other users get the non-email
 * layout. Logout, card deletion and password change each start from a dialog and wrap their work
 * in a progress dialog on fragment, which withFragment must set first. While attached to a window,
 * the view is registered on eventBus and refreshes on VirtualCardChangedEvent.
 */
package cz.privelor.app.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravovex.kodis.virtualcardlib.VirtualCardLib;
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus;
import com.bravovex.kodis.virtualcardlib.db.Customer;

import app.client.DatabaseHelper;
import app.client.ObserverRegistry;
import app.client.SnackbarHelper;
import app.client.VirtualCardService;
import app.events.LogoutEvent;
import app.events.ScreenArgs;
import app.events.VirtualCardChangedEvent;
import app.screens.PasswordFragment;
import app.screens.ProgressDialogFragment;
import app.session.AppPreferences;
import app.ui.DeviceUtils;
import app.ui.Logger;
import app.ui.TextUtils2;
import app.virtualcard.VirtualCardLibException;

import dao.AgeCheck;
import cz.privelor.app.R;
import cz.privelor.app.models.User;
import cz.privelor.app.models.persistent.BuyedTicket;
import org.threeten.bp.LocalDateTime;
import com.squareup.otto.Subscribe;

import org.threeten.bp.format.DateTimeFormatter;

public class UserProfileView extends RelativeLayout {

    VirtualCardService commandBus;
    DatabaseHelper userSession;
    ObserverRegistry eventBus;
    AppPreferences dataStore;

    TextView nameView;
    TextView dateView;
    TextView summaryView;
    TextView emailView;

    ShapeableImageView avatarView;

    TextView ticketTitleView;

    TextView ticketDatesView;

    View emailLayout;

    View emailOdisLayout;

    View nonEmailLayout;

    View virtualCardLayout;

    String dateFormat = "dd.MM.yyyy";

    Fragment fragment;

    /**
     * Returns this for chaining; the fragment hosts the progress dialogs shown by
     * deleteVirtualCard, changePassword and logoutUser.
     */
    public UserProfileView withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    void onLogoutClicked() {
        showLogoutDialog();
    }

    /**
     * asks for confirmation before deleting the virtual card user
     */
    void onDeleteAccountClicked() {
        // Confirming runs deleteVirtualCard; cancelling does nothing beyond closing the dialog.
        new AlertDialog.Builder(getContext()).setTitle(R.string.user_profile_delete_warn_title).setMessage(R.string.user_profile_delete_warn_msg).setNegativeButton(R.string.user_profile_delete_warn_cancel_btn, (dialog, which) -> onDeleteCancelled(dialog, which)).setPositiveButton(R.string.user_profile_delete_warn_finish_btn, (dialog, which) -> onDeleteAccountConfirmed(dialog, which)).create().show();
    }

    void onChangePasswordClicked() {
        showChangePasswordDialog();
    }

    void openVirtualCardLogin() {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Intent intent = VirtualCardLib.getInstance().createMainIntent((Activity) getContext());
        getContext().startActivity(intent);
    }

    void openVirtualCard() {
        Intent intent = VirtualCardLib.getInstance().createMainIntent((Activity) getContext());
        getContext().startActivity(intent);
    }

    void refreshVirtualCard() {
        eventBus.post(ScreenArgs.createFlagged(false));
    }

    /**
     * Calls the library synchronously between showing and dismissing the progress dialog, and
     * finally dismisses it on both success and error. On success a logout notice follows. On a
     * library error the exception is logged, its text is shown as "error:" plus the text, and it
     * is recorded in Crashlytics wrapped with this class name.
     */
    void deleteVirtualCard() {
        ProgressDialogFragment.showLoading(fragment);
        try {
            VirtualCardStatus result = VirtualCardLib.getInstance().sendRemoveUserRequest();
            onCardDeleted(result);
        } catch (final VirtualCardLibException e) {
            Logger.logException(e);
            showToast("error:" + e.errorText);
            FirebaseCrashlytics.getInstance().recordException(new VirtualCardService.CardServiceException(getClass().getName(), e));
        } finally {
            ProgressDialogFragment.dismissLoading(fragment);
        }
    }

    void showLogoutDialog() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.gen_logout)
                .setMessage(R.string.user_profile_logout_warning)
                .setNegativeButton(R.string.gen_cancel, (dialog, which) -> onLogoutCancelled(dialog,which))
                .setPositiveButton(R.string.gen_logout, (dialog, which) -> onLogoutConfirmed(dialog, which))
                .show();
    }

    void showDeleteAccountDialog() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.user_profile_delete_warn_title)
                .setMessage(R.string.user_profile_delete_warn_msg)
                .setNegativeButton(R.string.user_profile_delete_warn_cancel_btn, (dialog, which) -> onDeleteCancelled(dialog, which))
                .setPositiveButton(R.string.user_profile_delete_warn_finish_btn, (dialog, which) -> onDeleteAccountConfirmed(dialog, which))
                .show();
    }

    void showVirtualLogoutDialog() {
        // Skips the dialog when the view has no context.
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.gen_logout).setMessage(R.string.user_profile_logout_warning_virtual).setPositiveButton(R.string.gen_done, (dialog, which) -> {
                onVirtualLogoutConfirmed(dialog, which);
            }).setOnDismissListener(dialog -> onVirtualLogoutDismissed(dialog)).show();
        }
    }

    /**
     * Runs on any dismissal, including after the button, so the blank screen is posted whichever
     * way the notice closes.
     */
    private void onVirtualLogoutDismissed(DialogInterface dialog) {
        eventBus.post(ScreenArgs.createBlank());
    }

    private static void onVirtualLogoutConfirmed(DialogInterface dialog, int which) {
    }

    void showChangePasswordDialog() {
        final PasswordFormView passwordForm = ChangePasswordView.create(getContext());
        // The positive button gets a null listener here and is given a real one only after show.
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.change_passwd_dialog_title).setView(passwordForm).setNegativeButton(R.string.gen_cancel, null).setPositiveButton(R.string.change_passwd_dialog_ok, null).create();
        dialog.show();
        // getButton returns a button only once the dialog is shown. Replacing its listener removes
        // the automatic dismiss, so the dialog stays open when validation fails.
        passwordForm.post(() -> {
            attachPasswordSubmit(dialog, passwordForm);
        });
    }

    /**
     * attaches the submit listener to the positive button
     */
    private void attachPasswordSubmit(AlertDialog dialog, PasswordFormView passwordForm) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((view) -> onPasswordSubmitted(passwordForm, dialog, view));
    }

    private void onPasswordSubmitted(PasswordFormView passwordForm, AlertDialog dialog, View view) {
        // Only a valid form closes the dialog. The keyboard is hidden before the password change
        // starts its progress dialog.
        if (passwordForm.validate()) {
            dialog.dismiss();
            DeviceUtils.hideKeyboardFromView(this);
            changePassword(passwordForm.getOldPassword(), passwordForm.getPassword());
        }
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
    }

    private void onDeleteAccountConfirmed(DialogInterface dialog, int which) {
        deleteVirtualCard();
    }

    private void onCardDeleted(VirtualCardStatus result) {
        showVirtualLogoutDialog();
    }

    private static void onLogoutCancelled(DialogInterface dialog, int which) {
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logoutUser();
    }

    private void onLogoutSuccess(Void result) {
        clearUserData();
    }

    void showToast(String message) {
        SnackbarHelper.showMessage(getContext(), message, 0);
    }

    /**
     * Runs on the calling thread. Success is judged by comparing the status code with
     * VirtualCardStatus.OK's code. Only then is the hash of the new password saved to preferences.
     * Any other code shows the generic error text. An exception is printed, recorded in
     * Crashlytics and shown with its text, and the progress dialog is closed in every case.
     */
    void changePassword(String oldPassword, String newPassword) {
        ProgressDialogFragment.showLoading(fragment);
        try {
            final VirtualCardLib instance = VirtualCardLib.getInstance();
            final VirtualCardStatus status = instance.changeUserPassword(oldPassword, newPassword);
            if (status.getCode() == VirtualCardStatus.OK.getCode()) {
                dataStore.getPasswordHash().put(PasswordFragment.hashPassword(newPassword));
                showToast(getResources().getString(R.string.gen_done));
            } else {
                showToast(getResources().getString(R.string.gen_error));
            }
        } catch (VirtualCardLibException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(new VirtualCardService.CardServiceException(getClass().getName(), e));
            showToast("change password error:" + e.errorText);
        } finally {
            ProgressDialogFragment.dismissLoading(fragment);
        }
    }

    /**
     * clear user database, log out from app
     */
    void clearUserData() {
        // Closes the progress dialog opened by logoutUser. It then removes both tokens and the
        // last email, marks the push token as not on the API, and deletes the stored users and all
        // BuyedTicket records before posting the screen change and LogoutEvent.
        ProgressDialogFragment.dismissLoading(fragment);
        dataStore.getToken().remove();
        dataStore.getRefreshToken().remove();
        dataStore.getLastEmail().remove();
        dataStore.isPushTokenOnApi().put(false);
        userSession.clearUsers();
        userSession.getStore().boxFor(BuyedTicket.class).removeAll();
        eventBus.post(ScreenArgs.createBlankAt(4));
        eventBus.post(new LogoutEvent());
    }

    /**
     * starts logout request
     */
    void logoutUser() {
        ProgressDialogFragment.showLoading(fragment);
        // The logout runs through the card service, and only the completion callback is set, which
        // leads to onLogoutSuccess and then clearUserData.
        commandBus.logout(new VirtualCardService.VirtualCardCallbacks().setCompleteCallback(result -> onLogoutSuccess(result)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is paired with the unregister in onDetachedFromWindow, so VirtualCardChangedEvent
        // reaches the view only while it is attached.
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onVirtualLibStateChanged(VirtualCardChangedEvent event) {
        refreshContent();
    }

    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If only one validity exists, it is returned whatever its dates. If both exist, the second
     * wins only when it is valid right now; otherwise the first is returned even if it has
     * expired.
     */
    private AgeCheck selectActiveTicket(Customer customer) {
        AgeCheck ticket1 = customer.getCustomerProfileValidity1();
        AgeCheck ticket2 = customer.getCustomerProfileValidity2();
        if (ticket1 == null && ticket2 == null) {
            return null;
        } else if (ticket1 == null) {
            return ticket2;
        } else if (ticket2 == null) {
            return ticket1;
        }
        final LocalDateTime now = LocalDateTime.now();
        if (isTicketValidAt(ticket2, now)) {
            return ticket2;
        }
        return ticket1;
    }

    private boolean isTicketValidAt(AgeCheck ticket2, LocalDateTime now) {
        // The bounds are strict, so a validity starting or ending exactly now does not count. A
        // missing date makes it invalid.
        return ticket2.validFrom != null && ticket2.validTo != null && ticket2.validFrom.isBefore(now)
                && ticket2.validTo.isAfter(now);
    }

    void showVirtualCardInfo(Customer customer) {
        // Name parts that are null are skipped, and those present are separated by spaces.
        StringBuilder nameBuilder = new StringBuilder();
        virtualCardLayout.setVisibility(VISIBLE);
        emailLayout.setVisibility(GONE);
        if (customer.getFirstName() != null) {
            nameBuilder.append(customer.getFirstName()).append(" ");
        }
        if (customer.getMiddleName() != null) {
            nameBuilder.append(customer.getMiddleName()).append(" ");
        }
        if (customer.getLastName() != null) {
            nameBuilder.append(customer.getLastName());
        }
        nameView.setText(nameBuilder.toString());
        summaryView.setText(customer.getEmail());
        // A null birth date or photo leaves the previous content of those views in place.
        if (customer.getDateOfBirth() != null) {
            dateView.setText(customer.getDateOfBirth().format(DateTimeFormatter.ofPattern(dateFormat)));
        }
        if (customer.getCustomerPhoto() != null) {
            avatarView.setImageBitmap(customer.getCustomerPhoto().getPhotoBitmap());
        }
        AgeCheck activeTicket = selectActiveTicket(customer);
        // The ticket title and dates are set only when the chosen validity has both dates;
        // otherwise the earlier texts remain.
        if (activeTicket != null && activeTicket.validTo != null && activeTicket.validFrom != null) {
            ticketTitleView.setText(activeTicket.profileName);
            ticketDatesView.setText(String.format("%s - %s", activeTicket.validFrom.format(DateTimeFormatter.ofPattern(dateFormat)),
                    activeTicket.validTo.format(DateTimeFormatter.ofPattern(dateFormat))));
        }
    }

    void bindVirtualCard(User user) {
        emailOdisLayout.setVisibility(VISIBLE);
        nonEmailLayout.setVisibility(GONE);
        VirtualCardLib sdkInstance = VirtualCardLib.getInstance();
        try {
            Customer customer = sdkInstance.getUser();
            if (customer != null) {
                // A customer with an empty first name counts as not filled in, so only the email
                // from the app user is shown.
                if (TextUtils2.isNotEmpty(customer.getFirstName())) {
                    showVirtualCardInfo(customer);
                } else {
                    // customer not filled
                    bindEmailCard(user);
                }
            } else {
                // With no customer from the library, both the card block and the email block are
                // hidden.
                virtualCardLayout.setVisibility(GONE);
                emailLayout.setVisibility(GONE);
            }
        } catch (VirtualCardLibException e) {
            // A library error is only logged; emailOdisLayout stays visible and nonEmailLayout
            // stays hidden as set above.
            Logger.logThrowable(e);
        }
    }

    void refreshContent() {
        User currentUser = userSession.getCurrentUser();
        // A missing current user is handled like any user that is not "email_odis" and gets the
        // non-email layout.
        String type = currentUser == null ? null : currentUser.getType();
        if ("email_odis".equals(type)) {
            bindVirtualCard(currentUser);
        } else {
            emailOdisLayout.setVisibility(GONE);
            nonEmailLayout.setVisibility(VISIBLE);
        }
    }

    void bindEmailCard(User user) {
        virtualCardLayout.setVisibility(GONE);
        emailLayout.setVisibility(VISIBLE);
        // The user must be non-null here; bindVirtualCard passes the current user, which
        // refreshContent has already matched by type.
        emailView.setText(user.getEmail());
    }
}
