/*
 * Tests the 我的 tab's screens against the stub server. Setup logs in, keeps the main screen and
 * opens the tab. Each test then walks the settings screen, the info editor, the nickname editors
 * or feedback. Assertions combine shown text, toasts, intents captured by Robolectric, and the
 * guider or advice records on the server. Static helpers read a TextView's text, gather the city
 * popup's WheelViews in layout order and click a view found by its text.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.rensarex.guideInfo.account.LoginActivity;
import app.rensarex.main.MainActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.common.AppConfig;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.stubserver.StubServer;
import com.sylarix.module.widget.wheelview.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 我的: the guider's own data, settings (hotline, version, cache, about, log out) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Screens s;
    /**
     * The screen startLoggedIn returned; kept so the tests can later check that logging out
     * finishes it and that saving my info returns to this same instance.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        main = s.startLoggedIn();
        s.click(R.id.main_tab_me);
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void settingsHotlineVersionCacheAboutAndLogOut() throws Exception {
        assertTrue(s.texts().contains("小美"));
        // 2048 bytes written into the image loader's cache directory give the settings screen a
        // nonzero size to show, and a file whose removal proves the cache was cleared.
        File cached = new File(StorageUtils.getCacheDirectory(main), "picture-cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();

        Activity settings = s.click(R.id.iv_set);
        assertTrue(settings instanceof MySettingActivity);
        assertTrue(s.texts().contains("示例服饰客服电话"));
        assertTrue(s.texts().contains("4000000000"));
        // Only checked for being non-empty; the exact wording of the size is not pinned.
        assertFalse(text(settings, R.id.cache_size).isEmpty());

        // the hotline: confirmed, the phone is called
        s.click(R.id.rl_my_setting_csphone);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        // Confirming must start an ACTION_CALL intent, read back from Robolectric's
        // started-activity queue; the tel: number must match the one the dialog showed.
        call.findViewById(R.id.btn_ok).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        s.settle();

        // the version: this one is the newest
        s.click(R.id.my_setting_check_version);
        assertEquals("当前安装版本已是最新版本", Screens.lastToast());
        // The version check both toasts and rewrites the version label on the settings screen.
        assertEquals("当前已为最新版本", text(settings, R.id.version_num));

        // the cache: confirmed, emptied
        s.click(R.id.my_setting_clear_cache);
        // Clearing waits on the dialog's positive button; after settle the file is gone and the
        // size label is the empty string.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.settle();
        assertFalse(cached.exists());
        assertEquals("", text(settings, R.id.cache_size));

        // about
        Activity about = s.click(R.id.rl_my_setting_about);
        assertTrue(about instanceof H5DetailActivity);
        assertTrue(s.texts().contains("关于智慧导购"));
        // The about page's url is pinned in full: the stub server address, the about path and
        // version=1.0 as a query parameter.
        assertEquals("http://127.0.0.1:18080/h5/dg/aboutUs?version=1.0",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        // Back to settings so the log-out button is on the current screen.
        s.click(R.id.ibt_back);

        // log out: confirmed, the login screen shows and the main screen is closed
        s.click(R.id.btn_loginout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle returns the top screen after the confirm, which must be the login screen.
        Activity login = s.settle();
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // Logging out clears the stored customer info, and the same account can log in again and
        // reach MainActivity.
        assertNull(AppConfig.customerInfo);
        assertTrue(s.login("13800138000", "123456") instanceof MainActivity);
    }

    @Test
    public void myInfoWithNewCityPhotoAndAddressSaved() throws Exception {
        Activity info = s.click(R.id.iv_edit_myinfo);
        assertTrue(info instanceof MyInfoActivity);
        // The account's name, phone, city and street must all show before any edit.
        assertTrue(s.texts().containsAll(java.util.Arrays.asList("王小美", "13800138000", "浙江省 杭州市 西湖区", "文三路 1 号")));
        assertEquals("小美", text(info, R.id.et_nickname));
        s.type(R.id.et_nickname, "美美");

        // a new address typed (Robolectric's activity reports the focused view only as told)
        EditText address = (EditText) info.findViewById(R.id.et_address);
        address.requestFocus();
        shadowOf(info).setCurrentFocus(address);
        address.setText("中山路 2 号");

        // the city from the wheels: 江苏省 南京市 秦淮区
        s.click(R.id.rtlt_city);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<WheelView> wheels = new ArrayList<WheelView>();
        // collect walks the popup depth-first, so wheels holds them in layout order: index 0 is
        // the first wheel and index 2 the third, while the test leaves the middle one untouched.
        collect(popup.getContentView(), wheels);
        wheels.get(0).setCurrentItem(3);
        wheels.get(2).setCurrentItem(1);
        // The popup's 确定 is found by its text; the popup must then close and the city field show
        // the three chosen names joined by spaces.
        clickText(popup.getContentView(), "确定");
        assertFalse(popup.isShowing());
        assertEquals("江苏省 南京市 秦淮区", text(info, R.id.et_city));

        // a new photo from the camera, uploaded at once
        s.click(R.id.my_info_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_take_photo).performClick();
        // The photo dialog's take-photo button must start ACTION_IMAGE_CAPTURE; its result is then
        // fed back by hand.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The bitmap travels in the data extra, where a capture intent returns its thumbnail; the
        // upload is expected on receipt, before save, with its own toast.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        s.settle();
        assertEquals("头像上传成功！", Screens.lastToast());

        Activity back = s.click(R.id.mRightTvOp); // 保存
        assertEquals("保存成功!", Screens.lastToast());
        // Saving finishes the info screen, leaving the same main activity instance on top.
        assertTrue(back == main);
        JSONObject guider = StubServer.guider();
        assertEquals("江苏省", guider.getString("province"));
        assertEquals("南京市", guider.getString("city"));
        assertEquals("秦淮区", guider.getString("district"));
        assertEquals("中山路 2 号", guider.getString("address"));
        assertEquals("美美", guider.getString("guiderNick"));
        // After save the in-memory customer info is still set and carries store 501.
        assertEquals(501, AppConfig.customerInfo.getStoreId());
        // The logo url must be on the stub server's images path, start with logo_13505 and end
        // with exactly 17 digits and .jpg; the full string is the failure message.
        assertTrue(guider.getString("guiderLogo"), guider.getString("guiderLogo").matches("http://127\\.0\\.0\\.1:18080/images/logo_13505\\d{17}\\.jpg"));
    }

    @Test
    public void myInfoWithoutADistrictIsSavedAfterAFailedPhotoUpload() throws Exception {
        Activity info = s.click(R.id.iv_edit_myinfo);
        // an account with no district, as the page shows it
        ((TextView) info.findViewById(R.id.et_city)).setText("浙江省 杭州市 ");
        // Focus points at the address field, as in the other info test, without any typing there.
        shadowOf(info).setCurrentFocus(info.findViewById(R.id.et_address));

        // the photo upload meets no server
        StubServer.stop();
        s.click(R.id.my_info_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_take_photo).performClick();
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        s.settle();
        assertEquals("上传失败，请检查网络", Screens.lastToast());
        // Restarted before save, so only the photo upload meets the outage and the save itself
        // succeeds.
        StubServer.start();

        s.click(R.id.mRightTvOp); // 保存
        assertEquals("保存成功!", Screens.lastToast());
        // The missing district is stored on the server as an empty string.
        assertEquals("", StubServer.guider().getString("district"));
    }

    @Test
    public void nicknamesAreChecked() throws Exception {
        // 我的资料: a nickname with a sign is refused
        Activity info = s.click(R.id.iv_edit_myinfo);
        // A trailing ! is refused; this screen's toast wording differs from the way station
        // editor's below.
        s.type(R.id.et_nickname, "小美!");
        s.click(R.id.mRightTvOp);
        assertEquals("昵称仅支持中文、数字、大小写字母", Screens.lastToast());
        assertFalse(info.isFinishing());
        // Leaves by back with the refused nickname unsaved; settle brings main back on top.
        info.onBackPressed();
        s.settle();

        // the way station's nickname editor
        s.click(R.id.main_tab_home);
        s.click(R.id.llyt_write_dynamic);
        s.click(R.id.head_shop_guide_setings_iv);
        // Reached through the home tab, llyt_write_dynamic and head_shop_guide_setings_iv; tapping
        // the nickname opens its own editor.
        Activity edit = s.click(R.id.et_nickname);
        assertTrue(edit instanceof InfoEditActivity);
        // An empty name is checked first, then ~ is refused; only 美美 is accepted, which finishes
        // the editor, stores the nick on the server and shows it on the screen now on top.
        s.type(R.id.et_name, "");
        s.click(R.id.tv_rightBtn);
        assertEquals("请输入新的导购昵称", Screens.lastToast());
        s.type(R.id.et_name, "小美~");
        s.click(R.id.tv_rightBtn);
        assertEquals("昵称仅支持中文、数字、字母", Screens.lastToast());
        s.type(R.id.et_name, "美美");
        s.click(R.id.tv_rightBtn);
        assertTrue(edit.isFinishing());
        assertEquals("美美", StubServer.guider().getString("guiderNick"));
        assertEquals("美美", text(s.current(), R.id.et_nickname));
    }

    @Test
    public void feedbackSubmitted() throws Exception {
        Activity opinion = s.click(R.id.feedback);
        assertTrue(opinion instanceof OpinionActivity);
        s.click(R.id.tv_rightBtn);
        assertEquals("请输入您的宝贵意见.", Screens.lastToast());
        // The empty submit goes no further: the server still has zero advice records.
        assertEquals(0, StubServer.records("advice").length());

        s.type(R.id.et_opinion_content, "希望能批量给顾客打标签");
        s.click(R.id.tv_rightBtn);
        assertEquals("提交成功！", Screens.lastToast());
        assertTrue(opinion.isFinishing());
        // The advice is the first record, since the server held none, as asserted above.
        assertEquals("希望能批量给顾客打标签", StubServer.records("advice").getJSONObject(0).getString("adviseContent"));
    }

    /**
     * Unlike the OrdersTest helper, this one does no visibility check; the id must be a TextView
     * on the given screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first with children in index order, so wheels are added in layout order; a WheelView's
     * own children are not searched.
     */
    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * Clicks the first TextView, button or not, whose whole text equals the argument in
     * depth-first order, and stops there; returns false when none matches, having clicked nothing.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
