/*
 * Lazily creates one shared LocationHolder, so every component that calls getInstance sees the
 * same position field. The first call fixes the instance, and the view-change notifier is set to
 * null during construction and restored afterwards.
 */
package app.client;

import android.content.Context;

public final class LocationHolderInstance extends LocationHolder {
    private static LocationHolderInstance instance;

    private LocationHolderInstance(Context context) {
    }

    public static LocationHolderInstance getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            LocationHolderInstance locationHolderInstance = new LocationHolderInstance(context.getApplicationContext());
            instance = locationHolderInstance;
            locationHolderInstance.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private void init() {
    }
}
