/*
 * Sets up every job test as a fresh app run against StandIn, then gives subclasses helpers that
 * drive the app as a user and the device would. Tests run on one thread: await steps the main
 * looper in 100 ms slices while the app's network work proceeds on other threads. opened pops
 * started intents until the wanted activity appears. Order per test matters: systemTasks rebinds
 * the IPC channel and restarts the heartbeat before the test body, and settle keeps the test alive
 * until StandIn's request count stops growing. Login, WeChat and toast helpers fake the state a
 * real device would hold.
 */
package com.garvabex.maththinking;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.tabs.TabLayout;
import com.garvabex.maththinking.heartbeat.schedule.HeartBeatManager;
import com.garvabex.maththinking.library.ipc.MessengerFacade;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.standin.StandIn;
import com.garvabex.standin.TaskList;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the stand-in server runs before the Application is created (its first clients already
 * reach it); the helpers run the main looper while the app's calls go to the stand-in on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Timeout of every await, in seconds; await turns it into a deadline of 20 000 real
     * milliseconds.
     */
    protected static final long SECONDS = 20;

    @BeforeClass
    public static void standIn() {
        StandIn.start();
        // The host plays an Android device: Retrofit and OkHttp pick their Android platform (callbacks on the main thread).
        System.setProperty("java.vm.name", "Dalvik");
        // The system binds the app's own services (the IPC hub, library.service.HTMathAidlService).
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * Runs before every test, after Robolectric has created this test's Application, so everything
     * here acts on the new instance.
     */
    @Before
    public void systemTasks() {
        TaskList.follow(RuntimeEnvironment.getApplication());
        // A device has its shared storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A device plays the app's sounds (raw resources); Robolectric's player needs their media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Each test is a new app process: the IPC channel (a process singleton) held by the earlier tests' Applications
        // and screens is left down to its unbinding, and this test's Application joins the hub anew; the heartbeat
        // chains the earlier Applications scheduled (one each) give way to this one's.
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getUnboundServiceConnections().isEmpty()) MessengerFacade.stop();
        // The loop above calls stop() until this Application has recorded an unbinding. Only then
        // is the channel joined again over AIDL, this time for the current Application.
        MessengerFacade.start(app, app.getPackageName(), MessengerFacade.ChannelType.AIDL);
        // Cancelling before scheduling leaves this test one heartbeat chain, started from this
        // Application.
        HeartBeatManager.getInstance().cancel();
        HeartBeatManager.getInstance().scheduleNext();
    }

    /** The answers still on their way belong to this test: they land here, not in the next test's session. */
    @After
    public void settle() {
        // seen[0] holds the last request count, starting at -1 so the first check never matches.
        // seen[1] counts how many checks in a row found it unchanged.
        int[] seen = {-1, 0};
        await("quiet", () -> {
            int now = StandIn.requests().size();
            // Example: counts 7, 7, 7, 7 give streaks 0, 1, 2, 3, so the fourth check ends the
            // wait. Any new request resets the streak to 0.
            seen[1] = now == seen[0] ? seen[1] + 1 : 0;
            seen[0] = now;
            return seen[1] >= 3;
        });
    }

    /** Runs the main looper until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        // The deadline is taken once in real milliseconds; the looper's simulated clock, which
        // idleFor moves, does not count towards it.
        long end = System.currentTimeMillis() + SECONDS * 1000;
        // The condition is checked before any stepping, so a condition that is already true
        // returns at once without running the looper.
        while (!condition.getAsBoolean()) {
            // fail throws AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Runs the main-looper tasks due within the next 100 ms of looper time, such as
            // callbacks posted from network threads.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real pause gives the app's background threads time to finish and post their
                // results before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity of that class and opens it with the intent the app built. */
    protected static <T extends Activity> T opened(Class<T> type) {
        // One-element array so the lambda can hand the matching intent out.
        Intent[] next = new Intent[1];
        await("start of " + type.getSimpleName(), () -> {
            // Each check pops one started intent, and intents for other classes are dropped. Once
            // a match is held, the condition returns true and stops popping.
            Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) next[0] = i;
            return next[0] != null;
        });
        // The activity is built from the app's own intent, so its extras are what the app sent.
        // setup() takes it through create, start, resume and visible.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The session a login leaves behind, for a user of the stand-in's data. */
    protected static void signedIn(long userId) {
        UserSessionManager.getInstance().logout(); // nothing of an earlier test's user stays
        // The saved token is whatever StandIn.login returns for this user; the id is saved after
        // it, once logout has cleared the previous one.
        UserSessionManager.getInstance().saveToken(StandIn.login(userId));
        UserSessionManager.getInstance().saveUserId(userId);
    }

    /** The main screen as the start opens it for a signed-in user, on its Me tab once the profile is loaded. */
    protected static MainActivity meTab(long userId) {
        // Sign-in comes first, so the screen starts as it would for a user already logged in.
        signedIn(userId);
        // An explicit intent for MainActivity, as a launch would give it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom)).getTabAt(2).view.performClick();
        // A non-empty phone number in the session's user info shows that the profile request has
        // been answered and stored.
        await("profile", () -> !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getPhoneNumber()));
        return main;
    }

    /** A user's tap: the click, then the main looper runs what it posted (ButterKnife re-enables its clicks so). */
    protected static void tap(View v) {
        // performClick calls the listener directly, without touch dispatch; CourseTest's tap goes
        // through the window instead.
        v.performClick();
        // idle runs only the tasks already due and does not move the looper clock, so delayed
        // posts stay queued.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Cocos screen as the course screens open it (ExamStartActivity, PlayerActivity): the Cocos parameters in its intent. */
    protected static ActivityController<AppActivity> cocos() {
        // The CocosManager singleton itself travels as the cocos_param extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("cocos_param", CocosManager.getInstance());
        // Returns the controller rather than the activity, so a test can drive later lifecycle
        // steps itself.
        return Robolectric.buildActivity(AppActivity.class, i).setup();
    }

    /** The text of the latest toast (the app's toasts carry their text in a TextView of their own). */
    protected static String toast() {
        // Null when no toast has been shown.
        Toast t = ShadowToast.getLatestToast();
        // A TextView view is read directly; otherwise Robolectric's record of the toast text is
        // used.
        return t == null ? null : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The device has the WeChat app (its package with the signature the WeChat SDK checks). */
    protected static void weChatInstalled() {
        // Only the package name and signatures are filled in.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        try {
            // The signature is read from the SDK's private WX_APP_SIGNATURE field, so the
            // installed package matches whatever value the SDK holds without repeating it here.
            Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            sig.setAccessible(true);
            weChat.signatures = new Signature[] {new Signature((String) sig.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Registers the package with Robolectric's package manager, where later lookups by the app
        // find it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The WeChat app answers the app: its SDK channel starts the app's wxapi.WXEntryActivity with the response. */
    protected static void fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        // The response writes its fields into the bundle, which is the form the SDK carries it in.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports the WeChat package name, so the message appears to come from WeChat
        // while the app's own context does the sending.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        }, args);
    }

    /** The visible texts of an activity's window, in view order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts from the decor view, so views in other windows, such as dialogs, are not
        // included.
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so the walk skips it. Unlike
        // CourseTest.shown, a view scrolled out of the window still counts.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // Children are visited depth first in index order, which gives the result its view order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
