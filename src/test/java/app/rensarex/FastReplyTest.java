/*
 * Tests the fast-reply list, opened from the logged-in main screen. It covers the three seeded
 * replies, adding one with a countdown of characters left, editing in edit mode, dragging to
 * reorder, removing one and clearing all. A second test has empty text refused when sending,
 * saving and adding. Each step is checked against the visible rows, read by rows(), and against
 * the stub server's fastReply records, found by recordId through record(). The list activity is
 * kept in a field so later steps can check that the add screen returns to the same instance.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;
import app.txguide.Screens;

import com.mobeta.android.dslv.DragSortListView;
import com.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fast replies: the list the chat page's 快速回复 opens, adding, editing, deleting and reordering. */
@RunWith(RobolectricTestRunner.class)
public class FastReplyTest {

    /**
     * The seeded replies, in the order the list first shows them; R2 and R3 are the records 21002
     * and 21003.
     */
    private static final String R1 = "您好，我是您的专属导购小美，有什么可以帮您？";
    private static final String R2 = "这款有现货，今天下单明天发货。";
    private static final String R3 = "门店地址：湖滨路 8 号，营业时间 10:00-22:00。";

    private Screens s;
    /**
     * The list activity from setUp; activities returned by later clicks are compared against it by
     * identity.
     */
    private Activity list;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        Activity main = s.startLoggedIn();
        // the chat page's reply bar opens it so (IMChatOperationCustomHelper)
        list = s.open(new Intent(main, FastReplyActivity.class));
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void addEditReorderAndDelete() throws Exception {
        assertEquals(asList(R1, R2, R3), rows());
        assertTrue(s.texts().contains("你可以点击消息进行快速回复顾客的操作"));

        // add
        Activity add = s.click(R.id.fast_reply_add_ll);
        assertTrue(add instanceof FastReplyAddActivity);
        s.type(R.id.add_reply_et, "欢迎周末来店试穿");
        // 132 is left after the 8 characters typed, so the counter counts down from 140.
        assertEquals("132", ((TextView) add.findViewById(R.id.add_reply_tv)).getText().toString());
        // Saving finishes the add screen and brings back the same list, with the new reply last
        // and a fourth server record.
        assertTrue(s.click(R.id.tv_rightBtn) == list);
        assertEquals(asList(R1, R2, R3, "欢迎周末来店试穿"), rows());
        assertEquals(4, StubServer.records("fastReply").length());

        // edit mode: tap a row, change its text, 保存
        s.click(R.id.tv_rightBtn);
        assertTrue(s.texts().contains("完成"));
        assertTrue(s.texts().contains("你可以点击消息进行编辑，长按消息可上下移动进行排序"));
        s.clickText(R2);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.confirm_dialog_et)).setText("这款有现货，下午四点前下单当天发货。");
        // In this dialog btn_cancel is the button that saves, or sends outside edit mode.
        edit.findViewById(R.id.btn_cancel).performClick(); // 保存
        s.settle();
        assertEquals(asList(R1, "这款有现货，下午四点前下单当天发货。", R3, "欢迎周末来店试穿"), rows());
        assertEquals("这款有现货，下午四点前下单当天发货。", record("21002"));

        // drag the third reply to the top
        listView().moveItem(2, 0);
        s.settle();
        assertEquals(asList(R3, R1, "这款有现货，下午四点前下单当天发货。", "欢迎周末来店试穿"), rows());
        assertEquals("21003", StubServer.records("fastReply").getJSONObject(0).get("recordId").toString());

        // remove one
        ListRows.rowOf(list, R1).findViewById(R.id.fast_reply_remove_ibt).performClick();
        s.settle();
        assertEquals("删除成功", Screens.lastToast());
        assertEquals(asList(R3, "这款有现货，下午四点前下单当天发货。", "欢迎周末来店试穿"), rows());
        assertEquals(3, StubServer.records("fastReply").length());

        // clear all: the list empties and the edit controls go
        s.click(R.id.fast_reply_clean_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // 确定
        s.settle();
        assertEquals(0, StubServer.records("fastReply").length());
        assertEquals(View.VISIBLE, list.findViewById(R.id.custom_empty_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_rightBtn).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.fast_reply_clean_ll).getVisibility());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        // sending an emptied reply
        s.clickText(R1);
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.confirm_dialog_et)).setText("");
        send.findViewById(R.id.btn_cancel).performClick();
        assertEquals("发送的内容不能为空", Screens.lastToast());
        assertTrue(send.isShowing());
        send.dismiss();

        // saving an emptied reply in edit mode
        s.click(R.id.tv_rightBtn);
        s.clickText(R2);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.confirm_dialog_et)).setText("");
        edit.findViewById(R.id.btn_cancel).performClick();
        assertEquals("修改内容不能为空", Screens.lastToast());
        assertEquals(R2, record("21002"));
        edit.dismiss();

        // adding nothing
        s.click(R.id.tv_rightBtn);
        Activity add = s.click(R.id.fast_reply_add_ll);
        s.click(R.id.tv_rightBtn);
        assertEquals("请输入您的回复内容！", Screens.lastToast());
        assertFalse(add.isFinishing());
        assertEquals(3, StubServer.records("fastReply").length());
    }

    private DragSortListView listView() {
        return (DragSortListView) ListRows.list(list);
    }

    /**
     * Reads only the rows the list currently has as children, in screen order, and skips any child
     * without the message text view.
     */
    private List<String> rows() {
        List<String> texts = new ArrayList<String>();
        ListView view = listView();
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView tv = (TextView) view.getChildAt(i).findViewById(R.id.fast_reply_message_tv);
            if (tv != null) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the content of the record whose recordId, compared as a string, equals id, or null
     * if none matches.
     */
    private static String record(String id) throws Exception {
        JSONArray all = StubServer.records("fastReply");
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).get("recordId").toString())) {
                return all.getJSONObject(i).getString("fastReplyMessageContent");
            }
        }
        return null;
    }

    /**
     * Builds a new ArrayList in argument order; List.equals compares by elements, so it matches
     * the list rows() returns.
     */
    private static List<String> asList(String... texts) {
        List<String> list = new ArrayList<String>();
        for (String t : texts) {
            list.add(t);
        }
        return list;
    }
}
