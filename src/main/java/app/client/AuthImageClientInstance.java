/*
 * Keeps one AuthImageClient for the whole app, built from the application context. initialize
 * fills the inherited settings and context fields right after construction, which getPicasso
 * depends on. The previous view-change notifier is swapped out while this runs and put back
 * afterwards.
 */
package app.client;

import android.content.Context;

import app.session.AppPreferences;

public final class AuthImageClientInstance extends AuthImageClient {

    private static AuthImageClientInstance instance;

    public static AuthImageClientInstance getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new AuthImageClientInstance(context.getApplicationContext());
            instance.initialize();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);

        }
        return instance;
    }

    private AuthImageClientInstance(Context context) {
        this.appContext = context;
    }

    private void initialize() {
        AuthImageClient authImageClient = this;
        authImageClient.settings = new  AppPreferences(appContext);
        authImageClient.context = appContext;
    }

    private Context appContext;
}
