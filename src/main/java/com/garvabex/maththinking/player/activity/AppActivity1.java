/*
 * Passes the course subject id from the video player to the cocos JavaScript side through shared
 * preferences. setSubjectId stores the id synchronously with commit. getSubjectId reads it back,
 * defaulting to 0, and calls the script function getCourseSubjectId on the GL thread. For example,
 * a stored 4 evaluates "getCourseSubjectId(4)". MODE_MULTI_PROCESS makes the file be reloaded when
 * another process has changed it.
 */
package com.garvabex.maththinking.player.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garvabex.maththinking.app.HTMathThinkingApp;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity1 {
    public static void setSubjectId(int subjectId) {
        HTMathThinkingApp.getContext()
                .getApplicationContext()
                .getSharedPreferences("subject_file", Context.MODE_MULTI_PROCESS)
                .edit()
                .putInt("subjectId", subjectId)
                .commit();
    }


    public static void getSubjectId() {
        SharedPreferences sharedPreferences =  Cocos2dxHelper.getActivity()
                .getApplicationContext()
                .getSharedPreferences("subject_file", Context.MODE_MULTI_PROCESS);


        int subjectId = sharedPreferences.getInt("subjectId",0);

        // Cocos2dxJavascriptJavaBridge.evalString has to run on the GL thread, so the call is
        // posted there instead of running on the caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String param = "getCourseSubjectId("+subjectId+")";
                Log.e("AppActivity1", "getSubjectId "+subjectId);
                Cocos2dxJavascriptJavaBridge.evalString(param);
            }
        });

    }
}
