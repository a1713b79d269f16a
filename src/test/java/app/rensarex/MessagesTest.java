/*
 * Tests the system messages under 我的 and the way station's comment messages. The first test opens
 * each system message and checks that the first becomes read on the server. It follows the coupon
 * message to the coupons screen, clears the list after confirming, and checks that the unread dot
 * on 我的 then goes. The second checks that the unread comment is listed before the read ones, which
 * show only after 查看更早的消息. Leaving the list must set every record's status to 1 and remove the
 * station's badge, and clearing must empty the records.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.rensarex.customer.feature.VouchersActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System messages (我的 → 消息) and the way station's comment and praise messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private Screens s;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void systemMessagesReadAndCleared() throws Exception {
        Activity main = s.click(R.id.main_tab_me);
        // The dot is visible here and must be gone once the list has been cleared.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message_remind).getVisibility());

        Activity list = s.click(R.id.iv_message);
        assertTrue(list instanceof SystemMsgActivity);
        assertTrue(s.texts().containsAll(java.util.Arrays.asList(
                "系统升级通知", "2024-03-05", "您反馈的消息有回复", "2024-03-02", "代金券到账", "2024-03-01")));

        // a notice: its text, and it is read now
        Activity detail = s.clickText("系统升级通知");
        assertTrue(detail instanceof MymessageDetailActivity);
        assertTrue(s.texts().contains("3 月 10 日凌晨系统维护两小时"));
        assertTrue(s.texts().contains("2024-03-05 09:00:00"));
        // Opening the detail sets isRead to 1 on record 20001.
        assertEquals(1, message("20001").getInt("isRead"));
        s.click(R.id.ibt_back);

        // the answer to the guider's feedback
        s.clickText("您反馈的消息有回复");
        assertTrue(s.texts().contains("希望增加商品分享海报"));
        assertTrue(s.texts().contains("感谢建议，下个版本会加上"));
        s.click(R.id.ibt_back);

        // coupons arrived: the detail leads to the coupons
        s.clickText("代金券到账");
        assertTrue(s.texts().contains("商家向您发放了 20 元代金券 50 张"));
        assertTrue(s.click(R.id.tv_go) instanceof VouchersActivity);
        // The coupons screen is left with the back key, then the detail with its own back button.
        s.current().onBackPressed();
        s.settle();
        s.click(R.id.ibt_back);

        // clear all: confirmed, the list empties
        assertTrue(s.current() == list);
        s.click(R.id.tv_rightBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        s.settle();
        assertEquals(0, StubServer.records("message").length());
        assertFalse(s.texts().contains("系统升级通知"));

        // back on 我的, the unread dot is gone
        assertTrue(s.click(R.id.ibt_back) == main);
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_remind).getVisibility());
    }

    @Test
    public void commentMessagesUnreadFirstThenMarkedRead() throws Exception {
        Activity station = s.click(R.id.llyt_write_dynamic);
        assertTrue(s.texts().contains("1条新消息"));
        s.click(R.id.iv_share);
        // The share button's dialog offers the message list as tv_top.
        Activity messages = s.clickInDialog(R.id.tv_top); // 消息列表
        assertTrue(messages instanceof CommentMessageActivity);

        // the unread one first, the read ones behind 查看更早的消息
        assertTrue(s.texts().contains("静静"));
        assertTrue(s.texts().contains("LV.3"));
        assertFalse(s.texts().contains("敏敏"));
        s.clickText("查看更早的消息");
        assertTrue(s.texts().contains("敏敏"));

        // a message leads to its dynamic, which offers its share from there too
        assertTrue(s.clickText("静静") instanceof DynamicDetailActivity);
        s.click(R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(R.id.gv_view));
        share.dismiss();
        s.click(R.id.ibt_back);

        // leaving marks them read; the station's badge goes
        assertTrue(s.click(R.id.ibt_back) == station);
        JSONArray all = StubServer.records("commentMessage");
        for (int i = 0; i < all.length(); i++) {
            assertEquals(1, all.getJSONObject(i).getInt("status"));
        }
        assertFalse(s.texts().contains("1条新消息"));

        // clear all
        s.click(R.id.iv_share);
        s.clickInDialog(R.id.tv_top);
        s.click(R.id.tv_rightBtn);
        s.clickInDialog(R.id.confirm);
        assertEquals(0, StubServer.records("commentMessage").length());
        assertFalse(s.texts().contains("敏敏"));
        // After clearing, the clear button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, s.current().findViewById(R.id.tv_rightBtn).getVisibility());
    }

    /**
     * Returns the record whose messageId, compared as a string, equals id, and raises an
     * AssertionError when none does.
     */
    private static org.json.JSONObject message(String id) throws Exception {
        JSONArray all = StubServer.records("message");
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).get("messageId").toString())) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no message " + id);
    }
}
