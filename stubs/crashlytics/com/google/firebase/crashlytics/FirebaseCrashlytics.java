/*
 * Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the registry
 * does not serve. Only the members the app calls: getInstance(), setCustomKey(key, value) and
 * recordException(throwable). It keeps the custom keys and the recorded exceptions in memory, as
 * the real SDK keeps them for its next report, and logs each recorded exception.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.");
            return;
        }
        recorded.add(throwable);
        Log.d("FirebaseCrashlytics", "recordException " + customKeys, throwable);
    }
}
