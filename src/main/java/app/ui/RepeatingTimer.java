/*
 * Calls a callback repeatedly on the thread whose looper created the instance: a java.util.Timer
 * fires every periodMillis, 2000 by default, and posts the tick through a Handler. Repeated start
 * or stop calls return early, and both are synchronized with the timer thread through the running
 * flag.
 */
package app.ui;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {
    Timer timer = new Timer();
    private Handler handler = new Handler();
    private Runnable tick;
    private int periodMillis = 2000;

    boolean running = false;

    public interface Callback {
        void onTick();
    }

    public RepeatingTimer(int millis, Callback callback) {
        this(callback);
        this.periodMillis = millis;
    }

    public RepeatingTimer(Callback callback) {
        this.tick = new Runnable() {
            @Override
            public void run() {
                callback.onTick();
            }
        };
    }

    public synchronized void start() {
        if (running) {
            return;
        } else {
            running = true;
        }
        // A cancelled Timer cannot schedule again, so each start replaces it; the first tick comes
        // one period after start.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checking running under the lock keeps a tick that fires during stop from being
                // posted afterwards.
                synchronized (RepeatingTimer.this) {
                    if (running) {
                        handler.post(tick);
                    }
                }
            }
        }, periodMillis, periodMillis);
    }

    public synchronized void stop() {
        if (!running) {
            return;
        } else {
            running = false;
        }
        timer.cancel();
        handler.removeCallbacks(tick);
    }
}
