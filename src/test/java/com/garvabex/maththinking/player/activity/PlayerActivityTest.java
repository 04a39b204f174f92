/*
 * Plays a chapter video in PlayerActivity by idling the main looper for the seconds the video
 * would run. The first test follows playback through its stops, where a Cocos screen starts or an
 * answer menu shows, and checks the completion request and the reported events. The second checks
 * the exit dialog and the offer to resume on the next visit. chapterIntent goes through the course
 * screens to get the player intent, and player builds the activity from it.
 */
package com.garvabex.maththinking.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.garvabex.maththinking.course.ui.CourseDetailActivity;
import com.garvabex.maththinking.course.ui.CourseTest;
import com.garvabex.maththinking.reporter.bean.DataReportReqBeanFactory;
import com.garvabex.maththinking.util.AppForegroundTracker;
import com.garvabex.standin.StandIn;
import com.garvabex.videoplayer.choice.view.AnswerMenu;
import com.garvabex.videoplayer.controller.FullScreenController;
import com.garvabex.videoplayer.player.VideoView;
import java.time.Duration;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class PlayerActivityTest extends CourseTest {
    /** A new process reports: an earlier test's Cocos screen (never shown here) left the reports held back. */
    @Before
    public void reportsGoOut() {
        AppForegroundTracker.getInstance().setSuppressReport(false);
    }

    @Test
    public void playsStopsAtEachCheckPointAndQuestionAndReportsCompletion() {
        ActivityController<PlayerActivity> c = player(chapterIntent());
        PlayerActivity p = c.get();
        VideoView video = find(p.getWindow().getDecorView(), VideoView.class);
        // Request and event counts before playback, so later checks see only what this run sent.
        int asked = StandIn.requests().size(), told = StandIn.events().size();
        // After 61 seconds the first stop starts the Cocos AppActivity at stage 0 and playback
        // halts.
        play(61);
        assertEquals(0, ((CocosManager) started(AppActivity.class).getParcelableExtra("cocos_param")).getStage());
        assertFalse(video.isPlaying());
        // Pause and resume, as when the Cocos screen is left; 61 more seconds reach the answer
        // menu, where playback halts again.
        c.pause().resume();
        play(61);
        assertFalse(video.isPlaying());
        // Answering B ends the question and playback carries on.
        tap(shown(find(p.getWindow().getDecorView(), AnswerMenu.class), "B"));
        await("answer over", () -> video.isPlaying());
        play(60);
        // The next stop, 60 seconds later, starts stage 1.
        assertEquals(1, ((CocosManager) started(AppActivity.class).getParcelableExtra("cocos_param")).getStage());
        c.pause().resume();
        // The clock total, 61 + 61 + 60 + 141 = 323 s, passes the 320 s length set in
        // chapterIntent, so the end screen with 下一步 appears.
        play(141);
        tap(shown(p.getWindow().getDecorView(), "下一步"));
        await("finish", p::isFinishing);
        assertTrue(StandIn.requests().subList(asked, StandIn.requests().size()).toString().contains("learnRecord/api/commitVideoDone"));
        // Waits for a 心跳 event, an eventType 3 and an end event among the events sent since
        // playback began.
        await("progress and completion reported", () -> {
            String events = StandIn.events().subList(told, StandIn.events().size()).toString();
            return events.contains("\"eventName\":\"心跳\"") && events.contains("\"eventType\":\"3\"") && events.contains("\"eventType\":\"end\"");
        });
    }

    @Test
    public void exitDialogKeepsOrLeavesAndTheNextVisitOffersTheSavedPosition() {
        Intent intent = chapterIntent();
        PlayerActivity p = player(intent).get();
        VideoView video = find(p.getWindow().getDecorView(), VideoView.class);
        play(30);
        // 再想想 keeps the video playing; 退出 finishes the player and sends the exit-click event.
        exit(p, "再想想");
        assertTrue(video.isPlaying());
        play(5);
        exit(p, "退出");
        assertTrue(p.isFinishing());
        await("exit report", () -> StandIn.events().toString().contains(DataReportReqBeanFactory.EVENT_NAME_VIDEO_EXIT_CLICK));
        PlayerActivity again = player(intent).get();
        play(1);
        // A new player for the same intent offers the saved position 00:36, and 立即跳转 seeks to at
        // least 36000 ms.
        assertTrue(texts(again).contains("上次观看到 00:36"));
        tap(shown(again.getWindow().getDecorView(), "立即跳转"));
        assertTrue(find(again.getWindow().getDecorView(), VideoView.class).getCurrentPosition() >= 36000);
    }

    /** The top bar's back (the controls shown by a tap on the video), then a button of the dialog it opens. */
    private static void exit(PlayerActivity p, String button) {
        tap(find(p.getWindow().getDecorView(), FullScreenController.class));
        tap(shown(p.getWindow().getDecorView(), "返回"));
        tap(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    /**
     * Downloads the unit's base pack and opens the chapter, then takes the PlayerActivity intent
     * the course screen started, without running it.
     */
    private static Intent chapterIntent() {
        CourseDetailActivity detail = unit(courseList(COURSE, false), "认识数字");
        download(detail, "下载基础包");
        chapter(detail, "动画课：数字王国");
        Intent intent = started(PlayerActivity.class);
        // The host's media framework reads no video: it is told the video's length.
        ShadowMediaMetadataRetriever.addMetadata(intent.getStringExtra("play_url"), MediaMetadataRetriever.METADATA_KEY_DURATION, "320000");
        return intent;
    }

    private static ActivityController<PlayerActivity> player(Intent intent) {
        // A device shows the player's window: its views (the answers' animations) see it visible.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // The property is cleared in finally, so activities built later in the run don't see their
        // windows as visible.
        try {
            return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    /**
     * Advances the main looper's clock by the given seconds and runs everything that falls due,
     * which is how playback moves forward.
     */
    private static void play(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first, the view itself first: returns the first view of the given type, or null.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
