/*
 * Shows short messages in a Material Snackbar. The static helpers resolve the text and hand it to
 * the AppSnackbarHelper singleton, whose show runs on the UI thread. The view must be set with
 * setView beforehand.
 */
package app.client;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {
    public static void showResourceMessage(Context context, int message, int length) {
        if(context != null && context.getResources() != null && AppSnackbarHelper.getInstance(context) != null) {
            AppSnackbarHelper.getInstance(context).show(context.getResources().getString(message), length);
        }
    }

    public static void showMessage(Context context, String message, int length) {
        if(context != null && context.getResources() != null && AppSnackbarHelper.getInstance(context) != null) {
            AppSnackbarHelper.getInstance(context).show(message, length);
        }
    }

    void show(String message, int length) {
        // A length of 1 picks LENGTH_LONG; every other value, including 0, gives LENGTH_SHORT.
        Snackbar.make(view, message, length == 1 ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
     }

    View view;

    public SnackbarHelper setView(View view) {
        this.view = view;
        return this;
    }
}
