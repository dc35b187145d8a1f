/*
 * Static helpers built on device configuration and system services: night mode resolution, window
 * and cutout sizes, font scale, showing and hiding the soft keyboard, accessibility and network
 * checks, and intent resolution. Each method queries the service or configuration afresh on every
 * call. The only shared state is the two static tables that the static initializer at the end of
 * the class fills once.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceUtils {
  static final private Map<String, Pair<String, String>> vatPatterns = new HashMap<>();
  /**
   * Fixed-size list from Arrays.asList: set works, but add or remove throw
   * UnsupportedOperationException. Greece appears as EL.
   */
  static final public List<String> euCountryCodes;

  public enum NightMode {
    ON, OFF, UNDEF, SYSTEM,
  }

  /**
   * Always asks for the system setting, so it never yields SYSTEM, only ON, OFF or UNDEF.
   */
  public static NightMode getNightMode(Context context) {
    return resolveNightMode(context, true);
  }

  /**
   * With systemSetting true the answer comes from the current configuration's uiMode; otherwise it
   * comes from AppCompat's process-wide default night mode.
   */
  public static NightMode resolveNightMode(Context appContext, boolean systemSetting) {
    if (systemSetting) {
      // Masking keeps only the night bits, so a uiMode that combines UI_MODE_NIGHT_YES with any
      // UI_MODE_TYPE bits still matches the YES case.
      int nightModeFlags =
          appContext.getResources().getConfiguration().uiMode &
              Configuration.UI_MODE_NIGHT_MASK;
      switch (nightModeFlags) {
        case Configuration.UI_MODE_NIGHT_YES:
          return NightMode.ON;
        case Configuration.UI_MODE_NIGHT_NO:
          return NightMode.OFF;
      }
      // Reached for UI_MODE_NIGHT_UNDEFINED.
      return NightMode.UNDEF;
    }

    switch (AppCompatDelegate.getDefaultNightMode()) {
      case AppCompatDelegate.MODE_NIGHT_YES:
        return NightMode.ON;
      case AppCompatDelegate.MODE_NIGHT_NO:
        return NightMode.OFF;
      case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
        return NightMode.SYSTEM;
    }
    // Any other AppCompat mode, such as MODE_NIGHT_AUTO_BATTERY or MODE_NIGHT_UNSPECIFIED, lands
    // here.
    return NightMode.UNDEF;
  }

  /**
   * Returns the default display's size as reported by Display.getSize; a null context or a missing
   * window manager gives a 0×0 point.
   */
  static public Point getWindowSize(Context context) {
    if (context != null) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      if (wm != null) {
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
      }
    }
    return new Point();
  }

  /**
   * Reads fontScale from the wrapper's base context rather than from the wrapper itself, so a
   * configuration override applied to the wrapper does not affect the result. Both the platform
   * and the AppCompat ContextThemeWrapper are handled, and an Activity is a platform
   * ContextThemeWrapper, so it takes the first branch.
   */
  static public float getFontScale(Context context) {
    if (context instanceof ContextThemeWrapper) {
      return (((ContextThemeWrapper) context).getBaseContext()
          .getResources().getConfiguration().fontScale);
    } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
      return (((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext()
          .getResources().getConfiguration().fontScale);
    } else {
      //noinspection RedundantCast
      return (((Activity) context).getBaseContext()
          .getResources().getConfiguration().fontScale);
    }
  }

  /**
   * Returns the display cutout's safe insets for the activity window, or an all-zero Rect below
   * Android P, before the decor view is attached (no root insets yet), or when the screen has no
   * cutout.
   */
  static public Rect getCutoutInsets(Activity activity) {
    Rect safeInsets = new Rect();

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return safeInsets;
    }

    View decorView = activity.getWindow().getDecorView();
    WindowInsets insets = decorView.getRootWindowInsets();
    if (insets == null) {
      return safeInsets;
    }

    DisplayCutout displayCutout = insets.getDisplayCutout();
    if (displayCutout != null) {
      int left = displayCutout.getSafeInsetLeft();
      int top = displayCutout.getSafeInsetTop();
      int right = displayCutout.getSafeInsetRight();
      int bottom = displayCutout.getSafeInsetBottom();
      safeInsets.set(left, top, right, bottom);
    }
    return safeInsets;
  }

  /**
   * Hides the soft keyboard and returns the view that held focus, or null when nothing was focused
   * or the activity is null.
   */
  static public View hideKeyboard(Activity activity) {
    if (activity != null) {
      View view = activity.getCurrentFocus();
      if (view != null) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
      } else if (activity.getWindow() != null) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
        }
      }
      return view;
    }
    return null;
  }

  /**
   * Needs a non-null view: its context supplies the input method service, and its window token
   * names the window to hide the keyboard from.
   */
  static public void hideKeyboardFromView(View view) {
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Returns quietly if the fragment, its view, its root view or its context is missing; otherwise
   * hides the keyboard using the root view's window token.
   */
  static public void hideKeyboardFromFragment(Fragment fragment) {
    if (fragment == null || fragment.getView() == null ||
        fragment.getView().getRootView() == null || fragment.getContext() == null) {
      return;
    }
    View view = fragment.getView().getRootView();
    InputMethodManager imm =
        (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * True only when accessibility is enabled and touch exploration is on; a null context gives
   * false.
   */
  static public boolean isTouchExplorationActive(Context context) {
    if (context == null) {
      return false;
    }
    AccessibilityManager accessibilityManager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
  }

  /**
   * MATCH_DEFAULT_ONLY counts only activities whose filters include CATEGORY_DEFAULT, the ones an
   * implicit startActivity can reach; the result is true when at least one matches.
   */
  static public boolean canHandleIntent(Context context, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    @SuppressWarnings("deprecation") List
    activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return activities.size() > 0;
  }

  /**
   * False when there is no active network or the active one is not connected; the context must be
   * non-null.
   */
  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager connectivityManager
        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  /**
   * Focus is requested first so the field becomes the view the input method serves, and then the
   * keyboard is shown with SHOW_FORCED.
   */
  public static void showKeyboard(View textField) {
    textField.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) textField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(textField, InputMethodManager.SHOW_FORCED);
      imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
  }

  static {
    vatPatterns.put("AT", new Pair<>("^(AT)?U[0-9]{8}$", "ATU12345678"));
    vatPatterns.put("BE", new Pair<>("^(BE)?0[0-9]{9}$", "BE0123456789"));
    vatPatterns.put("BG", new Pair<>("^(BG)?[0-9]{9,10}$", "BG123456789 BG1234567890"));
    vatPatterns.put("CY", new Pair<>("^(CY)?[0-9]{8}L$", "CY99999999L"));
    vatPatterns.put("CZ", new Pair<>("^(CZ)?[0-9]{8,10}$", "CZ1234567890"));
    vatPatterns.put("DE", new Pair<>("^(DE)?[0-9]{9}$", "DE123456789"));
    vatPatterns.put("DK", new Pair<>("^(DK)?[0-9]{8}$", "DK12345678"));
    vatPatterns.put("EE", new Pair<>("^(EE)?[0-9]{9}$", "EE123456789"));
    vatPatterns.put("EL", new Pair<>("^(EL|GR)?[0-9]{9}$", "EL123456789 GR123456789"));
    vatPatterns.put("ES", new Pair<>("^(ES)?[0-9A-Z][0-9]{7}[0-9A-Z]$", "ESX1234567X"));
    vatPatterns.put("FI", new Pair<>("^(FI)?[0-9]{8}$", "FI12345678"));
    vatPatterns.put("FR", new Pair<>("^(FR)?[0-9A-Z]{2}[0-9]{9}$", "FRXX123456789"));
    vatPatterns.put("HU", new Pair<>("^(HU)?[0-9]{8}$", "HU12345678"));
    vatPatterns.put("IE", new Pair<>("^(IE)?([0-9]{7}[A-Z]{1,2}|[0-9][A-Z+*][0-9]{5}[A-Z])$", "IE1234567X IE1234567XX IE1S12345L"));
    vatPatterns.put("IT", new Pair<>("^(IT)?[0-9]{11}$", "IT12345678901"));
    vatPatterns.put("LT", new Pair<>("^(LT)?([0-9]{9}|[0-9]{12})$", "LT123456789 LT123456789012"));
    vatPatterns.put("LU", new Pair<>("^(LU)?[0-9]{8}$", "LU12345678"));
    vatPatterns.put("LV", new Pair<>("^(LV)?[0-9]{11}$", "LV12345678901"));
    vatPatterns.put("MT", new Pair<>("^(MT)?[0-9]{8}$", "MT12345678"));
    vatPatterns.put("NL", new Pair<>("^(NL)?[0-9]{9}B[0-9]{2}$", "NL123456789B12"));
    vatPatterns.put("PL", new Pair<>("^(PL)?[0-9]{10}$", "PL1234567890"));
    vatPatterns.put("PT", new Pair<>("^(PT)?[0-9]{9}$", "PT123456789"));
    vatPatterns.put("RO", new Pair<>("^(RO)?[0-9]{2,10}$", "RO12 RO1234567890"));
    vatPatterns.put("SE", new Pair<>("^(SE)?[0-9]{12}$", "SE123456789012"));
    vatPatterns.put("SI", new Pair<>("^(SI)?[0-9]{8}$", "SI12345678"));
    vatPatterns.put("SK", new Pair<>("^(SK)?[0-9]{10}$", "SK1234567890"));

    euCountryCodes = Arrays.asList("BE", "EL", "LT", "PT", "BG", "ES", "LU", "RO", "CZ", "FR", "HU",
        "SI", "DK", "HR", "MT", "SK", "DE", "IT", "NL", "FI", "EE", "CY", "AT", "SE", "IE", "LV", "PL");
  }
}
