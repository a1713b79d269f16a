/*
 * setUp goes from the customer tab to the group "老顾客" and opens its mass-send screen. The tests
 * then send once as typed text and once as a picked fast reply. Each checks the success toast and
 * that the send screens finish with the same group activity back in front. Each also reads the
 * first record the stub server keeps under "sent": its toUsers, its type and the title inside its
 * jsonData.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mass texts to a customer group: 顾客 → 顾客分组 → a group → 群发. */
@RunWith(RobolectricTestRunner.class)
public class MassTextTest {

    private Screens s;
    /**
     * Kept from setUp so each test can check by identity that sending returns to this group
     * screen.
     */
    private Activity group;
    private Activity sendAll;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
        s.click(R.id.main_tab_customer);
        s.click(R.id.fragment_my_customer_customer_group_ll);
        group = s.clickText("老顾客");
        sendAll = s.click(R.id.iv_send_all);
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void textGoesToTheGroup() throws Exception {
        assertTrue(sendAll instanceof SendAllMessageActivity);
        assertTrue(s.texts().contains("当前群发人数：2"));
        Activity texting = s.click(R.id.iv_send_text);
        assertTrue(texting instanceof MassTexingActivity);

        // nothing typed (blanks only): refused, nothing sent
        s.type(R.id.et_content, "   ");
        s.click(R.id.tv_add);
        assertEquals("请输入发送内容！", Screens.lastToast());
        assertEquals(0, StubServer.records("sent").length());

        s.type(R.id.et_content, "春装新品到店，周末来试穿有礼");
        // 286 is left after the 14 characters typed, so this counter counts down from 300.
        assertTrue(s.texts().contains("286"));
        Activity back = s.click(R.id.tv_add);
        assertEquals("群发送成功!", Screens.lastToast());
        assertTrue(texting.isFinishing());
        assertTrue(sendAll.isFinishing());
        assertTrue(back == group);

        // Typed text goes out with outer type "1" and a jsonData card of type 4 whose title is the
        // text.
        JSONObject sent = StubServer.records("sent").getJSONObject(0);
        assertEquals("6001", sent.get("toUsers").toString());
        assertEquals("1", sent.get("type").toString());
        JSONObject card = new JSONObject(sent.getString("jsonData"));
        assertEquals(4, card.getInt("type"));
        assertEquals("春装新品到店，周末来试穿有礼", card.getString("title"));
    }

    @Test
    public void fastReplyGoesToTheGroup() throws Exception {
        Activity replies = s.click(R.id.iv_send_reply);
        assertTrue(replies instanceof FastReplyActivity);
        // The fast-reply list is reused for picking: tapping a reply opens its dialog, whose
        // btn_cancel sends it.
        s.clickText("门店地址：湖滨路 8 号，营业时间 10:00-22:00。");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // 发送
        // settle() returns the activity then in front, which must be the group screen, still open.
        Activity back = s.settle();
        assertEquals("群发送成功!", Screens.lastToast());
        assertTrue(replies.isFinishing());
        assertTrue(sendAll.isFinishing());
        assertTrue(back == group);
        assertFalse(group.isFinishing());

        JSONObject sent = StubServer.records("sent").getJSONObject(0);
        assertEquals("6001", sent.get("toUsers").toString());
        assertEquals("1", sent.get("type").toString());
        assertEquals("门店地址：湖滨路 8 号，营业时间 10:00-22:00。", new JSONObject(sent.getString("jsonData")).getString("title"));
    }
}
