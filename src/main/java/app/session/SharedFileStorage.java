package app.session;

import android.content.Context;

import ke.c_2;

public final class SharedFileStorage extends FileStorage {

    private static SharedFileStorage instance;
    private Context appContext;

    private SharedFileStorage(Context context) {
        this.appContext = context;
    }

    /**
     * Created once with the application context. Later calls ignore their argument.
     */
    public static SharedFileStorage getInstance(Context context) {
        if (instance == null) {
            c_2 previousInjector = c_2.c(null);

            instance = new SharedFileStorage(context.getApplicationContext());
            instance.bindContext();

            c_2.c(previousInjector);
        }

        return instance;
    }

    /**
     * Fills the inherited context field that every FileStorage method reads.
     */
    private void bindContext() {
        this.context = appContext;
    }

}
