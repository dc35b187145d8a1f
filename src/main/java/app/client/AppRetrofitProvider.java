package app.client;

import android.content.Context;

import app.session.SharedFileStorage;

public final class AppRetrofitProvider extends RetrofitProvider {

    private static AppRetrofitProvider instance;


    public static AppRetrofitProvider getInstance(Context context) {
        if (instance == null) {
            ke.c_2 viewInjector = ke.c_2.c(null);
            instance = new AppRetrofitProvider(context.getApplicationContext());
            instance.initialize();
            ke.c_2.c(viewInjector);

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
