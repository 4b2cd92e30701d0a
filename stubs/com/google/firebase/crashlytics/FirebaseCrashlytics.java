// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// here serves: it keeps the collection switch (stored, so it holds in every process, as the
// library's does) and the custom keys; no report leaves the device.
package com.google.firebase.crashlytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Map<String, String> customKeys = new HashMap<>();
    private final SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
            .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
    /**
     * With nothing stored this is true; the manifest's collection flag, which Crashlytics also
     * reads, is ignored here.
     */
    private boolean collectionEnabled = prefs.getBoolean("firebase_crashlytics_collection_enabled", true);

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // commit() writes synchronously, so the stored collection flag is on disk before the
        // enabled state below is changed.
        prefs.edit().putBoolean("firebase_crashlytics_collection_enabled", enabled).commit();
        collectionEnabled = enabled;
    }

    public void setCustomKey(String key, String value) {
        if (!collectionEnabled) return;
        customKeys.put(key, value);
        Log.d("FirebaseCrashlytics", "key " + key + " = " + value);
    }
}
