/*
 * Covers the invite page reached from the customer tab: the guide code and its QR link, the share
 * sheet's QR dialog, the public account's follower groups and SMS invitations. The SMS tests
 * register a proxy ISms service so SmsManager can send. They then fire each part's sent intent by
 * hand and check that the number lands in the server's smsRecord list. One test also covers a
 * number left in preferences by a failed upload. decode reads a QR image back to its text with
 * ZXing.
 */
package app.rensarex.customer.feature.invite;

import static app.rensarex.customer.feature.CustomerViews.dialog;
import static app.rensarex.customer.feature.CustomerViews.tap;
import static app.rensarex.customer.feature.CustomerViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.rensarex.SMSendListActivity;

import com.android.internal.telephony.ISms;
import app.txguide.R;
import app.txguide.Screens;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.stubserver.StubServer;
import com.sylarix.module.util.PreferencesUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** Inviting customers by QR code, by share and by SMS, and the public account's followers. */
@RunWith(RobolectricTestRunner.class)
public class CustomerInviteTest {

    private Screens s;

    /**
     * Every test starts on the invite page: logged in, customer tab, then the share icon.
     */
    @Before
    public void startServer() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
        s.click(R.id.main_tab_customer);
        s.click(R.id.iv_share);
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void invitePageShowsTheGuidesCodeAndQrAndSharesItAsAQr() throws Exception {
        assertEquals(DownShareActivity.class, s.current().getClass());
        // The guide code is shown with two spaces between its characters.
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("发展会员", "我的导购编码", "D  G  1  0  0  1")));
        // The QR image is decoded back to text; the link must end with the guide's id.
        String invite = decode((ImageView) s.current().findViewById(R.id.iv_two_dimension_code));
        assertTrue(invite, invite.endsWith("/downShare?guideId=1001"));

        s.click(R.id.mRightIvOp);
        // The right icon opens a share sheet with four choices; 二维码 shows a dialog with its own QR
        // image.
        assertTrue(texts(dialog()).toString(), texts(dialog()).containsAll(Arrays.asList("微信", "朋友圈", "二维码", "短信")));
        tap(dialog(), "二维码");
        s.settle();
        String shared = decode((ImageView) dialog().findViewById(R.id.widget_qr_iv));
        // Only containment is asserted for the shared link, unlike the endsWith check on the
        // page's code.
        assertTrue(shared, shared.contains("/downShare?guideId=1001"));
    }

    @Test
    public void followersOfThePublicAccountAreListedByKind() {
        s.click(R.id.btn_focus_laidianyi);
        Activity detail = s.clickText("查看关注明细");
        assertEquals(WeiChatCustomerDetailActivity.class, detail.getClass());
        List<String> shown = s.texts();
        // Each heading carries its group's count: one follower, two registered, two unfollowed.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已有1人关注公众号", "赵丽",
                "已有2人注册成为会员", "李娜", "张敏", "已有2人取消关注公众账号", "陈静", "刘洋")));
        // The order checks tie names to groups: 赵丽 comes before the registered heading and 李娜
        // before the unfollowed one.
        assertTrue(shown.indexOf("赵丽") < shown.indexOf("已有2人注册成为会员"));
        assertTrue(shown.indexOf("李娜") < shown.indexOf("已有2人取消关注公众账号"));
    }

    @Test
    public void smsInvitationGoesToTypedNumbersAndIsRecorded() throws Exception {
        Activity sms = s.clickText("发送短信邀请");
        assertEquals(CustomerInvitationActivity.class, sms.getClass());
        assertFalse(s.texts().contains("去添加")); // no button without an action
        s.click(R.id.tv_invitation_tel);
        EditText tel = (EditText) dialog().findViewById(R.id.et_tel);
        tel.setText("1390000");
        dialog().findViewById(R.id.btn_ok).performClick();
        // Seven digits fail the format check; the toast is read with no settle in between.
        assertEquals("手机号码格式不正确！", Screens.lastToast());
        // a customer's number is already registered
        tel.setText("13900000002");
        dialog().findViewById(R.id.btn_ok).performClick();
        // This answer depends on the server, hence settle before the toast is read.
        s.settle();
        assertEquals("该手机号码已注册！", Screens.lastToast());
        tel.setText("13711112222");
        dialog().findViewById(R.id.btn_ok).performClick();
        s.settle();
        // A new number is accepted and listed on the page.
        assertTrue(s.texts().toString(), s.texts().contains("13711112222"));
        s.click(R.id.tv_invitation_tel);
        ((EditText) dialog().findViewById(R.id.et_tel)).setText("13711112222");
        dialog().findViewById(R.id.btn_ok).performClick();
        // The repeat is refused, also read without a settle; cancel then closes the dialog.
        assertEquals("您已添加该手机号,请误重复添加", Screens.lastToast());
        dialog().findViewById(R.id.btn_cancel).performClick();

        // The telephony stubs go in place before the send is tapped.
        phoneSendsTexts();
        sendAndReportSent("13711112222");
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("短信发送成功！"));
        JSONArray records = StubServer.records("smsRecord");
        // The send is recorded on the server under this number as its newest smsRecord.
        assertEquals("13711112222", records.getJSONObject(records.length() - 1).getString("mobile"));

        tap(dialog(), "继续添加");
        // 继续添加 closes the success dialog; tv_add then opens the sent list, which shows this number
        // beside one that was already there.
        Activity list = s.click(R.id.tv_add);
        assertEquals(SMSendListActivity.class, list.getClass());
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("13711112222", "再次发送", "13700000001")));
        // sent again from the list: the server sends it once more
        int before = StubServer.records("smsRecord").length();
        s.clickText("再次发送");
        assertEquals("发送成功!", Screens.lastToast());
        records = StubServer.records("smsRecord");
        assertEquals(before + 1, records.length());
        assertEquals("13711112222", records.getJSONObject(records.length() - 1).getString("mobile"));
    }

    @Test
    public void numbersLeftFromAFailedUploadAreUploadedAfterALaterBatch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // an earlier upload failed and left its number saved; this start meets no server
        PreferencesUtil.putString(app, "EXTRA_SEND_SUCCEED_MOBILES", "13755556666");
        // Stopped only around the screen's start, so that start meets no server and the saved
        // number stays in preferences.
        StubServer.stop();
        s.clickText("发送短信邀请");
        // The server is back before the new number is added and sent.
        StubServer.start();
        s.click(R.id.tv_invitation_tel);
        ((EditText) dialog().findViewById(R.id.et_tel)).setText("13711112222");
        dialog().findViewById(R.id.btn_ok).performClick();
        s.settle();
        phoneSendsTexts();
        sendAndReportSent("13711112222");
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("短信发送成功！"));

        // the next start uploads the number that was left
        s.open(new Intent(app, CustomerInvitationActivity.class));
        JSONArray records = StubServer.records("smsRecord");
        assertEquals("13755556666", records.getJSONObject(records.length() - 1).getString("mobile"));
    }

    /** a phone with one SIM that sends texts */
    private static void phoneSendsTexts() {
        // Turns on the messaging feature in the shadow package manager, then puts a proxy ISms
        // behind the isms service so SmsManager calls have a binder to reach.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                ISms.class.getClassLoader(), new Class<?>[] {ISms.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // one SIM, subscription 1, nothing else to say
                        if (method.getName().equals("asBinder")) {
                            return new Binder();
                        }
                        Class<?> type = method.getReturnType();
                        // Primitive returns need a value, because a proxy returning null for an
                        // int or boolean method throws NullPointerException on unboxing; int gives
                        // 1, boolean false and every other type null.
                        return type == int.class ? 1 : type == boolean.class ? Boolean.FALSE : null;
                    }
                }));
        // Marks the isms service available so lookups of it succeed.
        ShadowServiceManager.setServiceAvailability("isms", true);
    }

    /** sends the invitation to the one number listed, and the phone reports each part sent */
    private void sendAndReportSent(String mobile) throws Exception {
        // Tapping send must produce one multipart text to this number; its params are read from
        // the shadow SmsManager.
        s.click(R.id.tv_send_msg);
        SmsManager manager = SmsManager.getDefault();
        List<PendingIntent> sent = shadowOf(manager).getLastSentMultipartTextMessageParams().getSentIntents();
        assertEquals(mobile, shadowOf(manager).getLastSentMultipartTextMessageParams().getDestinationAddress());
        // Firing each sent intent with RESULT_OK reports every part as sent; settle then lets the
        // app act on those reports.
        for (PendingIntent part : sent) {
            part.send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        }
        s.settle();
    }

    /** the text of the QR code an image view shows */
    static String decode(ImageView view) throws Exception {
        // Only a BitmapDrawable works here; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The whole bitmap is read as ARGB ints, one per pixel, with a stride equal to its width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, which throws
        // if no code can be found or read.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
