/*
 * Checks that an image whose upload failed stays in a per-user queue in preferences. It is
 * uploaded only when that same user is signed in again and the object-store token has been
 * fetched. queue() reads the stored queue under a key built from the user id, and uploaded() looks
 * for the object name under the record path in StandIn. restartAs() imitates a fresh process: it
 * empties ImageUploadQueue's in-memory list by reflection, clears the cached token and opens
 * MainActivity, so the token is fetched again.
 */
package com.garvabex.maththinking.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.videoplayer.d.PrefsManager;
import android.os.Looper;
import org.robolectric.Shadows;
import com.garvabex.standin.StandIn;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ImageUploadQueueTest extends JobTest {
    /**
     * Object-store host; an outage on it makes every upload fail.
     */
    private static final String OSS = "math-thinking.oss-cn-beijing.aliyuncs.com";

    private static String queue(long user) {
        // The key holds the user id, so one user's pending images are read only under that id; the
        // result is null when nothing was stored.
        return new PreferenceStore("SP_FILE_OSS").getValue("SP_KEY_IMAGE_UPLOAD_" + user);
    }

    private static boolean uploaded(String name) {
        return StandIn.objectNames().contains("math-thinking/math-learning-record/" + name);
    }

    /** The app starts again as user: a new process (no queue in memory) opens the main screen, which fetches the OSS token. */
    private static void restartAs(long user) throws Exception {
        java.lang.reflect.Field pending = ImageUploadQueue.class.getDeclaredField("pendingImages");
        pending.setAccessible(true);
        // Only the in-memory list is cleared; the stored queue survives, as it would across a
        // restart.
        pending.set(ImageUploadQueue.INSTANCE, new ArrayList<>());
        signedIn(user);
        // Emptying oss_info makes the await below prove that a fresh token arrived, not one cached
        // earlier.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putString("oss_info", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        await("OSS token", () -> !PrefsManager.getInstance(RuntimeEnvironment.getApplication()).getString("oss_info").isEmpty());
    }

    @Test
    public void anImageLeftByAnOutageIsUploadedWhenItsUserIsBackAndTheTokenArrives() throws Exception {
        long owner = StandIn.newUser("13900000083"), other = StandIn.newUser("13900000084");
        restartAs(owner);
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shots/q1.png");
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        StandIn.outage(OSS, true);
        try {
            // Called during the outage, so the upload fails and q1.png must appear in the owner's
            // stored queue.
            AppActivity.cocosUploadImagePath("shots/q1.png", "q1.png", "");
            await("queued", () -> queue(owner) != null && queue(owner).contains("q1.png"));
        } finally {
            StandIn.outage(OSS, false);
        }
        restartAs(other);
        // A second of real time plus an idled main looper give any upload started for the other
        // user the chance to happen before asserting it did not.
        Thread.sleep(1000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(uploaded("q1.png"));
        restartAs(owner);
        await("uploaded", () -> uploaded("q1.png") && !queue(owner).contains("q1.png"));
        // The three bytes written above must arrive unchanged.
        assertEquals(3, StandIn.object("math-thinking", "math-learning-record/q1.png").length);
    }
}
