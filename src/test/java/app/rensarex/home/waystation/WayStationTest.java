/*
 * Robolectric tests of the way station screens. Every test starts the stub server, logs in through
 * Screens, and then drives the dynamic list, a dynamic's detail page, the praise list and the
 * comment messages by clicks and typing. Each step is checked in up to three ways: the last toast,
 * the records the stub server holds for a kind (StubServer.records), and the texts on the current
 * screen. setUp and tearDown start and stop the server around every test.
 */
package app.rensarex.home.waystation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.rensarex.CommentMessageActivity;
import app.rensarex.DynamicDetailActivity;
import app.rensarex.PraiseListActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 导购小站: 动态列表、评论与回复、点赞的人、置顶、删除 */
@RunWith(RobolectricTestRunner.class)
public class WayStationTest {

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

    /** the detail page's list scrolled to its comments, as a user scrolls down */
    private void scrollToComments() {
        PullToRefreshListView list = (PullToRefreshListView) s.current().findViewById(R.id.pull_to_refresh_adapter_view);
        ListView rows = list.getRefreshableView();
        // Selecting the row just past the list's header rows brings the first comment to the top.
        // The texts read next then include the comments and not only the dynamic shown in the
        // header.
        rows.setSelection(rows.getHeaderViewsCount());
        // Lets the list lay out after the selection, before anything reads the screen.
        s.settle();
    }

    /**
     * Gives the newest record of a kind, which relies on records being kept in the order they were
     * added. On an empty array, org.json throws a JSONException for index -1.
     */
    private static JSONObject last(JSONArray rows) throws Exception {
        return rows.getJSONObject(rows.length() - 1);
    }

    @Test
    public void commentOnADynamicAndReplyToACustomer() throws Exception {
        // From the logged-in home, this entry opens the station. Its list is sorted pinned first
        // and then newest, so the first dynamic is the pinned one.
        s.click(R.id.llyt_write_dynamic);
        assertTrue(s.texts().contains("新到的碎花裙，春天就要穿得美美的"));
        // the first dynamic's comment count opens its detail page
        assertTrue(s.click(R.id.tv_reviewCount) instanceof DynamicDetailActivity);

        s.type(R.id.dynamic_comment_content_et, "周六到店可以试穿");
        s.click(R.id.send_comment_tv);
        assertEquals("评论成功", Screens.lastToast());
        // The stub stores a request's fields under the same names with a lower-case first letter,
        // so these are the fields the app sent.
        JSONObject comment = last(StubServer.records("comment"));
        assertEquals("周六到店可以试穿", comment.getString("commentContent"));
        // 14001 is the themeId of the first dynamic, the one kept in the delete test below.
        assertEquals(14001, comment.getInt("dynamicId"));

        scrollToComments();
        assertTrue(s.texts().contains("周六到店可以试穿"));
        s.clickText("好看！有 S 码吗");
        s.clickInDialog(R.id.tv_customer_info); // 回复
        s.type(R.id.dynamic_comment_content_et, "S 码还有两件");
        s.click(R.id.send_comment_tv);
        assertEquals("回复成功", Screens.lastToast());
        JSONObject reply = last(StubServer.records("reply"));
        // The stub copies the reply's commentId from the comment it finds by ReplyedId, so 15001
        // is the id of the comment clicked above.
        assertEquals(15001, reply.getInt("commentId"));
        assertEquals("S 码还有两件", reply.getString("replyContent"));
        assertTrue(s.texts().contains("小美回复娜娜：S 码还有两件"));

        // back on the station the list is loaded again with the new comment counted
        s.current().finish();
        s.settle();
        // Read from the first row's comment count, the same view clicked to open the detail page.
        assertEquals("3", ((TextView) s.current().findViewById(R.id.tv_reviewCount)).getText().toString());
    }

