/*
 * Persists a login result. It stores both tokens, queues a LogoutEvent on the main thread,
 * optionally resets the push-token flag and saves a password hash, replaces the stored User, and
 * then has the Retrofit provider refresh its token. saveLogin calls it with no password and no
 * push-token reset.
 */
package app.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.models.User;

import app.client.AppRetrofitProvider;
import app.client.DatabaseHelper;
import app.client.DatabaseManager;
import app.client.ListenerRegistry;

import app.events.LogoutEvent;

import app.screens.PasswordFragment;

import app.session.AppPreferences;

public class LoginPersister {
	public static void saveLogin(Context context, LoginResponse response) {
		saveLoginSession(context, response, null, false);
	}

	public static void saveLoginSession(final Context context, LoginResponse response, String password, boolean invalidatePushTokenApi) {
		AppPreferences session = new AppPreferences(context);
		session.getToken().put(response.getAccessToken());
		session.getRefreshToken().put(response.getRefreshToken());
		// The Handler is bound to the main looper, so the event is delivered later on the main
		// thread rather than inline, whichever thread calls this.
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				/* informovat vsechny aktivity, kde se to posloucha */
				ListenerRegistry.getInstance(context).post(new LogoutEvent());
			}
		}.sendEmptyMessage(0);
		if (invalidatePushTokenApi)
			session.isPushTokenOnApi().put(Boolean.FALSE);
		if (password != null)
			session.getPasswordHash().put(PasswordFragment.hashPassword(password));
		DatabaseHelper db = DatabaseManager.getInstance(context);
		if (response.getUser()!=null) {
			io.objectbox.Box<User> udao = db.getStore().boxFor(User.class);
			// removeAll before put leaves exactly this user in the box; if the response has no
			// user, the previous one is kept.
			udao.removeAll();
			udao.put(response.getUser());
		}
		AppRetrofitProvider.getInstance(context).refreshToken();
	}
}
