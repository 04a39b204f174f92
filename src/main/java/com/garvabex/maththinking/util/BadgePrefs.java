/*
 * Stores whether three badges should still be shown, in a private SharedPreferences file opened
 * when the instance is first requested. Each flag defaults to true, so a badge shows until its
 * setter or hideAllBadges stores false.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvabex.maththinking.app.HTMathThinkingApp;

public class BadgePrefs {

    private SharedPreferences prefs;

    /**
     * The holder class loads on the first getInstance call, giving lazy, thread-safe creation
     * without locking.
     */
    private static class SingletonHolder{
        private static final BadgePrefs INSTANCE = new BadgePrefs();
    }

    private BadgePrefs(){
        prefs = HTMathThinkingApp.getInstance().getSharedPreferences("sp_badge_option_name", Context.MODE_PRIVATE);
    }

    public static final BadgePrefs getInstance(){
        return SingletonHolder.INSTANCE ;
    }

    public boolean isMainTabBadgeShown(){
        // If the preferences could not be obtained, every badge reads as hidden.
        if (prefs == null){
            return false;
        }
        boolean result = prefs.getBoolean("isShowMainTabBadge", true);
        return result;
    }

    public void setMainTabBadgeShown(boolean isShow){
        if (prefs != null){
            prefs.edit().putBoolean("isShowMainTabBadge", isShow).apply();
        }
    }

    public boolean isGoldMarketBadgeShown(){
        if (prefs == null){
            return false;
        }
        boolean result = prefs.getBoolean("isShowGoldMarketBadge", true);
        return result;
    }

    public void setGoldMarketBadgeShown(boolean isShow){
        if (prefs != null){
            prefs.edit().putBoolean("isShowGoldMarketBadge", isShow).apply();
        }
    }

    public boolean isCardCastleBadgeShown(){
        if (prefs == null){
            return false;
        }
        boolean result = prefs.getBoolean("isShowCardCastleBadge", true);
        return result;
    }

    public void setCardCastleBadgeShown(boolean isShow){
        if (prefs != null){
            prefs.edit().putBoolean("isShowCardCastleBadge", isShow).apply();
        }
    }

    /**
     * One editor commits all three flags together; apply updates memory at once and writes to disk
     * in the background.
     */
    public void hideAllBadges(){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isShowMainTabBadge", false);
            editor.putBoolean("isShowGoldMarketBadge", false);
            editor.putBoolean("isShowCardCastleBadge", false);
            editor.apply();
        }
    }
}
