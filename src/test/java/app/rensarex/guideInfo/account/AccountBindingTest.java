/*
 * Drives the SMS-code screens for a guide's account against the stub server: resetting a forgotten
 * password from the login screen, binding a mobile number, and changing the password from
 * settings. Each flow asks for a code, reads the code the server stored in the guider record under
 * "checkCode", and walks through the wrong-code and password-length checks before the accepted
 * input. Results are verified on the server's guider record, which holds the password as an MD5
 * hex string, and on the app's saved customer info. Only the server is set up per test, because
 * the first test starts logged out and the others log in.
 */
package app.rensarex.guideInfo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.rensarex.MySettingActivity;
import app.rensarex.main.MainActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.common.AppConfig;
import com.stubserver.StubServer;
import com.util.PrefsUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mobile number bound and a login password set with an SMS code */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

    /**
     * The Robolectric application context, used to build intents and read the app's saved config
     * and preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void forgottenPasswordIsSetAgainWithTheSmsCode() throws Exception {
        // Started without logging in, and past the guide screens, so the login screen is the one
        // in front.
        Screens s = new Screens();
        s.start();
        s.passGuide();
        s.type(R.id.activity_taobaologin_phone_et, "13800138000");
        assertSame(BindingMobileActivity.class, s.click(R.id.activity_taobaologin_forget_tv).getClass());
        assertTrue(s.texts().contains("找回密码"));
        // The number typed on the login screen is carried over to the reset screen.
        assertEquals("13800138000", text(s, R.id.activity_bindingmobilelogin_phone_et));

        // the code is asked for and the button counts down until it may be asked again
        s.click(R.id.activity_bindingmobilelogin_next_tv);
        // Going on before any code was asked for is refused with a toast.
        assertEquals("您输入的验证码有误，请重新输入", Screens.lastToast());
        s.click(R.id.activity_bindingmobilelogin_verification_code_tv);
        // The code is read only after asking, since the server writes it to the guider record at
        // that point.
        String code = StubServer.guider().getString("checkCode");
        View codeButton = s.current().findViewById(R.id.activity_bindingmobilelogin_verification_code_tv);
        assertFalse(codeButton.isEnabled());
        assertTrue(text(s, R.id.activity_bindingmobilelogin_verification_code_tv).matches("\\d+秒后重新获取"));
        // Advancing the main looper's clock by 60 seconds runs the countdown out, so the button
        // turns back on with its retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isEnabled());
        assertEquals("重新获取验证码", text(s, R.id.activity_bindingmobilelogin_verification_code_tv));

        // An all-zero code is rejected while the real one read above passes, which shows the
        // server compares the code rather than its form.
        s.type(R.id.activity_bindingmobilelogin_verification_et, "000000");
        s.click(R.id.activity_bindingmobilelogin_next_tv);
        assertEquals("验证码错误", Screens.lastToast());
        s.type(R.id.activity_bindingmobilelogin_verification_et, code);
        assertSame(LoginPasswordSetActivity.class, s.click(R.id.activity_bindingmobilelogin_next_tv).getClass());

        // the password rules, then the new password logs in
        s.click(R.id.activity_loginnew_next_tv);
        assertEquals("请输入密码", Screens.lastToast());
        s.type(R.id.activity_loginnew_verification_et, "12345");
        s.click(R.id.activity_loginnew_next_tv);
        assertEquals("密码应为6-16位", Screens.lastToast());
        s.type(R.id.activity_loginnew_verification_et, "654321");
        assertSame(MainActivity.class, s.click(R.id.activity_loginnew_next_tv).getClass());
        // The server keeps the password as the MD5 hex of what was typed, so the helper below must
        // produce the same form.
        assertEquals(md5("654321"), StubServer.guider().getString("password"));
        // Loading the saved customer info must succeed, which shows the password flow ended in a
        // real login for that mobile.
        assertTrue(AppConfig.loadCustomerInfo(app));
        assertEquals("13800138000", AppConfig.customerInfo.getMobile());
    }

    @Test
    public void mobileIsBoundWithACodeForThatNumber() throws Exception {
        Screens s = new Screens();
        s.startLoggedIn();
        // the screen the Taobao login opens for a guide without a bound number
        s.open(new Intent(app, BindingMobileActivity.class).putExtra("isTaoBao", "binding"));
        assertTrue(s.texts().contains("绑定手机账号"));
        assertEquals(View.VISIBLE, s.current().findViewById(R.id.Prompt_tv).getVisibility());

        // A 7-digit number is refused before any code is sent.
        s.type(R.id.activity_bindingmobilelogin_phone_et, "1390000");
        s.click(R.id.activity_bindingmobilelogin_verification_code_tv);
        assertEquals("您输入的手机号码有误", Screens.lastToast());
        s.type(R.id.activity_bindingmobilelogin_phone_et, "13900001111");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a tap right after the last is ignored
        s.click(R.id.activity_bindingmobilelogin_verification_code_tv);
        String code = StubServer.guider().getString("checkCode");
        // a code asked for one number does not pass for another
        s.type(R.id.activity_bindingmobilelogin_phone_et, "13900002222");
        s.type(R.id.activity_bindingmobilelogin_verification_et, code);
        s.click(R.id.activity_bindingmobilelogin_next_tv);
        // The code was asked for 13900001111, so it is refused for 13900002222 and passes again
        // once the first number is restored.
        assertEquals("手机号码与验证码不匹配", Screens.lastToast());
        s.type(R.id.activity_bindingmobilelogin_phone_et, "13900001111");
        assertSame(LoginPasswordSetActivity.class, s.click(R.id.activity_bindingmobilelogin_next_tv).getClass());

        s.type(R.id.activity_loginnew_verification_et, "12345");
        s.click(R.id.activity_loginnew_next_tv);
        // The message for a password that is too short differs here from the reset flow, though
        // the limit is the same: 5 fails and 6 passes.
        assertEquals("密码必须大于6位", Screens.lastToast());
        s.type(R.id.activity_loginnew_verification_et, "abc123");
        assertSame(MainActivity.class, s.click(R.id.activity_loginnew_next_tv).getClass());
        JSONObject guider = StubServer.guider();
        assertEquals("13900001111", guider.getString("mobile"));
        assertEquals(md5("abc123"), guider.getString("password"));
        assertEquals("13900001111", AppConfig.customerInfo.getMobile());
        // Binding is recorded in three places: the server's guider record, the in-memory customer
        // info, and the isBindMobile preference set to 1.
        assertEquals(1, PrefsUtils.getIntPref(app, "isBindMobile"));
    }

    @Test
    public void passwordChangedFromSettingsNeedsTheSmsCode() throws Exception {
        Screens s = new Screens();
        s.startLoggedIn();
        s.click(R.id.main_tab_me);
        s.click(R.id.iv_set);
        assertSame(LoginPasswordSetActivity.class, s.click(R.id.rl_my_modification_password).getClass());
        // The registered number is shown masked, keeping its first three and last four digits.
        assertTrue(s.texts().contains("注册的手机号码:138****8000"));

        s.click(R.id.activity_loginnew_next_tv);
        // The code field is checked first: when empty, and then when no code has been asked for
        // yet.
        assertEquals("验证码不能为空", Screens.lastToast());
        s.type(R.id.activity_LoginNew_phone_et, "123456");
        s.click(R.id.activity_loginnew_next_tv);
        assertEquals("您输入的验证码有误，请重新输入", Screens.lastToast());
        s.click(R.id.activity_LoginNew_verification_code_tv);
        assertFalse(s.current().findViewById(R.id.activity_LoginNew_verification_code_tv).isEnabled());
        String code = StubServer.guider().getString("checkCode");
        s.type(R.id.activity_LoginNew_phone_et, "000000");
        s.click(R.id.activity_loginnew_next_tv);
        assertEquals("验证码错误", Screens.lastToast());
        s.type(R.id.activity_LoginNew_phone_et, code);
        s.type(R.id.activity_loginnew_verification_et, "12345");
        s.click(R.id.activity_loginnew_next_tv);
        // A wrong code is refused before the password length, so the right code must be in place
        // for the length check to show.
        assertEquals("密码必须不小于6位", Screens.lastToast());
        s.type(R.id.activity_loginnew_verification_et, "abcdef");
        // A valid change returns to settings with a success toast and stores the new hash on the
        // server.
        assertSame(MySettingActivity.class, s.click(R.id.activity_loginnew_next_tv).getClass());
        assertEquals("修改成功", Screens.lastToast());
        assertEquals(md5("abcdef"), StubServer.guider().getString("password"));
    }

    /**
     * Reads the text of a view in the current activity. It is cast to TextView, so the id must
     * belong to one.
     */
    private static String text(Screens s, int id) {
        return ((TextView) s.current().findViewById(id)).getText().toString();
    }

    private static String md5(String text) throws Exception {
        // Hashes the UTF-8 bytes to match how the app is expected to send the password.
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as non-negative, and %032x pads with leading
        // zeros. A digest whose first byte is 0x00 would otherwise lose digits and come out
        // shorter than 32.
        return String.format("%032x", new BigInteger(1, hash));
    }
}
