/*
 * Wraps one private SharedPreferences file, named by the constructor key, for string reads and
 * writes.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvabex.maththinking.app.HTMathThinkingApp;

public class PreferenceStore {

    private Context context = HTMathThinkingApp.getContext();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PreferenceStore(String key) {
        preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void putValue(String key, String value){
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public String getValue(String key){

        // A missing key reads back as an empty string.
        return preferences.getString(key, "");
    }
}
