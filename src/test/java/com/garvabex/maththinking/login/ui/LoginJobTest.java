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
import com.garvabex.maththinking.view.CommonAlertDialog;
import com.garvabex.maththinking.wxapi.WXEntryActivity;
import com.garvabex.standin.StandIn;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2-6: SMS-code, password and WeChat login (with phone binding), forgotten password, agreements. */
public class LoginJobTest extends JobTest {
    static final String PHONE = "13800000001";

    static ActivityController<LoginActivity> loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Ticks the agreement box (it stays ticked from an earlier screen once the consent is stored). */
    static void tick(Activity a) {
        if (!((CheckBox) a.findViewById(R.id.user_agreement_checkbox)).isChecked()) tap(a, R.id.user_agreement_checkbox);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The SMS-code entry of the login screen with the agreement ticked and a code requested for the phone. */
    static LoginActivity codeRequested(String phone) {
        LoginActivity login = loginScreen().get();
        tick(login);
        type(login, R.id.phone_editor, phone);
        String before = StandIn.smsCode(phone);
        tap(login, R.id.get_ver_code_btn);
        await("code for " + phone, () -> StandIn.smsCode(phone) != null && !StandIn.smsCode(phone).equals(before) && login.findViewById(R.id.vercode_editor) != null);
        return login;
    }

    @Test
    public void smsCodeLogsInAndOpensMain() {
        LoginActivity login = codeRequested(PHONE);
        type(login, R.id.vercode_editor, StandIn.smsCode(PHONE));
        opened(MainActivity.class);
        assertEquals(10001, UserSessionManager.getInstance().getUserId());
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void wrongSmsCodeShowsTheErrorAndStays() {
        LoginActivity login = codeRequested(PHONE);
        String code = StandIn.smsCode(PHONE);
        type(login, R.id.vercode_editor, code.equals("000000") ? "111111" : "000000");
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
        await("password login answer", () -> account.isFinishing() || account.findViewById(R.id.phone_format_error_view).getVisibility() == View.VISIBLE);
        if (!account.isFinishing()) return false;
        opened(MainActivity.class);
        return true;
    }

    @Test
    public void passwordLogsInAndOpensMain() {
        assertTrue(passwordLogin(passwordScreen(), PHONE, "hetao123"));
        assertEquals(10001, UserSessionManager.getInstance().getUserId());
    }

    @Test
    public void shortPasswordSendsNothingAndWrongOneShowsTheError() {
        AccountLoginActivity account = passwordScreen();
        int from = StandIn.requests().size();
        type(account, R.id.phone_editor, PHONE);
        type(account, R.id.password_editor, "het12");
        tap(account, R.id.complete_account_login_btn);
        assertFalse(passwordLogin(account, PHONE, "wrong-pass"));
        assertEquals(1, StandIn.requests().subList(from, StandIn.requests().size()).stream().filter(r -> r.endsWith("oauth/password")).count());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void consentPopupShowsUntilAcceptedAndAgreementsOpen() {
        ActivityController<LoginActivity> c = loginScreen();
        c.windowFocusChanged(true);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvPOPUserAgreementGoOn).performClick();
        assertFalse(popup.isShowing());
        c.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals(popup, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        String[] urls = {"userMathApp.html", "privacyMathApp.html", "childrenMathApp.html", "teacherInfo?injectUserId=1&platform=mathApp", "qualification/index.html"};
        int[] titles = {R.string.user_service_agreement_webview_title, R.string.user_privacy_agreement_webview_title,
                R.string.user_child_agreement_webview_title, R.string.user_teacher_agreement_webview_title, R.string.user_quali_agreement_text};
        for (int i = 0; i < 5; i++) {
            UserTermsActivity.showAgreement(c.get(), i + 1);
            UserTermsActivity page = opened(UserTermsActivity.class);
            assertTrue(Shadows.shadowOf(page.mWebView).getLastLoadedUrl().endsWith(urls[i]));
            assertEquals(page.getString(titles[i]), ((TextView) page.findViewById(R.id.action_bar_title)).getText().toString());
        }
    }

    static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Forgot password from the password screen: the phone and its code (the right one or not), then the new-password screen. */
    static SettingNewPassWordActivity newPasswordScreen(String phone, boolean rightCode) {
        tap(passwordScreen(), R.id.forget_password_btn);
        SettingLoginPasswordActivity step1 = opened(SettingLoginPasswordActivity.class);
        type(step1, R.id.phone_editor, phone);
        String code = requestCode(step1, phone);
        type(step1, R.id.vercode_editor, rightCode ? code : wrong(code));
        tap(step1, R.id.setting_password_complete_btn);
        return opened(SettingNewPassWordActivity.class);
    }

    static void resetPassword(String phone, String password) {
        SettingNewPassWordActivity step2 = newPasswordScreen(phone, true);
        type(step2, R.id.password_editor, password);
        tap(step2, R.id.setting_password_complete_btn);
        await("new password stored", step2::isFinishing);
    }

    /** Taps the screen's "get code" and returns the code the stand-in sends to the phone. */
    static String requestCode(Activity screen, String phone) {
        String before = StandIn.smsCode(phone);
        tap(screen, R.id.getvercode_retry_view);
        await("code for " + phone, () -> StandIn.smsCode(phone) != null && !StandIn.smsCode(phone).equals(before));
        return StandIn.smsCode(phone);
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        resetPassword(PHONE, "newpass66");
        try {
            assertTrue(passwordLogin(passwordScreen(), PHONE, "newpass66"));
            assertFalse(passwordLogin(passwordScreen(), PHONE, "hetao123"));
        } finally {
            resetPassword(PHONE, "hetao123");
        }
    }

    @Test
    public void newPasswordNeedsSixCharactersAndTheRightCode() {
        String phone = "13900000021";
        StandIn.newUser(phone);
        SettingNewPassWordActivity step2 = newPasswordScreen(phone, false);
        int from = StandIn.requests().size();
        type(step2, R.id.password_editor, "abc12");
        tap(step2, R.id.setting_password_complete_btn);
        type(step2, R.id.password_editor, "abc123");
        tap(step2, R.id.setting_password_complete_btn);
        await("error toast", () -> "验证码错误".equals(toast()));
        assertFalse(step2.isFinishing());
        assertEquals(1, StandIn.requests().subList(from, StandIn.requests().size()).stream().filter(r -> r.endsWith("account/password")).count());
    }

    /** A first WeChat login of that WeChat account, through the WeChat button, WeChat's answer and loginByWx: the bind screen. */
    static BindWXForPhoneNumberActivity weChatBindScreen(String unionId) {
        weChatInstalled();
        ActivityController<LoginActivity> c = loginScreen();
        tick(c.get());
        tap(c.get(), R.id.wx_login_btn);
        Intent auth = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMessageActV2.MM_MSG_ENTRY_CLASS_NAME, auth.getComponent().getClassName());
        c.pause().stop();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = new SendAuth.Req(auth.getExtras()).state;
        resp.code = StandIn.wxCode(unionId);
        fromWeChat(resp);
        opened(WXEntryActivity.class);
        c.restart().start().resume();
        return opened(BindWXForPhoneNumberActivity.class);
    }

    @Test
    public void weChatLoginWithoutPhoneBindsOneAndOpensMain() {
        BindWXForPhoneNumberActivity bind = weChatBindScreen("wx-union-20");
        long userId = bind.getIntent().getLongExtra("userId", 0);
        String phone = "13900000020";
        type(bind, R.id.phone_editor, phone);
        type(bind, R.id.vercode_editor, requestCode(bind, phone));
        tap(bind, R.id.binding_phone_number_complete_btn);
        opened(MainActivity.class);
        assertEquals(userId, UserSessionManager.getInstance().getUserId());
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void bindRefusesWrongCodeAndPhoneOfAnotherWeChatAndBackLeaves() {
        BindWXForPhoneNumberActivity bind = weChatBindScreen("wx-union-21");
        type(bind, R.id.phone_editor, PHONE);
        String code = requestCode(bind, PHONE);
        type(bind, R.id.vercode_editor, wrong(code));
        tap(bind, R.id.binding_phone_number_complete_btn);
        await("error toast", () -> "验证码错误".equals(toast()));
        type(bind, R.id.vercode_editor, code);
        tap(bind, R.id.binding_phone_number_complete_btn);
        await("limit dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bind.isFinishing());
        tap(bind, R.id.action_bar_back);
        assertTrue(bind.isFinishing());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }
}
