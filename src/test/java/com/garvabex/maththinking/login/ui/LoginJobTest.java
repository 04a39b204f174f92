/*
 * Covers logging in by SMS code and by password, and the consent popup with its five agreement
 * pages, all against StandIn. The static helpers build the login screen, tick the agreement, type
 * into fields, request codes and run a password login. ForgotPasswordJobTest and
 * WeChatLoginJobTest import these helpers, so a change to them affects those tests too. Each login
 * path ends by waiting for MainActivity and checking the session in UserSessionManager.
 */
package com.garvabex.maththinking.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.main.ui.UserTermsActivity;
import com.garvabex.standin.StandIn;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** SMS-code and password login, agreements. */
public class LoginJobTest extends JobTest {
    /**
     * This phone belongs to the account with user id 10001 and password pass1234 in the tests
     * below.
     */
    static final String PHONE = "13800000001";

    static ActivityController<LoginActivity> loginScreen() {
        // setup() takes the screen through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Ticks the agreement box (it stays ticked from an earlier screen once the consent is stored). */
    static void tick(Activity a) {
        // The box is tapped only when unticked, because a tap on a ticked box would untick it.
        if (!((CheckBox) a.findViewById(R.id.user_agreement_checkbox)).isChecked()) tap(a, R.id.user_agreement_checkbox);
    }

    static void tap(Activity a, int id) {
        // performClick runs the click listener directly, without any touch events.
        a.findViewById(id).performClick();
    }

    /** The SMS-code entry of the login screen with the agreement ticked and a code requested for the phone. */
    static LoginActivity codeRequested(String phone) {
        LoginActivity login = loginScreen().get();
        tick(login);
        type(login, R.id.phone_editor, phone);
        // The code from before the request is kept, so the wait only ends on a new code and not on
        // one left from an earlier test.
        String before = StandIn.smsCode(phone);
        tap(login, R.id.get_ver_code_btn);
        // The wait also requires the code field, which must exist before the caller can type into
        // it.
        await("code for " + phone, () -> StandIn.smsCode(phone) != null && !StandIn.smsCode(phone).equals(before) && login.findViewById(R.id.vercode_editor) != null);
        return login;
    }

    @Test
    public void smsCodeLogsInAndOpensMain() {
        LoginActivity login = codeRequested(PHONE);
        // No submit is tapped: typing the full code alone makes the screen log in.
        type(login, R.id.vercode_editor, StandIn.smsCode(PHONE));
        opened(MainActivity.class);
        assertEquals(10001, UserSessionManager.getInstance().getUserId());
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void wrongSmsCodeShowsTheErrorAndStays() {
        LoginActivity login = codeRequested(PHONE);
        String code = StandIn.smsCode(PHONE);
        type(login, R.id.vercode_editor, wrong(code));
        await("error toast", () -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    static AccountLoginActivity passwordScreen() {
        LoginActivity login = loginScreen().get();
        tick(login);
        tap(login, R.id.account_login_btn);
        AccountLoginActivity account = opened(AccountLoginActivity.class);
        tick(account);
        return account;
    }

    /** Taps login with a password; true when the login ends (MainActivity opens), false when the screen shows its error. */
    static boolean passwordLogin(AccountLoginActivity account, String phone, String password) {
        type(account, R.id.phone_editor, phone);
        type(account, R.id.password_editor, password);
        tap(account, R.id.complete_account_login_btn);
        // Either outcome ends the wait: a successful login finishes the screen, and a refused one
        // shows the error view.
        await("password login answer", () -> account.isFinishing() || account.findViewById(R.id.phone_format_error_view).getVisibility() == View.VISIBLE);
        if (!account.isFinishing()) return false;
        opened(MainActivity.class);
        return true;
    }

    @Test
    public void passwordLogsInAndOpensMain() {
        assertTrue(passwordLogin(passwordScreen(), PHONE, "pass1234"));
        assertEquals(10001, UserSessionManager.getInstance().getUserId());
    }

    @Test
    public void shortPasswordSendsNothingAndWrongOneShowsTheError() {
        AccountLoginActivity account = passwordScreen();
        int from = StandIn.requests().size();
        type(account, R.id.phone_editor, PHONE);
        // This is a five-character password, so the tap must be refused on the device before any
        // request is made.
        type(account, R.id.password_editor, "het12");
        tap(account, R.id.complete_account_login_btn);
        assertFalse(passwordLogin(account, PHONE, "wrong-pass"));
        // One request in total: the short password sent nothing, and wrong-pass sent one.
        assertEquals(1, StandIn.requests().subList(from, StandIn.requests().size()).stream().filter(r -> r.endsWith("oauth/password")).count());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void consentPopupShowsUntilAcceptedAndAgreementsOpen() {
        ActivityController<LoginActivity> c = loginScreen();
        // Gaining window focus is what shows the consent popup.
        c.windowFocusChanged(true);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        c.windowFocusChanged(false).windowFocusChanged(true); // back from an agreement page: no second popup over it
        assertEquals(popup, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Going on stores the consent and closes the popup; later focus changes must not show it
        // again.
        popup.getContentView().findViewById(R.id.tvPOPUserAgreementGoOn).performClick();
        assertFalse(popup.isShowing());
        c.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals(popup, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        String[] urls = {"userMathApp.html", "privacyMathApp.html", "childrenMathApp.html", "teacherInfo?injectUserId=1&platform=mathApp", "qualification/index.html"};
        int[] titles = {R.string.user_service_agreement_webview_title, R.string.user_privacy_agreement_webview_title,
                R.string.user_child_agreement_webview_title, R.string.user_teacher_agreement_webview_title, R.string.user_quali_agreement_text};
        // Agreement number i + 1 must open a page whose URL ends with urls[i] and whose title is
        // titles[i].
        for (int i = 0; i < 5; i++) {
            UserTermsActivity.showAgreement(c.get(), i + 1);
            UserTermsActivity page = opened(UserTermsActivity.class);
            assertTrue(Shadows.shadowOf(page.mWebView).getLastLoadedUrl().endsWith(urls[i]));
            assertEquals(page.getString(titles[i]), ((TextView) page.findViewById(R.id.action_bar_title)).getText().toString());
        }
    }

    static String wrong(String code) {
        // Returns a six-digit code that always differs from the real one: 000000, or 111111 when
        // the real code is 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Taps the screen's "get code" and returns the code the stand-in sends to the phone. */
    static String requestCode(Activity screen, String phone) {
        String before = StandIn.smsCode(phone);
        // This retry view is tapped on the forgot-password and bind screens; the login screen uses
        // get_ver_code_btn instead.
        tap(screen, R.id.getvercode_retry_view);
        await("code for " + phone, () -> StandIn.smsCode(phone) != null && !StandIn.smsCode(phone).equals(before));
        return StandIn.smsCode(phone);
    }
}
