/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the registry
 * does not serve. Only the members the app calls: getInstance, setCustomKey, recordException.
 * Instead of uploading reports it keeps the custom keys and the recorded exceptions in memory and
 * writes each report to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private final List<Throwable> recordedExceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Keeps the value under the key; a later value for the same key replaces it. */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /** Records a non-fatal exception together with the custom keys set so far. */
    public synchronized void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
        Log.w(TAG, "non-fatal " + throwable + " keys=" + customKeys, throwable);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recordedExceptions);
    }
}
