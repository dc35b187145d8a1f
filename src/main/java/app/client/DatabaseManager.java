/*
 * Lazily creates one shared DatabaseHelper from the application context. Right after the instance
 * is stored, init wires in the shared ListenerRegistry as the event registry. It also sets the
 * context that getStore uses to open the database.
 */
package app.client;

import android.content.Context;

public final class DatabaseManager extends DatabaseHelper {
    private static DatabaseManager instance;
    private Context appContext;

    private DatabaseManager(Context context) {
        this.appContext = context;
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            DatabaseManager databaseManager = new DatabaseManager(context.getApplicationContext());
            instance = databaseManager;
            databaseManager.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    /**
     * Must run before any store access, because getStore needs the context and syncTickets needs
     * the registry.
     */
    private void init() {
        this.registry = ListenerRegistry.getInstance(this.appContext);
        this.context = this.appContext;
    }
}
