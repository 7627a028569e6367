/*
 * Wraps one private SharedPreferences file in a lazily created singleton. The static helpers all
 * go through getInstance, so every caller shares one instance. Writes use apply, so they show in
 * memory at once and reach the disk in the background.
 */
package org.syvirex.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain key-value settings of the app, kept in one SharedPreferences file.
 */
public class SimplePreference {
    private static final String PREFERENCE_NAME = "miniworld.shared_prefs";
    private static SimplePreference sInstance;
    private final SharedPreferences mPreferences;

    private SimplePreference(Context context) {
        // The application context is used instead of the caller's, so the singleton does not keep
        // an activity alive.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two first calls from building two instances, and the context passed on
     * later calls is ignored.
     */
    public static synchronized SimplePreference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SimplePreference(context);
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public static String getString(String key, String defValue, Context context) {
        return getInstance(context).getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return getInstance(context).mPreferences.getBoolean(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        getInstance(context).mPreferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getInstance(context).mPreferences.edit().putBoolean(key, value).apply();
    }
}
