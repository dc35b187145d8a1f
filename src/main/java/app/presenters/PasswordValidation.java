/*
 * Accepts 8 to 80 characters inclusive with a lowercase letter, an uppercase letter and a digit,
 * as TextUtils2 judges them. For example, "Abcdefg1" passes and "abcdefg1" fails.
 */
package app.presenters;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

import app.ui.TextUtils2;

public class PasswordValidation implements SimpleCustomValidation {
	@Override
	public boolean compare(String s) {
		if (s.length()<8)
			return false;
		if (s.length()>80)
			return false;
		if (!TextUtils2.hasLowerCase(s))
			return false;
		if (!TextUtils2.hasUpperCase(s))
			return false;
		if (!TextUtils2.hasDigit(s))
			return false;

		return true;
	}
}
