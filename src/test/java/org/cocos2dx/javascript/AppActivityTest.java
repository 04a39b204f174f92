/*
 * Drives AppActivity's static JS-facing methods and checks what reaches the JS layer through
 * Cocos2dxJavascriptJavaBridge.evaluated, the scripts handed to the engine. The exam test builds
 * the activity from the intent the exam start fired and clears the list. It then signals engine
 * start-up and expects the course parameters call. The voice tests set SpeechRecognizer.heardText
 * or answer the microphone request, then look for the matching mscRecordVoiceResult script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import com.garvabex.maththinking.course.ui.CourseTest;
import com.garvabex.maththinking.course.ui.ExamEndActivity;
import com.iflytek.cloud.SpeechRecognizer;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The Cocos screen: what the JS layer gets from it and what its JS-facing methods do. */
public class AppActivityTest extends CourseTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    @Test
    public void theExamGetsItsParametersAndItsEndReturnsToTheCourse() {
        examStart();
        ActivityController<AppActivity> cocos = Robolectric.buildActivity(AppActivity.class, started(AppActivity.class)).setup();
        // Cleared right before engineInitializeFinished, so a match below can only come from this
        // start.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        AppActivity.engineInitializeFinished();
        // Matched as exact text, so argument order and quoting are part of the check.
        String params = "getCourseParamsFromNative(10001,2001,3001,4001,5001,\"UNIT_NORMAL\",0,0,\"EXAM\",20,\"RELEASE\",1)";
        await("parameters", () -> Cocos2dxJavascriptJavaBridge.evaluated.contains(params));
        // The unit's teacher is online in the stand-in's data: the chat panel the Cocos side opens says so.
        AppActivity.showChatView();
        await("teacher online", () -> texts(cocos.get()).contains("在线"));
        // No network-failure toast may appear while the chat panel loads.
        assertNotEquals("网络连接失败，请检查网络", toast());
        // Ending the scene finishes the screen; once it is destroyed, the exam-end screen must
        // have been started with the unit name as report_title.
        AppActivity.cocosSceneFinish("1:1");
        assertTrue(cocos.get().isFinishing());
        cocos.destroy();
        assertEquals("认识数字", started(ExamEndActivity.class).getStringExtra("report_title"));
    }

    @Test
    public void speechRecognitionHandsTheHeardTextToJs() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        cocos();
        // heardText must reach JS unchanged, in a result with isSuccess 1 and isLast 1.
        SpeechRecognizer.heardText = "三加四等于七";
        AppActivity.mscStartRecordVoice("v1", 60, 3);
        AppActivity.mscStopRecordVoice();
        String result = "window.mscRecordVoiceResult('{\"voiceId\":\"v1\",\"isSuccess\":\"1\",\"errorMsg\":\"\",\"result\":\"三加四等于七\",\"isLast\":1}');";
        await("result", () -> Cocos2dxJavascriptJavaBridge.evaluated.contains(result));
    }

    @Test
    public void withoutTheMicrophoneTheUserIsAskedAndJsToldToRetry() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(MIC);
        AppActivity a = cocos().get();
        // A denial, then a grant. Each mscStartRecordVoice call requests the microphone with code
        // 100, and the two answers give the two error messages checked below.
        for (int answer : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            AppActivity.mscStartRecordVoice("v2", 60, 3);
            assertEquals(100, Shadows.shadowOf(a).getLastRequestedPermission().requestCode);
            a.onRequestPermissionsResult(100, new String[] {MIC}, new int[] {answer});
        }
        String asked = "window.mscRecordVoiceResult('{\"voiceId\":\"v2\",\"isSuccess\":\"0\",\"errorMsg\":\"%s\",\"result\":\"\",\"isLast\":1}');";
        await("answers", () -> Cocos2dxJavascriptJavaBridge.evaluated.contains(String.format(asked, "请开启录音权限"))
                && Cocos2dxJavascriptJavaBridge.evaluated.contains(String.format(asked, "录音权限已开启，请重试")));
    }
}
