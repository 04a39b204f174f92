/*
 * Launches the app through the launcher intent and checks where the start leads. With no session
 * it reaches login, and with a stored session it reaches the main screen. When StandIn reports a
 * newer release, an update dialog opens and downloads the APK. Request checks read StandIn's
 * request log only from the size noted before the launch, so requests made by earlier tests in the
 * run don't count.
 */
package com.garvabex.maththinking.main.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.R;
import com.garvabex.standin.StandIn;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The program's start from the manifest's launcher, against the stand-in. */
public class StartJobTest extends JobTest {

    /**
     * Builds SplashActivity from the intent the package manager gives for the package's launcher
     * entry, which is the intent a device launcher would use. setup() then takes the activity
     * through creation up to resumed and visible.
     */
    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /**
     * True if any logged request at index from or later ends with path. For example, with 12
     * requests logged before launch, from is 12 and only entries 12 onward are searched.
     */
    private static boolean asked(int from, String path) {
        List<String> log = StandIn.requests();
        return log.subList(from, log.size()).stream().anyMatch(r -> r.endsWith(path));
    }

    @Test
    public void loggedOutStartReachesLogin() {
        // Drops any session left by an earlier test so the splash takes the logged-out route.
        UserSessionManager.getInstance().logout();
        int from = StandIn.requests().size();
        launch();
        assertTrue(opened(LoginActivity.class) != null);
        assertTrue(asked(from, "release/api/getRelease") && asked(from, "event/api/getServerTime"));
    }

    @Test
    public void storedLoginReachesMain() {
        // Gives the launch a stored session for user 10001 before the splash starts.
        signedIn(10001);
        launch();
        assertTrue(opened(MainActivity.class) != null);
    }

    @Test
    public void newerReleaseShowsUpdateAndDownloadsTheApk() throws Exception {
        UserSessionManager.getInstance().logout();
        // Grants both storage permissions before launch, since the APK is written under
        // AppConfig.hetaoDir.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // StandIn now reports 1.23.0, newer than the 1.22.0 the finally block puts back.
        StandIn.setRelease("1.23.0", false);
        try {
            launch();
            await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.immediately_update_view).performClick();
            // The downloaded file is named after the version followed by _hetao.apk, in the apk
            // folder under AppConfig.hetaoDir.
            File apk = new File(AppConfig.hetaoDir + "apk/1.23.0_hetao.apk");
            // Waits for a non-empty file and for the progress layout to be hidden, so a file still
            // being written is not compared.
            await("apk download", () -> apk.length() > 0 && dialog.findViewById(R.id.progress_layout).getVisibility() != android.view.View.VISIBLE);
            // The download must match the release APK kept in stubs/server-data/files byte for
            // byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/maththinking-release.apk").toPath()), Files.readAllBytes(apk.toPath()));
        } finally {
            // Restores the release even when an assertion fails, so later launches in the run see
            // no newer version.
            StandIn.setRelease("1.22.0", false);
        }
    }
}
