/*
 * Single app-wide SnackbarHelper whose show is re-posted to the UI thread through
 * UiThreadExecutor, so the Snackbar is created on the UI thread whichever thread calls. The
 * constructor and setup do nothing; a view still has to be supplied through setView before any
 * message can appear.
 */
package app.client;

import android.content.Context;

public final class AppSnackbarHelper extends SnackbarHelper {

    private static AppSnackbarHelper instance;

    public static AppSnackbarHelper getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppSnackbarHelper(context.getApplicationContext());
            instance.setup();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);

        }
        return instance;
    }


    @Override
    void show(String message, int length) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                AppSnackbarHelper.super.show(message, length);
            }
        }, 0L);
    }

    private AppSnackbarHelper(Context context) {
    }

    private void setup() {
    }
}
