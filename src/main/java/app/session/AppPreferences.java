/*
 * Gives typed access to keys in the app's default SharedPreferences through the AndroidAnnotations
 * SharedPreferencesHelper. Each method returns a field wrapper bound to one fixed key and default,
 * and callers read or write through that wrapper instead of raw key strings. Changing a key string
 * leaves any value stored under the old key unreachable.
 */
package app.session;

import android.content.Context;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences extends SharedPreferencesHelper {

	public AppPreferences(Context context) {
		// The default preferences file is shared with any other code that calls
		// getDefaultSharedPreferences, so these keys must not clash with keys written elsewhere.
		super(PreferenceManager.getDefaultSharedPreferences(context));
	}

	public BooleanPrefField isPushTokenOnApi() {
		// The stored key is spelled "isPushTokenOnAPI", which differs in case from the method
		// name.
		return booleanField("isPushTokenOnAPI", false);
	}

	public BooleanPrefField isSearchBikeEnabled() {
		return booleanField("searchBikeEnable", false);
	}

	public BooleanPrefField isSearchPublicTransEnabled() {
		return booleanField("searchPublicTransEnable", false);
	}

	public BooleanPrefField isVirtualCardActivated() {
		return booleanField("virtualCardActivated", false);
	}

	/**
	 * The daily code is kept under three separate keys: one string and two ints. Until they are
	 * written, they read as the empty string and 0.
	 */
	public StringPrefField getDailyCodeLetter() {
		return stringField("dailyCodeLetter", "");
	}

	public IntPrefField getDailyCodeNum1() {
		return intField("dailyCodeNum1", 0);
	}

	public IntPrefField getDailyCodeNum2() {
		return intField("dailyCodeNum2", 0);
	}

	public StringPrefField getDeviceId() {
		return stringField("deviceId", "");
	}

	public StringPrefField getLastEmail() {
		return stringField("lastEmail", "");
	}

	public StringPrefField getLoadTransactionAsapId() {
		return stringField("loadTransactionAsapId", "");
	}

	public StringPrefField getPasswordHash() {
		return stringField("passwordHash", "");
	}

	public StringPrefField getPushToken() {
		return stringField("pushToken", "");
	}

	public StringPrefField getRefreshToken() {
		return stringField("refreshToken", "");
	}

	public StringPrefField getToken() {
		return stringField("token", "");
	}

}
