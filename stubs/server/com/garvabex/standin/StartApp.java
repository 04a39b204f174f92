package com.garvabex.standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start (README: {@code mvn -B -q test -Dtest=StartApp}): starts the stand-in server, boots the app from
 * its manifest under Robolectric, launches the launcher activity, lets the app's own code move on (main looper run,
 * started activities followed) for a few rounds within a time limit, then prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final int MAX_SCREENS = 8;
    private static final long LIMIT_MS = 60_000, QUIET_MS = 6_000;

    /** Before the Application is created, so its first calls already reach the stand-in. */
    @BeforeClass
    public static void server() {
        StandIn.start();
        // The host plays an Android device: Retrofit and OkHttp pick their Android platform (callbacks on the main thread).
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskList.follow(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            System.out.println("[start] the manifest names no launcher activity yet");
            return;
        }
        long end = System.currentTimeMillis() + LIMIT_MS;
        Activity screen = open(launch);
        for (int shown = 1; shown < MAX_SCREENS && System.currentTimeMillis() < end; ) {
            Intent next = null;
            for (long quiet = System.currentTimeMillis() + QUIET_MS; next == null && System.currentTimeMillis() < Math.min(quiet, end); ) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Of the activities started in one go only the last is shown (Robolectric hands out the latest
                // first); the others wait below it.
                next = Shadows.shadowOf(app).getNextStartedActivity();
                while (next != null && Shadows.shadowOf(app).getNextStartedActivity() != null) { }
            }
            if (next == null || next.getComponent() == null) break;
            screen = open(next);
            shown++;
        }
        System.out.println("[start] screen reached: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        for (String t : texts) System.out.println("[start]   " + t);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("[start] opening " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent);
        return controller.setup().get();
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
