/*
 * Robolectric tests of the chat panel that opens from an exam screen. panel() signs a user in,
 * fills CocosManager with the course and teacher, starts ExamStartActivity, calls
 * AppActivity.showChatView and returns the panel view. The tests drive the panel through its views
 * with taps, typed text and touch sequences, then check what StandIn holds in its message, praise,
 * request and uploaded-object lists. Mic makes the shadowed MediaRecorder leave an output file, so
 * a voice message has something to upload. pull() draws the swipe layout by hand so its refresh
 * animation can finish on the host.
 */
package org.cocos2dx.javascript.impanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.course.ui.ExamStartActivity;
import com.garvabex.standin.StandIn;
import com.google.gson.JsonObject;
import com.hetaomath.cocos.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Registering Mic here makes every MediaRecorder in these tests use it instead of the plain
 * ShadowMediaRecorder.
 */
@Config(shadows = IMPanelTest.Mic.class)
public class IMPanelTest extends JobTest {
    /** A device's recorder leaves the recorded AAC file behind; the host's writes none. */
    @Implements(android.media.MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            // The shadow's own stop runs first. Then the path the app gave setOutputFile gets a
            // few bytes, so the later voice upload finds a non-empty file.
            super.stop();
            try (FileOutputStream o = new FileOutputStream(getOutputPath())) {
                o.write(new byte[] {(byte) 0xFF, (byte) 0xF1, 1, 2, 3});
            } catch (Exception e) {
                // stop() declares no checked exception, so a failed write is rethrown unchecked
                // and fails the test.
                throw new RuntimeException(e);
            }
        }
    }

    /** The exam screen as a unit's chapter opens it (CocosManager holds the course), then the Cocos side's showChatView. */
    private static IMPanel panel(long userId) {
        signedIn(userId);
        CocosManager c = CocosManager.getInstance();
        // These are the values the exam screen and chat read from CocosManager. They must be set
        // before the activity is built, because setup() runs its create, start and resume at once.
        c.setUserId(userId); c.setCourseUnionId(2001); c.setClassCourseId(3001); c.setClassId(4001); c.setUnitId(5001);
        c.setTeacherId(501); c.setTeacherName("王老师"); c.setOnline(true); c.setImVisible(1); c.setCourseType("EXAM"); c.setUserAvatarUrl("");
        Robolectric.buildActivity(ExamStartActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamStartActivity.class)
                .putExtra("enter_exam_title", "课后小测")).setup();
        AppActivity a = opened(AppActivity.class);
        // showChatView is called statically, as the Cocos side does, and the panel is then looked
        // up among the opened AppActivity's views.
        AppActivity.showChatView();
        return a.findViewById(R.id.impanel_layout_id);
    }

    private static JsonObject last() {
        // Returns the msgBody of the newest entry in StandIn.messages(). On an empty list get(-1)
        // throws, so call it only once a message is expected.
        return StandIn.messages().get(StandIn.messages().size() - 1).getAsJsonObject().getAsJsonObject("msgBody");
    }

    @Test
    public void chatShowsTheTeacherAndHistoryAndSendsTextVoiceAndImage() throws Exception {
        // Granting RECORD_AUDIO up front lets the hold-to-talk button record without a permission
        // request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IMPanel p = panel(10001);
        AppActivity a = (AppActivity) p.getContext();
        // History arrives asynchronously, so the test waits for an earlier message's text before
        // checking that the teacher's name is shown.
        await("history", () -> texts(a).contains("小明今天表现很棒！"));
        assertTrue(texts(a).contains("王老师"));

        tap(p.findViewById(R.id.leftBoardBtn));
        ((EditText) p.findViewById(R.id.imEdit)).setText("老师好");
        // Picking the first emoji grid item adds it after the typed text. The send check below
        // therefore looks for the text followed by 😀.
        tap(p.findViewById(R.id.emojiBtn));
        ((GridView) p.findViewById(R.id.emoji_grid)).performItemClick(null, 0, 0);
        tap(p.findViewById(R.id.sendBtn));
        await("text", () -> StandIn.messages().toString().contains("老师好😀"));
        // The newest message must be addressed to "teacher:", followed by the teacher id that
        // panel() set (501).
        assertEquals("teacher:501", StandIn.messages().get(StandIn.messages().size() - 1).getAsJsonObject().get("receiver").getAsString());

        tap(p.findViewById(R.id.voiceBtn));
        View press = p.findViewById(R.id.pressBtn);
        long t = SystemClock.uptimeMillis();
        // DOWN on pressBtn starts recording. Three seconds of main-looper time pass, then UP with
        // the same downTime ends it. The assertions expect that span as audioTime 3000 (ms) and
        // voiceLength "3" (seconds).
        press.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        press.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        await("voice", () -> "AUDIO".equals(last().get("contentType").getAsString()));
        assertEquals(3000, last().getAsJsonObject("audioMsg").get("audioTime").getAsInt());
        assertEquals("3", last().getAsJsonObject("extra").get("voiceLength").getAsString());
        // The audio URL must name an object that StandIn holds. That upload works only because Mic
        // wrote the output file.
        assertNotNull(uploaded(last().getAsJsonObject("audioMsg").get("url").getAsString()));

        // A 40×30 PNG in the app's files directory serves as the screenshot. screenshotTakenNew
        // below gets its path, and the await expects it to go out as an IMG message.
        File shot = new File(a.getFilesDir(), "shot.png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(shot)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        AppActivity.screenshotTakenNew(shot.getPath(), "false");
        await("image", () -> "IMG".equals(last().get("contentType").getAsString()));
        assertNotNull(uploaded(last().getAsJsonObject("imgMsg").get("url").getAsString()));

        // Opening the panel must have requested praiseHistory. The first praise's msgId is then
        // passed to setPraiseMsgSign, and its readStatus in StandIn must turn to 1.
        String praise = StandIn.praises().get(0).getAsJsonObject().get("msgId").getAsString();
        assertTrue(StandIn.requests().stream().anyMatch(r -> r.contains("im-business/v1/praiseHistory")));
        AppActivity.setPraiseMsgSign(praise, "0");
        await("praise read", () -> StandIn.praises().get(0).getAsJsonObject().get("readStatus").getAsInt() == 1);
    }

    /** The uploaded object behind an OSS URL (https://bucket.host/key). */
    private static byte[] uploaded(String url) {
        String rest = url.substring("https://".length());
        return StandIn.object(rest.substring(0, rest.indexOf('.')), rest.substring(rest.indexOf('/') + 1));
    }

    @Test
    public void historyComesFifteenAPageAndTheNextOnPull() throws Exception {
        long user = StandIn.newUser("13900000080");
        // Sixteen messages is one more than the 15 the test expects per page. The first load shows
        // 15, one pull brings the 16th, and a second pull finds none left.
        for (int i = 1; i <= 16; i++) StandIn.addMessage("teacher:501", "ms:" + user, "第" + i + "条");
        IMPanel p = panel(user);
        RecyclerView list = p.findViewById(R.id.swipe_target);
        await("first page", () -> list.getAdapter().getItemCount() == 15);
        pull(p);
        await("second page", () -> list.getAdapter().getItemCount() == 16);
        pull(p);
        // After the last page, the test expects this toast rather than a change in the list.
        await("no more", () -> "没有更多消息".equals(toast()));
    }

    /** A user's pull on the list, scrolled to its top; the spinner's animation then runs over drawn frames. */
    private static void pull(IMPanel p) throws Exception {
        ((RecyclerView) p.findViewById(R.id.swipe_target)).scrollToPosition(0);
        // idle() lets scrollToPosition(0) take effect, so the swipe layout sees the list at its
        // top and will accept a pull.
        View swipe = p.findViewById(R.id.mImSwipeLoadLayout);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger moves down in 40 px steps from y=40 to y=1000 (25 MOVE events), far beyond
        // the pull distance. UP at y=1000 then releases it.
        for (int y = 40; y <= 1000; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 1000, 0));
        // The host draws no frames: draw the layout with the frame time a device's window would set.
        java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attach = info.get(swipe);
        java.lang.reflect.Field time = attach.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        android.graphics.Canvas c = new android.graphics.Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
        // Twenty rounds of drawing and 50 ms of looper time advance the clock 1 s in all, giving
        // the refresh animation frames to run through.
        for (int i = 0; i < 20; i++) {
            time.setLong(attach, SystemClock.uptimeMillis());
            swipe.draw(c);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
