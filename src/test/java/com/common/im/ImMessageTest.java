/*
 * Drives the chat flow under Robolectric. Each test starts the stub server and a logged-in app
 * through Screens. It then calls the customisers that AdviceBinder returns for the kit's
 * pointcuts, the way the kit would, and checks the messages added to the conversation, the screens
 * that open and what the server saved. The first test goes from the customer tab into one
 * customer's conversation and sends a fast reply and a location from the reply bar. The second
 * opens auto reply from the conversation-list title. chatPage supplies the Fragment that those
 * customiser calls take.
 */
package com.common.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.rensarex.AutoReplyActivity;
import app.rensarex.BasicMapActivity;
import app.rensarex.FastReplyActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.core.AMapLocException;
import com.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Chat with a customer through the IM stand-in: the chat page and the conversation list are the
 * kit's, so the test plays the kit, using the customisers AdviceRegistry bound for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessageTest {

    private Screens s;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next setUp starts the server anew.
        Screens.stopServer();
    }

    @Test
    public void fastReplyAndLocationLandInTheCustomersConversation() throws Exception {
        // the customer book: tapping 李娜 opens the chat with her
        s.click(R.id.main_tab_customer);
        View row = s.current().findViewById(R.id.mRlList);
        assertEquals("李娜", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        s.settle();
        // The conversation id ends in the customer id 5001, the same id that
        // IMHelper.getLatestContent is asked about later.
        YWConversation chat = IMClient.getInstance().getConversationService().getConversationByConversationId("ldy_5001");
        assertNotNull(chat);
        // the IM kit keeps its conversations in memory for the whole run: count from here
        int before = chat.getMessageLoader().loadMessage(100, null).size();

        // the chat page's reply bar, as the kit asks the bound customiser for it
        IMChatOperationCustomHelper op = (IMChatOperationCustomHelper) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT);
        // Both pointcuts must be bound: the UI one to IMChatUICustomHelper, and the operation one
        // to the helper cast above.
        assertTrue(AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT) instanceof IMChatUICustomHelper);
        // The fragment argument is null, so the helper must build the bar without a page.
        List<ReplyBarItem> items = op.getReplybarItems(null, chat);
        List<String> labels = new ArrayList<String>();
        for (ReplyBarItem item : items) {
            labels.add(item.getItemLabel());
        }
        // This order fixes the indices used below: item 2 is the fast reply and item 4 is the
        // address.
        assertEquals("[商品, 发券, 快速回复, 资讯, 地址]", labels.toString());
        // Made once and reused for every reply-bar and message callback that follows.
        Fragment page = chatPage();

        // 快速回复: pick a reply, send it
        op.onReplyBarItemClick(page, items.get(2), chat);
        // settle returns the activity now on top, here the one the click started.
        Activity fast = s.settle();
        assertTrue(fast instanceof FastReplyActivity);
        // The reply is picked by its text, and a dialog follows before anything is sent.
        s.clickText("这款有现货，今天下单明天发货。");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // 发送
        s.settle();
        // Sending closes the fast-reply screen.
        assertTrue(fast.isFinishing());

        List<YWMessage> messages = chat.getMessageLoader().loadMessage(100, null);
        // The new message is read at index before, so it must come last in the loaded list.
        assertEquals(before + 1, messages.size());
        YWMessage reply = messages.get(before);
        // The body is JSON: type 4 carries the reply text under title, and IMHelper records the
        // same text as the customer's latest content.
        JSONObject content = new JSONObject(reply.getMessageBody().getContent());
        assertEquals(4, content.getInt("type"));
        assertEquals("这款有现货，今天下单明天发货。", content.getString("title"));
        assertEquals("这款有现货，今天下单明天发货。", IMHelper.getLatestContent("5001"));
        // the kit draws it with the customiser's text bubble
        View bubble = op.getCustomMessageView(page, reply);
        assertEquals("这款有现货，今天下单明天发货。",
                ((TextView) bubble.findViewById(R.id.item_im_message_text_tv)).getText().toString());

        // 地址: the located address goes out as a location message; tapping it shows the map page
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(30.259);
        here.setLongitude(120.163);
        here.setAddress("湖滨路 8 号");
        here.setAMapException(new AMapLocException(0));
        // The address item sends this location, so its address and coordinates can be checked in
        // the geo message and on the map page.
        LocationManagerProxy.setTestLocation(here);
        op.onReplyBarItemClick(page, items.get(4), chat);
        s.settle();
        messages = chat.getMessageLoader().loadMessage(100, null);
        // The location is the second new message, and its body is read as a geo body.
        assertEquals(before + 2, messages.size());
        YWGeoMessageBody geo = (YWGeoMessageBody) messages.get(before + 1).getMessageBody();
        assertEquals("湖滨路 8 号", geo.getAddress());
        // Tapping the geo message opens the map page, which shows the address and both coordinates
        // on two lines.
        op.onGeoMessageClick(page, messages.get(before + 1));
        Activity map = s.settle();
        assertTrue(map instanceof BasicMapActivity);
        assertTrue(s.texts().contains("湖滨路 8 号"));
        assertTrue(s.texts().contains("纬度：30.259\n经度：120.163"));
    }

    @Test
    public void autoReplyFromTheConversationListTitle() throws Exception {
        // The conversation-list customiser builds the list title, and its right button opens auto
        // reply.
        ConversationListUICustomHelper ui = (ConversationListUICustomHelper) AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT);
        // The fragment is hosted on whatever screen setUp left current and serves as the kit's
        // list page.
        Fragment list = chatPage();
        View title = ui.getCustomConversationListTitle(list, s.current(), s.current().getLayoutInflater());
        title.findViewById(R.id.tv_rightBtn).performClick();
        Activity auto = s.settle();
        assertTrue(auto instanceof AutoReplyActivity);

        // switched on with no text: refused
        s.click(R.id.iv_auto_reply);
        // The switch is on but the text is empty, so saving must be refused.
        s.type(R.id.et_auto_reply_content, "");
        s.click(R.id.tv_rightBtn);
        // The refusal happens before the server is reached: the toast shows, and the server's
        // autoReply record keeps isAutoReply at 0.
        assertEquals("请输入自动回复内容", Screens.lastToast());
        assertEquals(0, StubServer.single("autoReply").getInt("isAutoReply"));

        s.type(R.id.et_auto_reply_content, "您好，导购稍后回复您");
        s.click(R.id.tv_rightBtn);
        // A non-empty text saves, closes the screen, and stores both the switch and the text.
        assertTrue(auto.isFinishing());
        JSONObject saved = StubServer.single("autoReply");
        assertEquals(1, saved.getInt("isAutoReply"));
        assertEquals("您好，导购稍后回复您", saved.getString("autoReplyContent"));
    }

    /** a page of the kit's, hosted on the screen that opened the chat */
    private Fragment chatPage() {
        // This cast holds only while the current screen is a FragmentActivity.
        FragmentActivity host = (FragmentActivity) s.current();
        Fragment page = new Fragment();
        // commit only schedules the transaction. executePendingTransactions attaches the fragment
        // right away, so the callbacks get a page that is already added.
        host.getSupportFragmentManager().beginTransaction().add(page, "im").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return page;
    }
}
