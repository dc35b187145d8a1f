/*
 * Checks a password-change form with two fields. The old password must hash to the stored password
 * hash, and the new password must be 6 to 60 characters long. validate builds a fresh validator on
 * every call, and the getters return the raw field text.
 */
package cz.privelor.app.views;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import cz.privelor.app.R;

import app.screens.PasswordFragment;
import app.session.AppPreferences;

public class PasswordFormView extends RelativeLayout {
    EditText oldPasswordField;
    EditText passwordField;
    AppPreferences userStore;

    public PasswordFormView(Context context) {
        super(context);
    }

    //region Validation
    private boolean checkOldPassword(String oldPassword, String oldPasswordConfirm) {
        return userStore.getPasswordHash().getOr("").equals(PasswordFragment.hashPassword(oldPassword));
    }

    public boolean validate() {
        // The old password is read once here and captured by the check below.
        String oldPassword = oldPasswordField.getText().toString();
        AwesomeValidation mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        mAwesomeValidation.addValidation(oldPasswordField,
                (String value) -> checkOldPassword(oldPassword, value),
                getResources().getString(R.string.frg_user_profile_password_doesnt_match)
        );
        // The lookahead requires the whole text to be 6 to 60 characters with no line breaks. For
        // example, 5 characters fail and 6 pass.
        mAwesomeValidation.addValidation(passwordField, "^(?=.{6,60}$).*", getResources().getString(R.string.reg_password_hint));
        return mAwesomeValidation.validate();
    }
    //endregion

    //region Data
    public String getOldPassword() {
        return oldPasswordField.getText().toString();
    }

    public String getPassword() {
        return passwordField.getText().toString();
    }
    //endregion
}
