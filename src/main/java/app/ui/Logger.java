/*
 * Static logging front end over android.util.Log. Every entry point funnels into log(Level,
 * String, String), which filters by the shared, mutable minLevel and splits long messages into
 * 4000-character pieces. The formatted variants format with Locale.US, and only after passing the
 * same filter. Exceptions and throwables are logged as their message under the EXCEPTION tag at
 * ERROR level.
 */
package app.ui;

import android.util.Log;

import java.util.Locale;

public class Logger {

  /**
   * Declaration order is not priority order; filtering always goes through getPriority.
   */
  public enum Level {
    ERROR, WARN, INFO, DEBUG, VERBOSE, DEVNULL;

    // a message is printed when its priority is at least the priority of minLevel:
    // I = 4 and our app log level is W = 5, than 4 < 5 and log is not printed
    // I = 4 and our app log level is D = 3, than 4 >= 3 and log is printed
    public int getPriority() {
      switch (this) {
        case ERROR:
          return Log.ERROR;
        case WARN:
          return Log.WARN;
        case INFO:
          return Log.INFO;
        case DEBUG:
          return Log.DEBUG;
        case DEVNULL:
          // DEVNULL maps to ASSERT (7), the highest priority, so setting minLevel to DEVNULL
          // silences ERROR (6) and every level below it.
          return Log.ASSERT;
        case VERBOSE:
          return Log.VERBOSE;
      }
      return Log.VERBOSE;
    }
  }

  /**
   * The same levels under the name some callers use (Logger.LogLevel.DEBUG is Level.DEBUG).
   */
  public static final class LogLevel {
    public static final Level ERROR = Level.ERROR;
    public static final Level WARN = Level.WARN;
    public static final Level INFO = Level.INFO;
    public static final Level DEBUG = Level.DEBUG;
    public static final Level VERBOSE = Level.VERBOSE;
    public static final Level DEVNULL = Level.DEVNULL;

    private LogLevel() {
    }
  }

  /**
   * Tag of the calls that give none.
   */
  static final String DEFAULT_TAG = "App";

  /**
   * Public and mutable, and read on each call; the default VERBOSE (2) lets every level through.
   */
  public static Level minLevel = Level.VERBOSE;

  /**
   * Logs only the message of ex, through logThrowable; tag and msg are not passed on.
   */
  static public void logThrowableTagged(String tag, String msg, Throwable ex) {
    Logger.logThrowable(ex);
  }

  static public void info(String tag, String msg) {
    Logger.log(Level.INFO, tag, msg);
  }

  static public void infoFormatted(String tag, String format, Object... args) {
    Logger.logFormatted(Level.INFO, tag, format, args);
  }

  static public boolean isLoggable(Level logLevel) {
    return (logLevel.getPriority() >= minLevel.getPriority());
  }

  /**
   * Drops null messages, then prints in chunks of 4000 chars: a 9000-char message gives ceil(2.25)
   * = 3 lines, covering 0–4000, 4000–8000 and 8000–9000. An empty message gives zero chunks and
   * prints nothing.
   */
  static public void log(Level logLevel, String TAG, String msg) {
    if (isLoggable(logLevel) && msg != null) {
      int bytes_per_debug_msg = 4000;
      int msgs = (int) Math.ceil((float)msg.length()/bytes_per_debug_msg);
      for (int i = 0; i < msgs; i++) {
        int next = bytes_per_debug_msg * i;
        int n = next + bytes_per_debug_msg;
        n = n > msg.length() ? msg.length() : n;
        Log.println(logLevel.getPriority(), TAG, msg.substring(next, n));
      }
    }
  }

  /**
   * The level is checked before formatting, so a suppressed message costs no String.format;
   * Locale.US keeps a dot as the decimal separator, e.g. %.2f of 1.5 gives 1.50.
   */
  static public void logFormatted(Level logLevel, String tag, String format, Object... args) {
    if (isLoggable(logLevel)) {
      log(logLevel, tag, String.format(Locale.US, format, args));
    }
  }

  /**
   * getMessage may return null, and in that case log prints nothing.
   */
  static public void logException(java.lang.Exception ex) {
    if (isLoggable(Level.ERROR)) {
      Logger.log(Level.ERROR, "EXCEPTION", ex.getMessage());
    }
  }

  static public void logThrowable(Throwable ex) {
    if (isLoggable(Level.ERROR)) {
      Logger.log(Level.ERROR, "EXCEPTION", ex.getMessage());
    }
  }

  /**
   * A call with a level, a tag and a single string binds to log(Level, String, String) instead, so
   * that string is printed as is and never formatted.
   */
  static public void log(Level logLevel, String tag, String format, Object... args) {
    logFormatted(logLevel, tag, format, args);
  }

  static public void log(String tag, String msg) {
    log(Level.DEBUG, tag, msg);
  }

  /**
   * The same binding rule applies here: log(tag, msg) with two strings takes the non-varargs
   * overload, which logs at DEBUG.
   */
  static public void log(String tag, String format, Object... args) {
    logFormatted(Level.DEBUG, tag, format, args);
  }

  static public void logFormat(Level logLevel, String tag, String format, Object... args) {
    logFormatted(logLevel, tag, format, args);
  }

  static public void logWithLevel(Level logLevel, String tag, String format, Object... args) {
    logFormatted(logLevel, tag, format, args);
  }

  static public void logFormatted(String tag, String format, Object... args) {
    logFormatted(Level.DEBUG, tag, format, args);
  }

  static public void d(Level logLevel, String tag, String msg) {
    log(logLevel, tag, msg);
  }

  static public void logMessage(Level logLevel, String tag, String msg) {
    log(logLevel, tag, msg);
  }

  static public void logMessage(String msg) {
    log(Level.DEBUG, DEFAULT_TAG, msg);
  }

  static public void write(String tag, String msg) {
    log(Level.DEBUG, tag, msg);
  }

  static public void debug(String tag, String msg) {
    log(Level.DEBUG, tag, msg);
  }

  static public void debug(String msg) {
    log(Level.DEBUG, DEFAULT_TAG, msg);
  }

  static public void f(Throwable ex) {
    logThrowable(ex);
  }

  static public void logError(Throwable ex) {
    logThrowable(ex);
  }

}
