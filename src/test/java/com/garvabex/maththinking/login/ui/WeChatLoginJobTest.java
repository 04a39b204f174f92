/*
 * Checks WeChat login for an account with no phone. The app sends an auth request to WeChat; the
 * test builds WeChat's reply and delivers it to the callback screen; resuming the login screen
 * then completes the login and opens the bind screen. The bind screen takes a phone and an SMS
 * code. StandIn issues a WeChat code for each union id, so each test's own id gives a first login.
 */
package com.garvabex.maththinking.login.ui;

import static com.garvabex.maththinking.login.ui.LoginJobTest.PHONE;
import static com.garvabex.maththinking.login.ui.LoginJobTest.loginScreen;
import static com.garvabex.maththinking.login.ui.LoginJobTest.requestCode;
import static com.garvabex.maththinking.login.ui.LoginJobTest.tick;
import static com.garvabex.maththinking.login.ui.LoginJobTest.type;
import static com.garvabex.maththinking.login.ui.LoginJobTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.maththinking.view.CommonAlertDialog;
import com.garvabex.maththinking.wxapi.WXEntryActivity;
import com.garvabex.standin.StandIn;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** WeChat login; an account with no phone binds one with an SMS code. */
public class WeChatLoginJobTest extends JobTest {
    /** A first WeChat login of that WeChat account, through the WeChat button, WeChat's answer and loginByWx: the bind screen. */
    static BindWXForPhoneNumberActivity weChatBindScreen(String unionId) {
        weChatInstalled();
        ActivityController<LoginActivity> c = loginScreen();
        tick(c.get());
        tap(c.get().findViewById(R.id.wx_login_btn));
        Intent auth = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent targets WeChat's message entry class, which shows the auth request
        // went out to WeChat.
        assertEquals(MMessageActV2.MM_MSG_ENTRY_CLASS_NAME, auth.getComponent().getClassName());
        // The login screen is paused and stopped, as it would be while WeChat is in front.
        c.pause().stop();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The state is read back from the sent request's own extras, so the reply carries the same
        // value as the request.
        resp.state = new SendAuth.Req(auth.getExtras()).state;
        // StandIn issues the code tied to this union id.
        resp.code = StandIn.wxCode(unionId);
        fromWeChat(resp);
        // The callback screen closes itself; the system then brings back the login screen, whose resume goes on with the login.
        assertTrue(opened(WXEntryActivity.class).isFinishing());
        // The login screen must be restarted and resumed after the callback for the login to go on
        // to the bind screen.
        c.restart().start().resume();
        return opened(BindWXForPhoneNumberActivity.class);
    }

    @Test
    public void weChatLoginWithoutPhoneBindsOneAndOpensMain() {
        BindWXForPhoneNumberActivity bind = weChatBindScreen("wx-union-20");
        // The bind screen receives the WeChat account's user id, and the session must hold that id
        // after binding.
        long userId = bind.getIntent().getLongExtra("userId", 0);
        String phone = "13900000020";
        type(bind, R.id.phone_editor, phone);
        type(bind, R.id.vercode_editor, requestCode(bind, phone));
        tap(bind.findViewById(R.id.binding_phone_number_complete_btn));
        opened(MainActivity.class);
        assertEquals(userId, UserSessionManager.getInstance().getUserId());
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void bindRefusesWrongCodeAndPhoneOfAnotherWeChatAndBackLeaves() {
        BindWXForPhoneNumberActivity bind = weChatBindScreen("wx-union-21");
        // PHONE already belongs to another account, so even the right code must not bind it here.
        type(bind, R.id.phone_editor, PHONE);
        String code = requestCode(bind, PHONE);
        type(bind, R.id.vercode_editor, wrong(code));
        tap(bind.findViewById(R.id.binding_phone_number_complete_btn));
        await("error toast", () -> "验证码错误".equals(toast()));
        type(bind, R.id.vercode_editor, code);
        tap(bind.findViewById(R.id.binding_phone_number_complete_btn));
        // With the right code, StandIn refuses the phone; the screen shows a CommonAlertDialog and
        // stays open.
        await("limit dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bind.isFinishing());
        // The action bar's back button closes the bind screen without binding.
        tap(bind.findViewById(R.id.action_bar_back));
        assertTrue(bind.isFinishing());
    }
}
