package app.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import wc.o_2;

public final class CrashlyticsKt {
    /**
     * firebase only goes to o_2.g; the result is always FirebaseCrashlytics.getInstance().
     */
    public static final FirebaseCrashlytics getCrashlytics(t8.a_2 firebase) {
        o_2.g(firebase, "<this>");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        o_2.f(crashlytics, "getInstance()");
        return crashlytics;
    }
}
