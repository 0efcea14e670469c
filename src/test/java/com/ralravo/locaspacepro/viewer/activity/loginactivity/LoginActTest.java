/*
 * Opens the login screen with Robolectric against a local server and checks each way in: consent
 * then password login, saved automatic login, offline login with the saved account, visitor entry,
 * the refusals, and the start-up ad. Every successful way finishes the screen with result code 1
 * and an otherBundle the main screen reads. Network work completes asynchronously, so tests poll
 * with ScreenWait until the state they need appears. Server data is reset before each test, and
 * the saved account lives in the userInfo preferences file.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.ScreenWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.AdService;
import stub.server.StubServer;
import stub.server.UserCenter;

/** The login screen against the user center stand-in, as the main screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    /**
     * The one account every test logs in with, registered afresh in setUp.
     */
    private UserCenter.User user;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Resets the ad and user data so counters such as AdService.asked and the token map start
        // empty for each test.
        StubServer.start();
        UserCenter.reset();
        AdService.reset();
        user = UserCenter.addUser("13812345678", "abc123");
        // The preferences file the screen reads the saved account and the consent flag from.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /** Opens the login screen as the main screen does when nobody is logged in, once its ad check is over. */
    private LoginAct open() throws InterruptedException {
        LoginAct login = Robolectric.buildActivity(LoginAct.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)).setup().get();
        // internetEnable is a static flag; when the screen reports no network the test does not
        // wait for the ad check.
        if (LoginAct.internetEnable) {
            // Waits until the ad service has been asked at least once and the screen is not in the
            // middle of a login, so later clicks land on an idle screen.
            ScreenWait.until("the ad check", () -> AdService.asked > 0 && !login.isLogging);
        }
        return login;
    }

    /**
     * Writes the fields the screen reads to restore an account; hasAgree true skips the consent
     * dialog, and commit writes synchronously before the activity is built.
     */
    private void saveAccount(boolean autoLogin) {
        prefs.edit().putString("loginName", user.loginName).putString("loginPassword", user.password)
                .putBoolean("isAutoLogin", autoLogin).putString("userInfo", user.id).putBoolean("hasAgree", true).commit();
    }

    @Test
    public void loginAfterThePrivacyConsentReturnsTheAccountTheMainScreenReads() throws Exception {
        LoginAct login = open();
        ((EditText) login.findViewById(R.id.UserName)).setText("13812345678");
        ((EditText) login.findViewById(R.id.pwd)).setText("abc123");
        // Without stored consent the first click only shows the privacy dialog, and no token is
        // issued until the user agrees.
        login.findViewById(R.id.login).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(UserCenter.TOKENS.isEmpty());
        consent.findViewById(R.id.privacy_agree).performClick();
        assertTrue(prefs.getBoolean("hasAgree", false));

        // The second click, after consent, does the network login, and the screen finishes when it
        // is done.
        login.findViewById(R.id.login).performClick();
        ScreenWait.until("the login", login::isFinishing);

        // The bundle echoes the typed name and password plus the server's user id, with isVisitors
        // false.
        assertEquals(1, shadowOf(login).getResultCode());
        Bundle result = shadowOf(login).getResultIntent().getBundleExtra("otherBundle");
        assertEquals("登录成功！", result.getString("msg"));
        assertEquals("13812345678", result.getString("name"));
        assertEquals("abc123", result.getString("password"));
        assertEquals(user.id, result.getString("userinfo"));
        assertFalse(result.getBoolean("isVisitors"));
        // the subscription check answered unpaid, and the login went on as its code does
        assertEquals(0, prefs.getInt("payState", -1));
        assertEquals("13812345678", prefs.getString("loginName", ""));
        // Activation of product "5" for the account can land after the screen has finished, so it
        // is polled for separately.
        ScreenWait.until("the product activation", () -> user.products.contains("5"));
    }

    @Test
    public void savedAutoLoginLogsInAtOnce() throws Exception {
        // isAutoLogin true makes the screen log in by itself on start, issuing exactly one token.
        saveAccount(true);
        LoginAct login = open();
        ScreenWait.until("the automatic login", login::isFinishing);

        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(user.loginName, shadowOf(login).getResultIntent().getBundleExtra("otherBundle").getString("name"));
        assertEquals(1, UserCenter.TOKENS.size());
    }

    @Test
    public void withoutNetworkTheSavedAccountLogsInOffline() throws Exception {
        saveAccount(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the screen into offline mode, announced by the toast checked
        // below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginAct login = open();
        assertEquals("当前网络异常，点击登录进入离线模式", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // Offline, the click finishes at once with the saved password and no server call, so no
        // token exists.
        login.findViewById(R.id.login).performClick();
        assertTrue(login.isFinishing());
        Bundle result = shadowOf(login).getResultIntent().getBundleExtra("otherBundle");
        assertEquals("离线登录成功！", result.getString("msg"));
        assertEquals(user.password, result.getString("password"));
        assertTrue(UserCenter.TOKENS.isEmpty());
    }

    @Test
    public void visitorEntersWithoutAccount() throws Exception {
        LoginAct login = open();
        // Visitor entry needs no account and finishes with isVisitors true.
        login.findViewById(R.id.visitors).performClick();

        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBundleExtra("otherBundle").getBoolean("isVisitors"));
    }

    @Test
    public void emptyAccountOrWrongPasswordKeepsTheScreen() throws Exception {
        // Consent is stored up front so the clicks reach the field checks instead of the privacy
        // dialog.
        prefs.edit().putBoolean("hasAgree", true).commit();
        LoginAct login = open();
        ((EditText) login.findViewById(R.id.pwd)).setText("abc123");
        // An empty name is refused by a toast before any request.
        login.findViewById(R.id.login).performClick();
        assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.UserName)).setText("13812345678");
        ((EditText) login.findViewById(R.id.pwd)).setText("abc124");
        // The wrong-password refusal arrives asynchronously as a dialog with a confirm button; the
        // login button stays disabled while it is up, is re-enabled only after confirming, and no
        // result is set.
        login.findViewById(R.id.login).performClick();
        ScreenWait.until("the refusal", () -> ScreenWait.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认") != null);
        assertFalse(login.findViewById(R.id.login).isEnabled());
        ScreenWait.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();

        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getResultIntent());
    }

    @Test
    public void startUpAdShowsItsImagesForFiveSecondsBeforeTheLogin() throws Exception {
        // A saved name without auto-login, so the name field stays empty while the ad shows and is
        // filled afterwards.
        saveAccount(false);
        // A remark value and two images make the ad service answer with an ad, and the popup's
        // pager then has one page per image.
        AdService.remark = 100;
        AdService.IMAGES.add(UserCenter.map("imageurl", "http://www.company.example/ad/1.jpg", "imagehref", ""));
        AdService.IMAGES.add(UserCenter.map("imageurl", "http://www.company.example/ad/2.jpg", "imagehref", ""));
        // Built without an explicit intent, unlike open().
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ScreenWait.until("the ad", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ad.isShowing());
        assertEquals(2, ((ViewPager) ad.getContentView().findViewById(R.id.advertising_view_viewpager)).getAdapter().getCount());
        assertEquals("", ((EditText) login.findViewById(R.id.UserName)).getText().toString());

        // Idles the main looper past the five-second ad timer; the popup closes and the saved
        // login name is filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(ad.isShowing());
        assertEquals(user.loginName, ((EditText) login.findViewById(R.id.UserName)).getText().toString());
    }
}
