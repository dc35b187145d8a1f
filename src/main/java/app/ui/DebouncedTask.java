/*
 * Debouncer: each schedule call cancels the pending run and posts again, so execute gets only the
 * newest value, delayMs (700 by default) after the last call.
 */
package app.ui;

import android.os.Handler;

public abstract class DebouncedTask<T> implements Runnable {
  T value;
  long delayMs = 700;
  private Handler handler = new Handler();

  public void schedule(T value) {
    this.value = value;
    handler.removeCallbacks(this);
    handler.postDelayed(this, delayMs);
  }

  public abstract void execute(T value);

  @Override
  public final void run() {
    execute(value);
  }
}
