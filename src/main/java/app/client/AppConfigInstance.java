/*
 * Lazily creates one shared AppConfig for the process from the application context. The
 * view-change notifier is set to null while the object is built and restored afterwards.
 */
package app.client;

import android.content.Context;

public final class AppConfigInstance extends AppConfig {
    private static AppConfigInstance instance;

    private AppConfigInstance(Context context) {
    }

    public static AppConfigInstance getInstance(Context context) {
        // Only the first call creates the instance; later calls return it whatever context they
        // pass.
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            AppConfigInstance appConfigInstance = new AppConfigInstance(context.getApplicationContext());
            instance = appConfigInstance;
            appConfigInstance.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private void init() {
    }
}
