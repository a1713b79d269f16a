/*
 * Drives login and logout end to end under Robolectric through the Screens helper. One test logs
 * in, checks each field of the stored account against the server's guider record, logs out through
 * the settings screen's confirm dialog and logs in again. The other checks the toast for each
 * refused or malformed login. JUnit runs setUp before and tearDown after each test, so every test
 * runs between Screens.startServer and Screens.stopServer.
 */
package app.rensarex.guideInfo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.rensarex.MySettingActivity;
import app.rensarex.customer.model.CustomerAccount;
import app.rensarex.main.MainActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.common.AppConfig;
import com.stubserver.StubServer;
import com.util.PrefsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in / log out, and the account kept in the local store */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The application context Robolectric built for this test, passed to every AppConfig and
     * PrefsUtils read so they look at the same application the activities run in.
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
    public void loginStoresTheAccountAndLogoutFromSettingsReturnsToLogin() throws Exception {
        Screens s = new Screens();
        Activity main = s.startLoggedIn();
        assertTrue(main instanceof MainActivity);

        // the account as AppConfig reads it back from the local database
        JSONObject guider = StubServer.guider();
        // loadCustomerInfo reports whether an account was found and is relied on to fill the
        // static AppConfig.customerInfo read on the next line, so it must be called first.
        assertTrue(AppConfig.loadCustomerInfo(app));
        CustomerAccount account = AppConfig.customerInfo;
        assertEquals(guider.getInt("guiderId"), account.getGuiderId());
        assertEquals(guider.getInt("guiderShopId"), account.getGuiderShopId());
        // The mobile is compared with the number used for logging in, not with a field of the
        // guider record.
        assertEquals("13800138000", account.getMobile());
        assertEquals(guider.getString("nick"), account.getUserNick());
        // businessId is an int in the server record but a String on the account, hence
        // String.valueOf before comparing.
        assertEquals(String.valueOf(guider.getInt("businessId")), account.getBusinessId());
        assertEquals(guider.getString("businessName"), account.getBusinessName());
        assertEquals(guider.getString("guiderShopName"), account.getGuiderShopName());
        // The account's getters do not share names with the server fields: guiderRealName is read
        // back through getBusinessTag, guiderNick through getBusinessPhone, appKey through
        // getSessionToken and storeName through getGuiderAddress, and these pairings are what the
        // assertions pin.
        assertEquals(guider.getString("guiderRealName"), account.getBusinessTag());
        assertEquals(guider.getString("guiderNick"), account.getBusinessPhone());
        assertEquals(guider.getString("appKey"), account.getSessionToken());
        assertEquals(guider.getString("storeName"), account.getGuiderAddress());
        assertFalse(AppConfig.isCustomerIncomplete(app));
        // isBindMobile is not on the account; it is read as an int under the preference key
        // isBindMobile.
        assertEquals(guider.getInt("isBindMobile"), PrefsUtils.getIntPref(app, "isBindMobile"));

        s.click(R.id.main_tab_me);
        assertSame(MySettingActivity.class, s.click(R.id.iv_set).getClass());
        s.click(R.id.btn_loginout);
        // The logout button only opens a confirm dialog; ShadowAlertDialog returns the newest one
        // so its positive button can be pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmed logout, the activity settle returns must be LoginActivity.
        assertSame(LoginActivity.class, s.settle().getClass());
        assertEquals("退出成功", Screens.lastToast());
        // Logout must also finish the main screen and clear the stored account, so a fresh load
        // finds nothing and leaves customerInfo null.
        assertTrue(main.isFinishing());
        assertFalse(AppConfig.loadCustomerInfo(app));
        assertNull(AppConfig.customerInfo);

        // logging in again after the logout
        assertSame(MainActivity.class, s.login("13800138000", "123456").getClass());
        // The second login stores the account again, so loading succeeds once more.
        assertTrue(AppConfig.loadCustomerInfo(app));
    }

    @Test
    public void refusedAndIncompleteLoginsStayOnTheLoginScreen() {
        Screens s = new Screens();
        s.start();
        s.passGuide();
        // the server's message for a wrong password or an unknown number
        assertSame(LoginActivity.class, s.login("13800138000", "654321").getClass());
        // A wrong password and an unknown number both reach the server, come back as toasts and
        // leave no stored account.
        assertEquals("用户名或者密码错误", Screens.lastToast());
        s.login("13900000000", "123456");
        assertEquals("该手机号未注册", Screens.lastToast());
        assertFalse(AppConfig.loadCustomerInfo(app));

        // caught before asking the server
        s.login("", "123456");
        assertEquals("请输入手机号码", Screens.lastToast());
        // The number checks come first: an empty number, then a number starting with 2, which
        // fails the format check. The password checks follow: an empty password, then 12345, five
        // characters, which is refused, while 123456 logs in elsewhere in this class.
        s.login("23800138000", "123456");
        assertEquals("您输入的手机号码格式有误", Screens.lastToast());
        s.login("13800138000", "");
        assertEquals("密码不能为空", Screens.lastToast());
        assertSame(LoginActivity.class, s.login("13800138000", "12345").getClass());
        assertEquals("密码必须大于6位", Screens.lastToast());
    }
}
