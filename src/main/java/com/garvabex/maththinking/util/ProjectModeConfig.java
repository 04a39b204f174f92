/*
 * Stores two developer settings in a private SharedPreferences file through a lazily created
 * singleton: an online-mode flag and an integer debug type. Reads fall back to false and 1 when
 * nothing is stored or prefs is null. Writes use apply(), which persists asynchronously.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvabex.maththinking.app.HTMathThinkingApp;

public class ProjectModeConfig {
    private ProjectModeConfig(){
        prefs = HTMathThinkingApp.getInstance().getSharedPreferences("sp_project_mode_name", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs ;

    /**
     * The holder idiom builds INSTANCE on the first getInstance call, and class initialization
     * makes that thread-safe; HTMathThinkingApp.getInstance() must already be usable by then.
     */
    private static class Holder{
        private static final ProjectModeConfig INSTANCE = new ProjectModeConfig();
    }

    public static final ProjectModeConfig getInstance(){
        return Holder.INSTANCE;
    }

    public boolean isOnlineMode(){
        if(prefs == null) return false;
        return prefs.getBoolean("isOpenOnlineMode",false);
    }


    public void setOnlineMode(boolean isOpen){
        if(prefs != null){
            prefs.edit().putBoolean("isOpenOnlineMode",isOpen).apply();
        }
    }

    public int getDebugType(){
        if(prefs == null) return 1;
        return prefs.getInt("debugType",1);
    }

    public void setDebugType(int type){
        if(prefs != null){
            prefs.edit().putInt("debugType",type).apply();
        }
    }

}
