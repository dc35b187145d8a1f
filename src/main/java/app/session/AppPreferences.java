package app.session;

import android.content.Context;
import android.preference.PreferenceManager;

import je.b_2;
import je.c_2;
import je.e_2;
import je.f_2;

/**
 * Backed by the app's default SharedPreferences. Each accessor is tied to its key string and
 * default. Keys keep their own spelling, such as "isPushTokenOnAPI", independent of method names.
 */
public final class AppPreferences extends e_2 {

	public AppPreferences(Context context) {
		super(PreferenceManager.getDefaultSharedPreferences(context));
	}

	public b_2 isPushTokenOnApi() {
		return a("isPushTokenOnAPI", false);
	}

	public b_2 isSearchBikeEnabled() {
		return a("searchBikeEnable", false);
	}

	public b_2 isSearchPublicTransEnabled() {
		return a("searchPublicTransEnable", false);
	}

	public b_2 isVirtualCardActivated() {
		return a("virtualCardActivated", false);
	}

	public f_2 getDailyCodeLetter() {
		return c("dailyCodeLetter", "");
	}

	public c_2 getDailyCodeNum1() {
		return b("dailyCodeNum1", 0);
	}

	public c_2 getDailyCodeNum2() {
		return b("dailyCodeNum2", 0);
	}

	public f_2 getDeviceId() {
		return c("deviceId", "");
	}

	public f_2 getLastEmail() {
		return c("lastEmail", "");
	}

	public f_2 getLoadTransactionAsapId() {
		return c("loadTransactionAsapId", "");
	}

	public f_2 getPasswordHash() {
		return c("passwordHash", "");
	}

	public f_2 getPushToken() {
		return c("pushToken", "");
	}

	public f_2 getRefreshToken() {
		return c("refreshToken", "");
	}

	public f_2 getToken() {
		return c("token", "");
	}

}
