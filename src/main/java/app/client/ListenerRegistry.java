/*
 * Lazily creates the single ObserverRegistry event bus shared across the application. The
 * view-change notifier is set to null while the bus is built and the previous notifier is restored
 * afterwards; later calls return the same bus.
 */
package app.client;

import android.content.Context;

public final class ListenerRegistry extends ObserverRegistry {
    private static ListenerRegistry instance;

    private ListenerRegistry(Context context) {
    }

    public static ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            ListenerRegistry listenerRegistry = new ListenerRegistry(context.getApplicationContext());
            instance = listenerRegistry;
            listenerRegistry.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private void init() {
    }
}
