package app.ui;

import android.os.Handler;

public class DelayedHandler {
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class.
     */
    final private static Handler handler = new Handler();

    /**
     * Runs the runnable on the shared handler after the given delay.
     */
    public static void postDelayed(long delay, Runnable runnable) {
        handler.postDelayed(runnable, delay);
    }
}
