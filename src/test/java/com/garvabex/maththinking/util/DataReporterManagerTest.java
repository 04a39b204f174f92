/*
 * Checks the app's event reports and stored playback heartbeats against StandIn, which records
 * every event the app sends. rows() counts the heartbeat rows kept in the local database for USER.
 * reported() scans the recorded events for one whose field, quotes stripped, equals the value and
 * whose userId matches. The heartbeat tests go through playUntilAHeartbeatIsStored, which
 * downloads the unit and opens its video chapter before PlayerActivity is built from the started
 * intent. They then watch the row count fall back to zero once a tick sends the row.
 */
package com.garvabex.maththinking.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.garvabex.maththinking.course.ui.CourseDetailActivity;
import com.garvabex.maththinking.course.ui.CourseTest;
import com.garvabex.maththinking.greendao.DBManager;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.player.activity.PlayerActivity;
import com.garvabex.maththinking.reporter.heartbeat.OnlineClassHeartbeat;
import com.garvabex.standin.StandIn;
import com.google.gson.JsonElement;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Reports, the stored playback heartbeats and the ticks (util.DataReporterManager, OnlineClassHeartbeat, HeartBeatManager). */
public class DataReporterManagerTest extends CourseTest {
    /**
     * Host and path of the event endpoint, passed to StandIn.outage so that only event reporting
     * fails.
     */
    private static final String EVENTS = "math.learning-platform.example/learning/v1/uauth/event";

    private static int rows() {
        return DBManager.getInstance().queryDataReportReqBeanList(RuntimeEnvironment.getApplication(), USER).size();
    }

    private static boolean reported(String field, String value, long user) {
        for (JsonElement e : StandIn.events()) {
            // toString() on a JSON string keeps its quotes, so they are stripped before comparing,
            // e.g. "\"math_learning_start_click\"" becomes math_learning_start_click.
            if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).toString().replace("\"", ""))
                    && e.getAsJsonObject().get("userId").getAsLong() == user) return true;
        }
        return false;
    }

    /** The unit's video chapter opened and played until the player stores its heartbeat row. */
    private static void playUntilAHeartbeatIsStored() {
        CourseDetailActivity detail = unit(courseList(COURSE, false), "认识数字");
        download(detail, "下载基础包");
        chapter(detail, "动画课：数字王国");
        Intent video = started(PlayerActivity.class);
        // Robolectric's shadow retriever returns only metadata registered for a data source, so a
        // duration is registered for the intent's play_url before PlayerActivity is set up.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getStringExtra("play_url")),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "320000");
        Robolectric.buildActivity(PlayerActivity.class, video).setup();
        // Exactly one row is expected: the first heartbeat the player stores.
        await("stored heartbeat", () -> rows() == 1);
    }

    @Test
    public void appStartAndExitAreReported() throws Exception {
        // A new process has no activity started; the host keeps the earlier tests' activities started.
        Object callbacks = field(AppForegroundTracker.getInstance(), "lifecycleCallbacks");
        // Resetting the counter to 0 makes the new MainActivity the first started activity, so a
        // start event can be reported again; field() writes the private int by reflection.
        field(callbacks, "startedActivityCount", 0);
        long user = StandIn.newUser("13900000081");
        signedIn(user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await("start", () -> reported("eventType", "math_learning_start_click", user));
        // The exit event is expected once the only started activity is paused and stopped.
        main.pause().stop();
        await("exit", () -> reported("eventType", "math_learning_exit_click", user));
    }

    @Test
    public void playbackHeartbeatsAreSentByTheTickWhichTakesTheServersInterval() {
        // StandIn answers with a 15-second tick. The interval check below shows the heartbeat
        // takes its interval from that answer, and finally restores 30 for later tests.
        StandIn.setTickSecond(15);
        try {
            playUntilAHeartbeatIsStored();
            await("sent and deleted", () -> rows() == 0);
            await("interval", () -> OnlineClassHeartbeat.getInstance().getInterval() == 15);
        } finally {
            StandIn.setTickSecond(30);
        }
        assertTrue(reported("eventName", "心跳", USER));
    }

    @Test
    public void rowsKeptThroughAnOutageGoWhenTheNetworkReturns() {
        StandIn.outage(EVENTS, true);
        try {
            playUntilAHeartbeatIsStored();
            // 31 seconds of main-looper time let at least one 30-second tick run during the
            // outage; the failed send must leave the row stored.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(1, rows());
            // The heartbeat is stopped, so the later send can only come from the connectivity
            // broadcast, not from another tick.
            OnlineClassHeartbeat.getInstance().stop();
        } finally {
            StandIn.outage(EVENTS, false);
        }
        // A CONNECTIVITY_ACTION broadcast stands for the network coming back; the kept row must
        // then be sent and deleted.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("sent and deleted", () -> rows() == 0);
    }

    @Test
    public void theOnlineTickGoesOnlyWhileLoggedIn() {
        long user = StandIn.newUser("13900000082");
        // The session store keeps the first Application's prefs: end the earlier tests' session.
        UserSessionManager.getInstance().logout();
        int before = StandIn.events().size();
        // For 61 seconds while logged out, no onlineTick may be sent; the count taken from before
        // checks that.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        signedIn(user);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await("online tick", () -> reported("eventName", "onlineTick", user));
        // Exactly one onlineTick since before: the logged-out 61 seconds add none, and the 60
        // seconds after sign-in add one.
        assertEquals(1, StandIn.events().subList(before, StandIn.events().size()).stream().filter(e -> e.toString().contains("onlineTick")).count());
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared there.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void field(Object o, String name, int value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(o, value);
    }
}