    @Test
    public void seeWhoPraisedADynamicThenDeleteIt() throws Exception {
        s.click(R.id.llyt_write_dynamic);
        assertTrue(s.click(R.id.tv_praiseCount) instanceof PraiseListActivity);
        assertTrue(s.texts().contains("娜娜"));
        assertTrue(s.texts().contains("敏敏"));
        s.current().finish();
        s.settle();

        // The confirmation's tv_enter_daogoudia button is the step that actually sends the delete.
        s.click(R.id.tv_share); // the first dynamic's menu
        s.clickInDialog(R.id.tv_delete);
        s.clickInDialog(R.id.tv_enter_daogoudia);
        assertEquals("删除成功！", Screens.lastToast());
        JSONArray dynamics = StubServer.records("dynamic");
        // Deleting the first dynamic leaves only 14002 among the stored dynamics.
        assertEquals(1, dynamics.length());
        assertEquals(14002, dynamics.getJSONObject(0).getInt("themeId"));
        assertFalse(s.texts().contains("新到的碎花裙，春天就要穿得美美的"));
        assertTrue(s.texts().contains("通勤包推荐，能装电脑"));
    }

    @Test
    public void wayStationUnpinsAndDeletesADynamic() throws Exception {
        // Started directly by intent rather than through the home entry that the other tests
        // click.
        s.open(new Intent(RuntimeEnvironment.getApplication(), WayStationActivity.class));
        assertTrue(s.texts().contains("新到的碎花裙，春天就要穿得美美的"));

        s.click(R.id.tv_share); // the pinned first dynamic's menu
        s.clickInDialog(R.id.tv_top);
        assertEquals("取消成功！", Screens.lastToast());
        // The stub maps the request's Type to isTop, so "0" is the value the app sent to unpin.
        assertEquals("0", StubServer.records("dynamic").getJSONObject(0).getString("isTop"));

        s.click(R.id.tv_share); // unpinned, the newer dynamic comes first
        s.clickInDialog(R.id.tv_delete);
        s.clickInDialog(R.id.tv_enter_daogoudia);
        assertEquals("删除成功！", Screens.lastToast());
        JSONArray dynamics = StubServer.records("dynamic");
        assertEquals(1, dynamics.length());
        // After unpinning, 14002 sorts first by creation time, so this deletion removes it and
        // leaves 14001.
        assertEquals(14001, dynamics.getJSONObject(0).getInt("themeId"));
        assertFalse(s.texts().contains("通勤包推荐，能装电脑"));
        assertTrue(s.texts().contains("新到的碎花裙，春天就要穿得美美的"));

        // the album tab shows under the same header, which leads back
        s.click(R.id.head_shop_guide_photos_rl);
        assertTrue(s.texts().toString(), s.texts().contains("最新动态"));
        s.click(R.id.head_shop_guide_dynamic_rl);
        assertTrue(s.texts().contains("新到的碎花裙，春天就要穿得美美的"));
    }

    @Test
    public void anEmptyOrOverlongCommentIsNotSent() throws Exception {
        s.click(R.id.llyt_write_dynamic);
        s.click(R.id.tv_reviewCount);
        // Taken before both attempts, so the final check proves that neither attempt stored a
        // comment.
        int comments = StubServer.records("comment").length();

        // Only spaces: the app must treat blank text as empty.
        s.type(R.id.dynamic_comment_content_et, "   ");
        s.click(R.id.send_comment_tv);
        assertEquals("评论内容不能为空", Screens.lastToast());

        StringBuilder longText = new StringBuilder();
        // 141 characters, one more than the 140 allowed, which makes the live notice read "already
        // over by 1".
        for (int i = 0; i < 141; i++) {
            longText.append('好');
        }
        s.type(R.id.dynamic_comment_content_et, longText.toString());
        assertEquals("已超过1字", Screens.lastToast());
        s.click(R.id.send_comment_tv);
        assertEquals("评论内容不能超过140个文字", Screens.lastToast());
        assertEquals(comments, StubServer.records("comment").length());
    }

    @Test
    public void theNewMessagesNoteOpensTheCommentMessages() throws Exception {
        // Kept so the back step can be checked to return to this same activity instance, not a new
        // one.
        Activity station = s.click(R.id.llyt_write_dynamic);
        assertTrue(s.clickText("1条新消息") instanceof CommentMessageActivity);
        assertTrue(s.texts().contains("静静"));
        assertTrue(s.click(R.id.ibt_back) == station);
        // Once the messages have been opened, the note no longer shows on return.
        assertFalse(s.texts().contains("1条新消息"));
    }
}
