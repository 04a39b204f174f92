/*
 * Exercises the Settings screen opened from the Me tab as user 10001: logout, the eye-protection
 * switch, the cache clear and the account deletion page. It extends CourseTest for its course
 * helpers, so the cache test can download real unit packs before opening Settings. settings()
 * stores the Me tab's activity in main, which tests check after leaving Settings.
 */
package com.garvabex.maththinking.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.config.AppConfig;
import com.garvabex.maththinking.course.ui.CourseTest;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.main.ui.UserTermsActivity;
import com.garvabex.standin.StandIn;
import java.io.File;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import wendu.dsbridge.DWebView;

public class MySelfSettingActivityTest extends CourseTest {
    /**
     * Set by settings(); null before it is called.
     */
    private MainActivity main;

    /**
     * Opens the Me tab as user 10001 and taps its settings button.
     */
    private MySelfSettingActivity settings() {
        main = meTab(10001);
        tap(main.findViewById(R.id.setting_btn));
        return opened(MySelfSettingActivity.class);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MySelfSettingActivity settings = settings();
        tap(settings.findViewById(R.id.loginout_btn));
        opened(LoginActivity.class);
        // Logout finishes Settings, leaves no session with user id 0, and brings back the Me tab's
        // register-and-login entry.
        assertTrue(settings.isFinishing());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        assertEquals(0, UserSessionManager.getInstance().getUserId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvRegisterAndLogin).getVisibility());
    }

    /** The switch tints the screens opened after it (About, with the account and its agreement links; the complaint page). */
    @Test
    public void eyeProtectionTintsScreensOpenedAfterIt() {
        MySelfSettingActivity settings = settings();
        tap(settings.findViewById(R.id.eye_protection_mode_switch));
        tap(settings.findViewById(R.id.about_btn));
        AboutActivity about = opened(AboutActivity.class);
        // A nonzero colour on the decor's top child means the screen is tinted.
        assertNotEquals(0, tint(about));
        // About shows the app version 1.22.0 and the account id 10001 formatted into its strings.
        assertTrue(texts(about).contains(about.getString(R.string.app_versioin, "1.22.0")));
        assertTrue(texts(about).contains(String.format(about.getString(R.string.hetao_id), 10001L)));
        tap(about.findViewById(R.id.user_privacy_agreement_view2));
        UserTermsActivity terms = opened(UserTermsActivity.class);
        // The privacy link loads its agreement page in the terms screen's web view.
        assertEquals("https://agreement.vendortwo.example/protocol/privacyMathApp.html", shadowOf(terms.mWebView).getLastLoadedUrl());

        // Switching off again leaves the report page opened next without a tint.
        tap(settings.findViewById(R.id.eye_protection_mode_switch));
        tap(settings.findViewById(R.id.relAboutReport));
        UserReportActivity report = opened(UserReportActivity.class);
        assertEquals(0, tint(report));
        assertTrue(texts(report).contains("投诉举报"));
    }

    /** A unit's packs as its screen downloaded them, and a zip left over: the cache clear removes them, not the pictures. */
    @Test
    public void cleanupDeletesThePackagesButNotThePictures() throws IOException {
        // Downloads the base pack of unit 认识数字, which writes stage/5001/unit.json and
        // common/version under AppConfig.hetaoFilesDir.
        download(unit(courseList(COURSE, false), "认识数字"), "下载基础包");
        File pack = new File(AppConfig.hetaoFilesDir + "stage/5001/unit.json"), common = new File(AppConfig.hetaoFilesDir + "common/version");
        assertTrue(pack.isFile() && common.isFile());
        // Creates a zip and a jpg under AppConfig.picDir; only the zip is expected to go.
        File zip = file("2.3.2.zip"), picture = file("avatar.jpg");
        MySelfSettingActivity settings = settings();
        tap(settings.findViewById(R.id.cleanup_cache_btn));
        // Confirms the clear in its dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cd_positive_btn));
        // Waits until the zip and both pack files are gone, then checks that the picture survived.
        await("cache cleared", () -> !zip.exists() && !pack.exists() && !common.exists());
        assertTrue(picture.exists());
    }

    @Test
    public void accountDeletionPageLogsOutWhenTheAccountIsDeleted() {
        MySelfSettingActivity settings = settings();
        tap(settings.findViewById(R.id.relAboutCancellation));
        CancelationUserActivity page = opened(CancelationUserActivity.class);
        DWebView web = page.findViewById(R.id.webViewCancelation);
        // The deletion page's URL carries the user id and the current session token.
        assertEquals("https://h5.mathapp.example/fe-login/logout/step_1?userId=10001&token=" + UserSessionManager.getInstance().getToken()
                + "&HT_PLATFORM=mathApp", shadowOf(web).getLastLoadedUrl());
        ((CancelationUserActivity.CancelationJsBridge) shadowOf(web).getJavascriptInterface("garvabex")).postMessage("DELETED ACCOUNT");
        // The deleted-account message posted through the page's JavaScript bridge has already
        // logged out by the time the call returns, with no wait.
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvRegisterAndLogin).getVisibility());
    }

    /**
     * Takes the decor view's last child as the tint layer and returns its ColorDrawable colour, 0
     * when transparent. Any other background type throws ClassCastException.
     */
    private static int tint(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        return ((ColorDrawable) decor.getChildAt(decor.getChildCount() - 1).getBackground()).getColor();
    }

    /**
     * Creates an empty file under AppConfig.picDir, making its folders first; a file that already
     * exists is kept.
     */
    private static File file(String name) throws IOException {
        File f = new File(AppConfig.picDir, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }
}
