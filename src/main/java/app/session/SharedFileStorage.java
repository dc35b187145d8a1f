/*
 * Holds a single lazily created FileStorage whose context is the application context, so it does
 * not keep an activity alive. The AndroidAnnotations view-change notifier is cleared while the
 * instance is built and then restored.
 */
package app.session;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedFileStorage extends FileStorage {

    private static SharedFileStorage instance;
    private Context appContext;

    private SharedFileStorage(Context context) {
        this.appContext = context;
    }

    public static SharedFileStorage getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(null);

            // Only the first caller's application context is used; later arguments are ignored.
            instance = new SharedFileStorage(context.getApplicationContext());
            instance.bindContext();

            OnViewChangedNotifier.replaceNotifier(previousInjector);
        }

        return instance;
    }

    private void bindContext() {
        this.context = appContext;
    }

}
