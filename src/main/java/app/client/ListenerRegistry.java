package app.client;

import android.content.Context;

public final class ListenerRegistry extends ObserverRegistry {
    private static ListenerRegistry instance;

    /**
     * The context is not used.
     */
    private ListenerRegistry(Context context) {
    }

    /**
     * Lazy, unsynchronised singleton. The ViewInjector is cleared while it is built and then
     * restored.
     */
    public static ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            injection.ViewInjector previous = injection.ViewInjector.swap(null);
            ListenerRegistry listenerRegistry = new ListenerRegistry(context.getApplicationContext());
            instance = listenerRegistry;
            listenerRegistry.init();
            injection.ViewInjector.swap(previous);
        }
        return instance;
    }

    private void init() {
    }
}
