/*
 * Single app-wide VirtualCardService that moves the blocking card-library work off the caller's
 * thread. login and logout queue the inherited logic on BackgroundExecutor, and postEvent is
 * re-posted to the UI thread. Listeners therefore get the change event on the UI thread, while the
 * callbacks passed in run on the background thread.
 */
package app.client;

import android.content.Context;

import app.session.AppPreferences;

public final class CachedVirtualCardService extends VirtualCardService {
    private static CachedVirtualCardService instance;

    public static CachedVirtualCardService getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new CachedVirtualCardService(context.getApplicationContext());
            instance.initialize();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);

        }
        return instance;
    }

    private CachedVirtualCardService(Context context) {
        this.context = context;
    }

    /**
     * Wires the inherited preferences, event registry and card store. The base login and logout
     * read them, so this must run before either is queued, which getInstance guarantees.
     */
    private void initialize() {
        this.settings = new  AppPreferences(context);
        this.eventBus = ListenerRegistry.getInstance(context);
        this.cardStore = DatabaseManager.getInstance(context);
    }


    public void login(final String login, final String password, final VirtualCardCallbacks callbacks) {
        org.androidannotations.api.BackgroundExecutor.Task r = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            public void execute() {

                // Only VirtualCardLibException is handled inside the base login; anything else
                // lands here and is handed to the thread's default uncaught-exception handler, as
                // an uncaught crash would be.
                try {
                    CachedVirtualCardService.super.login(login, password, callbacks);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }


            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(r);
    }

    public void logout(final VirtualCardCallbacks callbacks) {
        org.androidannotations.api.BackgroundExecutor.Task r = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            public void execute() {

                // Same forwarding as in login; a failure that reaches this catch has also skipped
                // the base postEvent.
                try {
                    CachedVirtualCardService.super.logout(callbacks);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }


            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(r);
    }

    @Override
    void postEvent() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CachedVirtualCardService.super.postEvent();
            }
        }, 0L);
    }


    private Context context;

}
