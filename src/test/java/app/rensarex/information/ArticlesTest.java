/*
 * Exercises the article and web-page screens. It covers the 资讯 tab's list and the page its rows
 * open, the knowledge list opened directly, the article picker reached from a chat's reply bar and
 * the message it sends, and the FAQ list with its answer page. Web pages are checked through
 * Robolectric's shadow WebView by the last URL loaded, and onPageFinished is fired by hand to run
 * the code that follows a page load. assertInOrder checks that texts appear in a given order
 * without requiring them to be adjacent.
 */
package app.rensarex.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.rensarex.AboutQuestionsActivity;
import app.rensarex.ArticleChooseActivity;
import app.rensarex.ArticleListActivity;
import app.rensarex.H5DetailActivity;
import app.rensarex.ListRows;
import app.rensarex.U1CityWebViewNewActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.common.im.IMClient;
import com.stubserver.StubServer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Articles and web pages: the 资讯 tab, article pages, the article picker of the chat, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    private Screens s;
    /**
     * The activity startLoggedIn returns; back navigation is checked by identity against it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        main = s.startLoggedIn();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void informationTabOpensTheArticlePage() throws Exception {
        s.click(R.id.main_tab_information);
        assertTrue(s.texts().contains("导购资讯"));
        // newest first, each with its kind; the activity with its dates and store
        assertInOrder(s.texts(), "专题", "春装新品到店", "2024.03.04", "20 款新品本周上架",
                "知识", "春季连衣裙搭配指南", "2024.03.02");
        // setSelection(3) moves the list to its fourth row, and settle lets it lay out, before the
        // lower rows' texts are checked.
        ListRows.list(main).setSelection(3);
        s.settle();
        assertInOrder(s.texts(), "活动", "三八节会员活动", "2024.03.01", "活动时间：2024.03.06至2024.03.10", "活动门店：湖滨旗舰店",
                "知识", "如何向顾客介绍面料");

        Activity page = s.clickText("三八节会员活动");
        assertTrue(page instanceof U1CityWebViewNewActivity);
        WebView web = (WebView) page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL carries the article id, the logged-in guide and store ids and app=1; the
        // knowledge page in the next test checks only its prefix.
        assertEquals("http://127.0.0.1:18080/h5/ldy/articleDetail?id=13003&guideId=1001&app=1&storeId=501", url);

        // the page has loaded: the title names the kind, sharing is offered
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The title follows the article's kind once the page has finished: 活动 gives 活动详情 here, and
        // 知识 gives 知识详情 in the next test.
        assertEquals("活动详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_head_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_head_store).getVisibility());

        // Back must return to the very main activity instance, not a new one.
        assertTrue(s.click(R.id.tv_back) == main);
    }

    @Test
    public void knowledgeListOpensKnowledgePages() throws Exception {
        // nothing in the program starts this screen; opened as Start -Dscreen would
        Activity list = s.open(new Intent(main, ArticleListActivity.class));
        assertTrue(s.texts().containsAll(Arrays.asList("导购知识", "春季连衣裙搭配指南", "三招穿出春天的温柔",
                "如何向顾客介绍面料", "棉、麻、真丝的卖点")));
        // The 活动 article shown on the information tab is left out of this list.
        assertFalse(s.texts().contains("三八节会员活动"));
        Activity page = s.clickText("如何向顾客介绍面料");
        WebView web = (WebView) page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix up to the id is fixed here; the parameters after it are not checked.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/h5/ldy/articleDetail?id=13002&"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("知识详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(s.click(R.id.tv_back) == list);
    }

    @Test
    public void articleSentFromTheChatLandsInTheConversation() throws Exception {
        s.click(R.id.main_tab_customer);
        // The first customer row is tapped on the view directly rather than through s.click.
        main.findViewById(R.id.mRlList).performClick(); // 李娜: opens the chat
        FragmentActivity chatPage = (FragmentActivity) s.settle();
        // The conversation id ldy_5001 matches customer 5001, which the server's sent record is
        // checked against below.
        YWConversation chat = IMClient.getInstance().getConversationService().getConversationByConversationId("ldy_5001");
        // the IM kit keeps its conversations in memory for the whole run: count from here
        int before = chat.getMessageLoader().loadMessage(100, null).size();
        // The reply bar is driven through the advice the IM kit has bound for the chatting
        // fragment: getReplybarItems builds the items, and item 3 is the 资讯 entry.
        IMChattingPageOperateion op = (IMChattingPageOperateion) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT);
        // onReplyBarItemClick is given a fragment attached to the chat activity, so a bare
        // Fragment is added and executePendingTransactions runs the add at once.
        Fragment page = new Fragment();
        chatPage.getSupportFragmentManager().beginTransaction().add(page, "im").commit();
        chatPage.getSupportFragmentManager().executePendingTransactions();
        op.onReplyBarItemClick(page, op.getReplybarItems(page, chat).get(3), chat); // 资讯

        Activity choose = s.settle();
        assertTrue(choose instanceof ArticleChooseActivity);
        assertTrue(s.texts().containsAll(Arrays.asList("发送资讯", "三八节会员活动", "春装新品到店")));

        // nothing ticked
        s.click(R.id.tv_rightBtn);
        assertEquals("您未选择文章！", Screens.lastToast());

        // search by a word of the title (the keyboard's search key)
        EditText search = (EditText) choose.findViewById(R.id.et_search);
        search.setText("面料");
        // Calling onEditorAction with the action bits of the field's IME options acts as pressing
        // the keyboard's search key.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        s.settle();
        assertTrue(s.texts().contains("如何向顾客介绍面料"));
        assertFalse(s.texts().contains("春装新品到店"));
        // Clearing the search brings the full list back, so the row to tick below can be found.
        search.setText("");
        s.settle();

        ((CheckBox) ListRows.rowOf(choose, "春季连衣裙搭配指南").findViewById(R.id.article_choose_checkbox)).performClick();
        // With one box ticked, the send goes through, the picker finishes and the toast reports
        // success.
        s.click(R.id.tv_rightBtn);
        assertEquals("发放成功！", Screens.lastToast());
        assertTrue(choose.isFinishing());

        // The first sent record on the server names customer 5001.
        JSONObject sent = StubServer.records("sent").getJSONObject(0);
        assertEquals("5001", sent.get("customerId").toString());
        List<YWMessage> messages = chat.getMessageLoader().loadMessage(100, null);
        // Exactly one message is added after the count taken earlier, so it sits at index before.
        // Its body is the card's JSON: type 2, the article id 13001 and its title.
        assertEquals(before + 1, messages.size());
        JSONObject card = new JSONObject(messages.get(before).getMessageBody().getContent());
        assertEquals(2, card.getInt("type"));
        assertEquals(13001, card.getInt("id"));
        assertEquals("春季连衣裙搭配指南", card.getString("title"));
    }

    @Test
    public void frequentQuestionsOpenTheirAnswer() throws Exception {
        s.click(R.id.main_tab_me);
        Activity faq = s.click(R.id.FAQ);
        assertTrue(faq instanceof AboutQuestionsActivity);
        assertInOrder(s.texts(), "常见问题", "如何邀请顾客成为会员？", "佣金什么时候可以提现？", "怎样发布动态？");
        Activity answer = s.clickText("佣金什么时候可以提现？");
        assertTrue(answer instanceof H5DetailActivity);
        assertTrue(s.texts().contains("常见问题详情"));
        assertEquals("http://127.0.0.1:18080/h5/dg/question?id=24002",
                shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadedUrl());
        // The FAQ answer page goes back through ibt_back, whereas the article web pages use
        // tv_back.
        assertTrue(s.click(R.id.ibt_back) == faq);
    }

    /**
     * Each wanted text is searched for only after the previous match, so the order is enforced
     * while other texts may sit between. With texts [a, x, b] and wanted a, b: a is found at 0, so
     * at becomes 0; b is found at 1 in the sublist from 1, so at becomes 2. A text found only
     * earlier, or not at all, fails with the position it was sought after.
     */
    private static void assertInOrder(List<String> texts, String... wanted) {
        int at = -1;
        for (String w : wanted) {
            int next = texts.subList(at + 1, texts.size()).indexOf(w);
            assertTrue(w + " after index " + at + " in " + texts, next >= 0);
            // next is an index into the sublist starting at at + 1, so the absolute index is at +
            // 1 + next.
            at += 1 + next;
        }
    }
}
