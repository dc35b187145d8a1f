/*
 * Holds one app-wide RetrofitProvider, built on first request from the application context.
 * Building goes constructor, then initialize, which must set the inherited context before
 * initApis, because creating the clients reads the cache directory and the stored token through
 * that context. The current view-change notifier is cleared while this runs and then restored.
 */
package app.client;

import android.content.Context;

import app.session.SharedFileStorage;

public final class AppRetrofitProvider extends RetrofitProvider {

    private static AppRetrofitProvider instance;


    public static AppRetrofitProvider getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppRetrofitProvider(context.getApplicationContext());
            instance.initialize();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);

        }
        return instance;
    }

    private AppRetrofitProvider(Context context) {
        this.appContext = context;
    }

    private void initialize() {
        RetrofitProvider retrofitProvider = this;

        SharedFileStorage.getInstance(appContext);
        retrofitProvider.context = appContext;
        initApis();
    }

    private Context appContext;
}
