package app.client;

import android.content.Context;

import app.session.AppPreferences;

public final class CachedVirtualCardService extends VirtualCardService {
    private static CachedVirtualCardService instance;

    public static CachedVirtualCardService getInstance(Context context) {
        if (instance == null) {
            ke.c_2 viewInjector = ke.c_2.c(null);
            instance = new CachedVirtualCardService(context.getApplicationContext());
            instance.initialize();
            ke.c_2.c(viewInjector);

        }
        return instance;
    }

    private CachedVirtualCardService(Context context) {
        this.context = context;
    }

    private void initialize() {
        this.settings = new  AppPreferences(context);
        this.eventBus = ListenerRegistry.getInstance(context);
        this.cardStore = DatabaseManager.getInstance(context);
    }


    public void login(final String login, final String password, final VirtualCardCallbacks callbacks) {
        he.a_2.b_2 r = new he.a_2.b_2("", 0L, "") {
            public void g() {

                try {
                    CachedVirtualCardService.super.login(login, password, callbacks);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }


            }
        };
        he.a_2.e(r);
    }

    public void logout(final VirtualCardCallbacks callbacks) {
        he.a_2.b_2 r = new he.a_2.b_2("", 0L, "") {
            public void g() {

                try {
                    CachedVirtualCardService.super.logout(callbacks);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }


            }
        };
        he.a_2.e(r);
    }

    @Override
    void postEvent() {
        he.b_2.d("", new Runnable() {
            public void run() {
                CachedVirtualCardService.super.postEvent();
            }
        }, 0L);
    }


    private Context context;

}
