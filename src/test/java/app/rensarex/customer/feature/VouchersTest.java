/*
 * Exercises the coupon screens end to end against the stub server: sending a coupon to a picked
 * customer, listing it in the send record, toggling it onto the station from its detail, and
 * sending one from the in-chat chooser. Each test starts a fresh server and a logged-in session,
 * so every test sees the same seeded coupons. Outcomes are checked on the server's "coupon" and
 * "couponSend" records as well as on the screen texts and toasts.
 */
package app.rensarex.customer.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.rensarex.ChooseCustomerActivity;
import app.rensarex.IssueRecordActivity;
import app.rensarex.VouchersDetailActivity;
import app.rensarex.VouhersChooseActivity;
import app.rensarex.customer.feature.invite.WeiChatCustomerDetailActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Coupons: the list, its detail, sending to the station and to customers, the send record */
@RunWith(RobolectricTestRunner.class)
public class VouchersTest {

    private Screens s;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test resets the coupon counts. Both send tests can therefore expect
        // the same 48 to 47 drop.
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    private void openVouchers() {
        s.click(R.id.main_tab_customer);
        // Reaching the coupon list takes two taps, and the second must land on the vouchers
        // activity.
        assertTrue(s.click(R.id.fragment_my_customer_customer_coupon_ll) instanceof VouchersActivity);
    }

    /**
     * Reads the coupon records fresh from the server on each call, so it returns the state after
     * the last action. The lookup is a linear scan matching recordId. An unknown id fails the test
     * rather than returning null.
     */
    private static JSONObject coupon(int id) throws Exception {
        JSONArray all = StubServer.records("coupon");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("recordId") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no coupon " + id);
    }

    @Test
    public void couponSentToACustomerIsRecordedAndListed() throws Exception {
        openVouchers();
        List<String> texts = s.texts();
        // The first coupon starts with 48 left. The prompt and the later count are checked against
        // this number.
        assertTrue(texts.toString(), texts.contains("20 元代金券") && texts.contains("剩下：48张"));

        // the first coupon's 发放 → 发放给顾客 → pick 张敏 → 确定
        s.clickText("发放");
        assertTrue(s.clickInDialog(R.id.tv_issue_costomer) instanceof ChooseCustomerActivity);
        s.clickText("张敏");
        // The prompt combines the remaining count with the number of picked customers: 48 left and
        // one customer picked.
        assertEquals("剩余48张代金券，已选择1位顾客", ((TextView) s.current().findViewById(R.id.tv_prompt_choosecos)).getText().toString());
        s.click(R.id.tv_determine_issuer);
        assertEquals("发放成功！\n已给1位顾客发放了代金券", Screens.lastToast());
        assertTrue(s.current() instanceof VouchersActivity);

        // One coupon sent to one customer lowers remainNum by one, from 48 to 47.
        assertEquals(47, coupon(11001).getInt("remainNum"));
        JSONArray sent = StubServer.records("couponSend");
        // The newest send is the last record, and it must name coupon 11001 and customer 5002.
        JSONObject last = sent.getJSONObject(sent.length() - 1);
        assertEquals(11001, last.getInt("couponId"));
        assertEquals(5002, last.getInt("customerId"));

        assertTrue(s.click(R.id.mRightTvOp) instanceof IssueRecordActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("张敏") && texts.contains("未使用"));
    }

    @Test
    public void couponDetailPutsItOnTheStation() throws Exception {
        openVouchers();
        // Opening the 50-yuan coupon's detail, whose send button shows 20 left.
        assertTrue(s.clickText("50 元代金券") instanceof VouchersDetailActivity);
        assertTrue(s.texts().contains("发放（剩余:20)"));

        s.click(R.id.btn_issue_vouchers_detail);
        // The dialog's main option is read before tapping, because its text shows which way the
        // toggle goes.
        TextView main = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_issue_main);
        assertEquals("发放至导购小站", main.getText().toString());
        s.clickInDialog(R.id.tv_issue_main);
        assertEquals("操作成功", Screens.lastToast());
        // Putting the coupon on the station sets its isShow flag to 1 on the server.
        assertEquals(1, coupon(11002).getInt("isShow"));

        // shown on the station now, so the same button offers to take it off
        s.click(R.id.btn_issue_vouchers_detail);
        main = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_issue_main);
        assertEquals("撤销在导购小站显示", main.getText().toString());
        s.clickInDialog(R.id.tv_issue_main);
        // Taking it off sets isShow back to 0, so the one option works as a toggle.
        assertEquals(0, coupon(11002).getInt("isShow"));

        // an expired coupon is listed under 已过期 and cannot be sent from its detail
        s.click(R.id.ibt_back);
        s.click(R.id.vouchers_history_button);
        assertTrue(s.clickText("30 元春节代金券") instanceof VouchersDetailActivity);
        // An expired coupon's detail hides its whole send area rather than disabling the button.
        assertEquals(View.GONE, s.current().findViewById(R.id.ll_issue_vouchers_detail).getVisibility());
    }

    @Test
    public void couponChosenInAChatGoesToThatCustomer() throws Exception {
        // a chat starts on the customer book (which logs the IM in); the chat's 发券 item opens the chooser so
        s.click(R.id.main_tab_customer);
        // The chooser is opened directly with the customer id a chat would pass, here 5003.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VouhersChooseActivity.class);
        intent.putExtra("customerId", 5003);
        s.open(intent);
        // The send count is taken first, so the asserts that follow compare against it rather than
        // against a fixed number.
        int before = StubServer.records("couponSend").length();
        s.click(R.id.tv_rightBtn);
        // Confirming with nothing checked stays on the chooser and adds no send record.
        assertTrue("nothing chosen: nothing sent", s.current() instanceof VouhersChooseActivity);
        assertEquals(before, StubServer.records("couponSend").length());

        s.click(R.id.cb_ischeck_vouchers);
        s.click(R.id.tv_rightBtn);
        assertEquals("发放成功！", Screens.lastToast());
        JSONArray sent = StubServer.records("couponSend");
        assertEquals(before + 1, sent.length());
        assertEquals(5003, sent.getJSONObject(sent.length() - 1).getInt("customerId"));
        assertEquals(11001, sent.getJSONObject(sent.length() - 1).getInt("couponId"));
        // Checking the first coupon and confirming sends coupon 11001 to customer 5003. Its count
        // drops from 48 to 47, the same as when it is sent from the list.
        assertEquals(47, coupon(11001).getInt("remainNum"));
    }

    @Test
    public void downloadedAppTabCountsRegisteredCustomers() {
        // Opened without a tab tap or customer id, and the registered-customer count is read off
        // its texts.
        s.open(new Intent(RuntimeEnvironment.getApplication(), WeiChatCustomerDetailActivity.class));
        assertTrue(s.texts().toString(), s.texts().contains("已有2人注册成为会员"));
    }
}
