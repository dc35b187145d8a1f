/*
 * Extension helper that returns the process-wide FirebaseCrashlytics instance for a Firebase
 * receiver.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.firebase.Firebase;
import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsKt {
    /**
     * firebase is only checked for null; the result is always FirebaseCrashlytics.getInstance().
     */
    public static final FirebaseCrashlytics getCrashlytics(Firebase firebase) {
        Intrinsics.checkNotNullParameter(firebase, "<this>");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Guards the platform call's result, throwing NullPointerException if getInstance() gives
        // null.
        Intrinsics.checkNotNullExpressionValue(crashlytics, "getInstance()");
        return crashlytics;
    }
}
