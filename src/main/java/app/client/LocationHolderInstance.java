package app.client;

import android.content.Context;

public final class LocationHolderInstance extends LocationHolder {
    private static LocationHolderInstance instance;

    private LocationHolderInstance(Context context) {
    }

    /**
     * Lazy, unsynchronised singleton built from the application context. The ViewInjector is
     * cleared during construction and then restored.
     */
    public static LocationHolderInstance getInstance(Context context) {
        if (instance == null) {
            injection.ViewInjector previous = injection.ViewInjector.swap(null);
            LocationHolderInstance locationHolderInstance = new LocationHolderInstance(context.getApplicationContext());
            instance = locationHolderInstance;
            locationHolderInstance.init();
            injection.ViewInjector.swap(previous);
        }
        return instance;
    }

    private void init() {
    }
}
