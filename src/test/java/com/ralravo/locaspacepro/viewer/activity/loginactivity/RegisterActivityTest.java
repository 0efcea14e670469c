/*
 * Opens the registration form from the login screen's register button and drives it against the
 * local server. A free phone goes through the SMS code screen, whose result is forwarded back to
 * the login screen; a taken phone, an all-digit password and a missing agreement each stop before
 * any code is sent. The phone check runs asynchronously, so tests wait on phoneValid or the
 * message view before clicking OK.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.ScreenWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.AdService;
import stub.server.StubServer;
import stub.server.UserCenter;

/** Registration from the login screen's register button, against the user center stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private LoginAct login;
    private ShadowActivity.IntentForResult registerIntent;
    private RegisterActivity register;

    @Before
    public void openFromTheLoginScreen() throws Exception {
        StubServer.start();
        UserCenter.reset();
        AdService.reset();
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ScreenWait.until("the ad check", () -> AdService.asked > 0 && !login.isLogging);
        login.findViewById(R.id.register).performClick();
        registerIntent = shadowOf(login).getNextStartedActivityForResult();
        // The same start is also recorded in the plain started-activity list; this pops it so the
        // login screen's queue is left empty.
        shadowOf(login).getNextStartedActivity();
        assertEquals(1, registerIntent.requestCode);
        register = Robolectric.buildActivity(RegisterActivity.class, registerIntent.intent).setup().get();
    }

    /**
     * Typing the phone sets off its server check, and the agreement box is set last.
     */
    private void fill(String phone, String password, boolean agree) throws InterruptedException {
        ((EditText) register.findViewById(R.id.tvPhone)).setText(phone);
        ((EditText) register.findViewById(R.id.tvPassWord)).setText(password);
        ((CheckBox) register.findViewById(R.id.register_agree)).setChecked(agree);
    }

    @Test
    public void newPhoneRegistersWithTheSmsCodeAndTheLoginScreenGetsTheAccount() throws Exception {
        fill("13912345678", "abc123", true);
        ScreenWait.until("the phone check", () -> register.phoneValid);
        register.findViewById(R.id.tvOK).performClick();
        // The form finishes once the code has been requested.
        ScreenWait.until("the code request", register::isFinishing);

        Intent codeIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterValidCodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        assertEquals("13912345678", codeIntent.getStringExtra("phone"));
        // The code screen carries the forward-result flag, so its result goes to the login
        // screen's request 1 instead of the finished form.
        assertTrue((codeIntent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        RegisterValidCodeActivity code = Robolectric.buildActivity(RegisterValidCodeActivity.class, codeIntent).setup().get();
        // Reads the code the server recorded for this phone.
        code.codeInput.setText(UserCenter.sentCode("13912345678"));
        code.registerButton.performClick();
        ScreenWait.until("the registration", code::isFinishing);
        assertEquals("abc123", UserCenter.USERS.get("13912345678").password);

        // the result forwarded past the finished form reaches the login screen's request 1
        shadowOf(login).receiveResult(registerIntent.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertEquals("13912345678", ((EditText) login.findViewById(R.id.UserName)).getText().toString());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenPhoneAllDigitPasswordAndNoAgreementAskForNoCode() throws Exception {
        UserCenter.addUser("13912345678", "abc123");
        fill("13912345678", "abc123", true);
        TextView message = register.findViewById(R.id.tvMsg);
        // A taken phone shows the message view instead of setting phoneValid.
        ScreenWait.until("the phone check", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("手机号已经注册,可以通过密码直接登录。", message.getText().toString());

        // A free phone with an all-digit password is refused by a toast when OK is pressed.
        fill("13912345679", "123456", true);
        ScreenWait.until("the phone check", () -> register.phoneValid);
        register.findViewById(R.id.tvOK).performClick();
        assertEquals("密码格式错误：6~32位数字、字母、不能为纯数字！", ShadowToast.getTextOfLatestToast());

        // An unchecked agreement box is refused the same way.
        fill("13912345679", "abc123", false);
        register.findViewById(R.id.tvOK).performClick();
        assertEquals("请勾选同意用户协议和隐私协议！", ShadowToast.getTextOfLatestToast());
        // None of the three reached the code request: no code is stored and no screen was started.
        assertTrue(UserCenter.CODES.isEmpty());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
