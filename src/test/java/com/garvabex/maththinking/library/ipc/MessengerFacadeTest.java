/*
 * Checks that calls from the Cocos side, made through AppActivity's static bridge methods, reach
 * the main side: an analytics event, an online-class event, an image upload and the new-message
 * flag on CocosManager. The test opens a unit and the Cocos screen, hooks the analytics callback
 * and writes a small file to upload. It then fires all four calls and waits for each effect,
 * because delivery is asynchronous.
 */
package com.garvabex.maththinking.library.ipc;

import com.garvabex.maththinking.course.ui.CourseTest;
import com.garvabex.standin.StandIn;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The channel between the Cocos screen and the main app (both joined to the hub service). */
public class MessengerFacadeTest extends CourseTest {
    @Test
    public void cocosMessagesReachTheMainSideListeners() throws Exception {
        unit(courseList(COURSE, false), "认识数字");
        cocos();
        // A copy-on-write list is used because the callback may add entries on another thread
        // while await reads the list.
        List<String> tracked = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> tracked.add(name + " " + props.optString("score")));
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shots/s1.png");
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), new byte[] {7, 7, 7});
        // Events logged before this point are skipped below, so earlier setup cannot satisfy the
        // online-class wait.
        int events = StandIn.events().size();

        AppActivity.cocosTrack("math_exam_submit", "page=exam,score=90");
        AppActivity.bigDataTrack("", "{\"eventType\":\"math_learning_exam\",\"eventName\":\"交卷\",\"type\":\"EXAM\",\"classId\":4001}");
        // The path is relative to the files directory, matching the file written above; the upload
        // is then recognised by the ending of its object name.
        AppActivity.cocosUploadImagePath("shots/s1.png", "s1.png", "");
        AppActivity.chatMessageRedHeartShowFlag(true, false);

        await("sensor event", () -> tracked.contains("math_exam_submit 90"));
        await("online-class event", () -> StandIn.events().stream().skip(events).anyMatch(e -> e.toString().contains("math_learning_exam")));
        await("image upload", () -> StandIn.objectNames().stream().anyMatch(n -> n.endsWith("/math-learning-record/s1.png")));
        await("new-message dot", () -> CocosManager.getInstance().isShowNewMessage());
        // The second call, with the flags swapped, must turn the dot off again, so the flag
        // follows each message instead of staying set.
        AppActivity.chatMessageRedHeartShowFlag(false, true);
        await("dot cleared", () -> !CocosManager.getInstance().isShowNewMessage());
    }
}
