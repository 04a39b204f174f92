/*
 * Checks the forgotten-password flow: from the password login screen, a phone and its SMS code
 * lead to the new-password screen, whose submit stores the password. It reuses LoginJobTest's
 * helpers for typing, requesting codes and password login. The first test changes the shared PHONE
 * account's password and sets it back in finally, so other tests can still log in with the old
 * one.
 */
package com.garvabex.maththinking.login.ui;

import static com.garvabex.maththinking.login.ui.LoginJobTest.PHONE;
import static com.garvabex.maththinking.login.ui.LoginJobTest.passwordLogin;
import static com.garvabex.maththinking.login.ui.LoginJobTest.passwordScreen;
import static com.garvabex.maththinking.login.ui.LoginJobTest.requestCode;
import static com.garvabex.maththinking.login.ui.LoginJobTest.type;
import static com.garvabex.maththinking.login.ui.LoginJobTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.standin.StandIn;
import org.junit.Test;

/** Forgotten password (phone and SMS code, then a new password of 6 characters or more). */
public class ForgotPasswordJobTest extends JobTest {
    /** Forgot password from the password screen: the phone and its code (the right one or not), then the new-password screen. */
    static SettingNewPassWordActivity newPasswordScreen(String phone, boolean rightCode) {
        tap(passwordScreen().findViewById(R.id.forget_password_btn));
        SettingLoginPasswordActivity step1 = opened(SettingLoginPasswordActivity.class);
        type(step1, R.id.phone_editor, phone);
        String code = requestCode(step1, phone);
        // A wrong code still opens step two; the code is only refused when the new password is
        // sent, as the second test shows.
        type(step1, R.id.vercode_editor, rightCode ? code : wrong(code));
        tap(step1.findViewById(R.id.setting_password_complete_btn));
        return opened(SettingNewPassWordActivity.class);
    }

    static void resetPassword(String phone, String password) {
        SettingNewPassWordActivity step2 = newPasswordScreen(phone, true);
        type(step2, R.id.password_editor, password);
        tap(step2.findViewById(R.id.setting_password_complete_btn));
        // Step two finishing is the sign that the new password was accepted.
        await("new password stored", step2::isFinishing);
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        resetPassword(PHONE, "newpass66");
        try {
            assertTrue(passwordLogin(passwordScreen(), PHONE, "newpass66"));
            assertFalse(passwordLogin(passwordScreen(), PHONE, "pass1234"));
        } finally {
            // This runs even when an assertion fails, so the shared account always gets pass1234
            // back.
            resetPassword(PHONE, "pass1234");
        }
    }

    @Test
    public void newPasswordNeedsSixCharactersAndTheRightCode() {
        String phone = "13900000021";
        // A separate new user keeps the shared account's codes and password untouched.
        StandIn.newUser(phone);
        SettingNewPassWordActivity step2 = newPasswordScreen(phone, false);
        // Requests are counted from here, so only this screen's submits are seen.
        int from = StandIn.requests().size();
        // Five characters is one below the minimum, so this submit must send nothing.
        type(step2, R.id.password_editor, "abc12");
        tap(step2.findViewById(R.id.setting_password_complete_btn));
        type(step2, R.id.password_editor, "abc123");
        tap(step2.findViewById(R.id.setting_password_complete_btn));
        await("error toast", () -> "验证码错误".equals(toast()));
        assertFalse(step2.isFinishing());
        // Exactly one password request is expected: the five-character one was stopped on the
        // device, and the six-character one reached StandIn and was refused for its code.
        assertEquals(1, StandIn.requests().subList(from, StandIn.requests().size()).stream().filter(r -> r.endsWith("account/password")).count());
    }
}
