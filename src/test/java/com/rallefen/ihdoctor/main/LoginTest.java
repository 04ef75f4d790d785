/*
 * Exercises the login screen against the shared test server. Each test starts from a fresh
 * server() and a newly set-up LoginActivity, fills the phone and password or code fields, and
 * clicks through the helpers. Success is judged by MainActivity being the next started activity,
 * by the user id and token stored in AppPrefs, and by the login screen finishing. Failures are
 * judged by the latest toast and by the server holding no SMS code for the number. The SMS test
 * also covers the countdown, the disabled send button and the switch to the code form.
 */
package com.rallefen.ihdoctor.main;

import static com.rallefen.ihdoctor.main.AppTestSupport.PASSWORD;
import static com.rallefen.ihdoctor.main.AppTestSupport.PHONE;
import static com.rallefen.ihdoctor.main.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.main.activity.LoginActivity;
import com.rallefen.ihdoctor.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.doctor.core.base.prefs.AppPrefs;
import stubserver.Server;

/** Password and SMS-code login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept so tests can ask which SMS code, if any, the server issued for a phone number.
     */
    private Server server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Every click in these tests goes through here, including the back-to-back clicks in the SMS
     * test.
     */
    private void click(int id) throws InterruptedException {
        login.findViewById(id).performClick();
        await(() -> true); // lets ButterKnife's click debounce reset
    }

    /**
     * Peeks rather than pops, so the started intent stays queued. The result is await's verdict on
     * whether MainActivity was started.
     */
    private boolean openedMain() throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() throws Exception {
        type(R.id.et_phone_login, PHONE);
        type(R.id.et_pwd_login, PASSWORD);
        click(R.id.btn_login);
        assertTrue(openedMain());
        // The stored user id must match the one the server assigns to PHONE.
        assertEquals("L1001", AppPrefs.getUserId(login));
        assertFalse(AppPrefs.getToken(login).isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        type(R.id.et_phone_login, PHONE);
        type(R.id.et_pwd_login, "nope");
        click(R.id.btn_login);
        assertTrue(await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A null peek shows the failed login started no activity at all.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void badPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // This number fails the format check on the client side.
        type(R.id.et_phone_login, "2380000000");
        click(R.id.send_forget_code);
        // Read without waiting, because the format toast is shown at once on click.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // No code is held for the number, so no request reached the server.
        assertNull(server.smsCode("2380000000"));
    }

    @Test
    public void smsCodeIsSentCountsDownAndLogsIn() throws Exception {
        type(R.id.et_phone_login, PHONE);
        click(R.id.send_forget_code);
        assertTrue(await(() -> server.smsCode(PHONE) != null));
        TextView countdown = login.findViewById(R.id.text_time);
        // Countdown text ending in "S" shows the timer has ticked after the server issued the
        // code.
        assertTrue(await(() -> countdown.getText().toString().endsWith("S")));
        // The send button stays disabled while the countdown runs.
        assertFalse(login.findViewById(R.id.send_forget_code).isEnabled());

        // Switching the login method shows the code field and hides the password field.
        click(R.id.tv_method_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_vericode_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rl_pwd_login).getVisibility());
        // The code is read back from the server, so the test never depends on how codes are
        // generated.
        type(R.id.et_vericode_login, server.smsCode(PHONE));
        click(R.id.btn_login);
        assertTrue(openedMain());
        assertEquals("L1001", AppPrefs.getUserId(login));
    }
}
