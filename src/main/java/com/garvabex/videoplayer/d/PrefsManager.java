/*
 * Singleton access to the app's default SharedPreferences, with the preferences looked up from the
 * stored context on each call. Writes go through apply, which is asynchronous, except putBoolean,
 * which uses commit and writes synchronously on the calling thread. Missing keys read as "" for
 * strings and 0 for ints and longs, while booleans use the caller's default.
 */
package com.garvabex.videoplayer.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {
    private static PrefsManager instance;
    public final Context context;

    private PrefsManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept, and any context passed later is ignored.
     */
    public static PrefsManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(ctx);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public int getInt(String key) {
        return getIntWithDefault(key, 0);
    }

    private int getIntWithDefault(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit blocks until the value is written, unlike the other put methods.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public long getLong(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    /**
     * Changes made on the returned editor persist only after the caller calls apply or commit on
     * it.
     */
    public SharedPreferences.Editor edit() {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
