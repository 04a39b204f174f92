/*
 * Reads and writes values in the app's default SharedPreferences through one shared instance.
 * Every method looks the preferences up again from the stored context instead of caching them.
 * Writes use apply(), which returns before the disk write ends, except saveBooleanPreference,
 * which uses commit() and waits. Absent keys read as an empty string, 0 for int and long, and null
 * for string sets.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * PreferenceManager
 */
public class PreferenceUtil {

    /**
     * The context from the first getInstance call is kept for the life of the process; later
     * calls' contexts are ignored.
     */
    public final Context context;

    private static PreferenceUtil mInstance;

    private PreferenceUtil(Context pContext) {
        this.context = pContext;
    }

    public static PreferenceUtil getInstance(Context pContext) {
        if (mInstance == null) {
            synchronized (PreferenceUtil.class) {
                if (mInstance == null) {
                    mInstance = new PreferenceUtil(pContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * clear all datas of SharedPreferences
     */
    public void clearPreference() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preference.edit();
        // Removes every key in the default preferences file, not just keys written through this
        // class.
        edit.clear().apply();
    }

    /**
     * clear special datas of SharedPreferences
     *
     * @param key : special key
     */
    public void clearPreference(String key) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preference.edit();
        edit.remove(key).apply();
    }

    public void savePreference(String key, String value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        preference.edit().putString(key, value).apply();
    }

    public void savePreference(String key, int value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        preference.edit().putInt(key, value).apply();
    }

    public void savePreference(String key, long value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        preference.edit().putLong(key, value).apply();
    }


    public String getStringPreference(String key) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getString(key, "");
    }


    /**
     * Returns null, not an empty set, when the key is absent.
     */
    public Set<String> getListPreference(String key) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getStringSet(key, null);
    }

    public int getIntPreference(String key) {
        return getIntPreference(key, 0);
    }

    private int getIntPreference(String key, int defaultValue) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getInt(key, defaultValue);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getBoolean(key, defaultValue);
    }

    public void saveBooleanPreference(String key, boolean value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes on the calling thread, and its boolean result is discarded.
        preference.edit().putBoolean(key, value).commit();
    }

    public long getLongPreference(String key) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getLong(key, 0);
    }

    /**
     * Edits through this editor take effect only after the caller calls apply() or commit().
     */
    public SharedPreferences.Editor getEditor() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.edit();
    }
}
