package app.client;

import android.content.Context;

public final class AppSnackbarHelper extends SnackbarHelper {

    private static AppSnackbarHelper instance;

    public static AppSnackbarHelper getInstance(Context context) {
        if (instance == null) {
            ke.c_2 viewInjector = ke.c_2.c(null);
            instance = new AppSnackbarHelper(context.getApplicationContext());
            instance.setup();
            ke.c_2.c(viewInjector);

        }
        return instance;
    }


    @Override
    void show(String message, int length) {
        he.b_2.d("", new Runnable() {
            public void run() {
                AppSnackbarHelper.super.show(message, length);
            }
        }, 0L);
    }

    private AppSnackbarHelper(Context context) {
    }

    private void setup() {
    }
}
