/*
 * Drives a password change from Settings. It requests an SMS code and enters one that is refused,
 * then a code that passes the first step but is refused when the password is sent. It goes back,
 * enters the real code, then logs out and signs in with the new password. StandIn supplies the
 * code sent to the phone, and its request log shows whether a password PUT was sent.
 */
package com.garvabex.maththinking.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.garvabex.maththinking.JobTest;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.login.ui.AccountLoginActivity;
import com.garvabex.maththinking.login.ui.LoginActivity;
import com.garvabex.maththinking.main.ui.MainActivity;
import com.garvabex.standin.StandIn;
import java.util.Collections;
import org.junit.Test;

public class ModifyPwdActivityTest extends JobTest {

    /** Settings → change password with the SMS code (a wrong code is refused); the new password then signs in. */
    @Test
    public void newPasswordIsSetWithTheCodeAndSignsIn() {
        String phone = "13900000012";
        long id = StandIn.newUser(phone);
        MainActivity main = meTab(id);
        tap(main.findViewById(R.id.setting_btn));
        MySelfSettingActivity settings = opened(MySelfSettingActivity.class);
        tap(settings.findViewById(R.id.setting_modify_login_password_btn));
        ModifyPwdActivity pwd = opened(ModifyPwdActivity.class);

        // Asks for a code, which StandIn then holds for this phone.
        tap(pwd.findViewById(R.id.getvercode_retry_view));
        await("SMS code", () -> StandIn.smsCode(phone) != null);
        EditText code = pwd.findViewById(R.id.vercode_editor);
        // 12345 gets the verify_code_error toast and leaves the screen on the code step.
        code.setText("12345");
        tap(pwd.findViewById(R.id.next_step_btn));
        assertEquals(pwd.getString(R.string.verify_code_error), toast());
        // Picks any six-digit code other than the one sent. It passes the first step and is
        // refused only once a password is submitted.
        code.setText("000000".equals(StandIn.smsCode(phone)) ? "111111" : "000000");
        tap(pwd.findViewById(R.id.next_step_btn));
        String put = "PUT api.learning-platform.example login/v2/account/password";
        // Counts earlier password PUTs so the next check sees only this attempt.
        int puts = Collections.frequency(StandIn.requests(), put);
        setPassword(pwd, "abc12");
        // abc12 is refused without any request: the PUT count is unchanged.
        assertEquals(puts, Collections.frequency(StandIn.requests(), put));
        setPassword(pwd, "newpass1");
        // newpass1 goes out with the wrong code; the refusal toast appears and the screen stays
        // open.
        await("refusal", () -> "验证码错误".equals(toast()));
        assertFalse(pwd.isFinishing());

        // The new-password step's back returns to the code step, where the real code is entered.
        tap(step(pwd).findViewById(R.id.action_bar_back));
        code.setText(StandIn.smsCode(phone));
        tap(pwd.findViewById(R.id.next_step_btn));
        setPassword(pwd, "newpass1");
        await("password set", pwd::isFinishing);
        // Once used, the code is gone from StandIn.
        assertNull(StandIn.smsCode(phone));

        tap(settings.findViewById(R.id.loginout_btn));
        LoginActivity login = opened(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.user_agreement_checkbox)).setChecked(true);
        tap(login.findViewById(R.id.account_login_btn));
        AccountLoginActivity account = opened(AccountLoginActivity.class);
        ((EditText) account.findViewById(R.id.phone_editor)).setText(phone);
        ((EditText) account.findViewById(R.id.password_editor)).setText("newpass1");
        ((CheckBox) account.findViewById(R.id.user_agreement_checkbox)).setChecked(true);
        // Both the login screen and the account screen need their agreement box checked before the
        // phone-and-password login.
        tap(account.findViewById(R.id.complete_account_login_btn));
        await("password login", account::isFinishing);
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        // The new password signs in to the same account.
        assertEquals(id, UserSessionManager.getInstance().getUserId());
    }

    /**
     * Root view of the fragment tagged SettingNewPwdFragment. requireView throws while the
     * fragment has no view, so this works only after the code step has passed.
     */
    private static View step(ModifyPwdActivity pwd) {
        return pwd.getSupportFragmentManager().findFragmentByTag("SettingNewPwdFragment").requireView();
    }

    /**
     * Types the password into the new-password step and taps complete.
     */
    private static void setPassword(ModifyPwdActivity pwd, String password) {
        ((EditText) step(pwd).findViewById(R.id.password_editor)).setText(password);
        tap(step(pwd).findViewById(R.id.complete_btn));
    }
}
