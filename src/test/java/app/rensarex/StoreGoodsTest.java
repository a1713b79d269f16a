/*
 * Works the store's goods screens against the stub server's goods records: unrecommending from the
 * store page and from search, searching by keyword, sorting by sales, browsing a category, and
 * sending a goods card to a customer group. Screen texts are checked alongside the stub's records,
 * so each action has to both redraw the list and reach the server.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 店铺商品: 推荐/取消推荐、搜索、按分类看、给顾客发商品 */
@RunWith(RobolectricTestRunner.class)
public class StoreGoodsTest {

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

    /**
     * Finds a goods record by localItemId with a linear scan of the stub's records. If the id is
     * missing, the test fails with an AssertionError naming it instead of receiving null.
     */
    private static JSONObject goods(int id) throws Exception {
        JSONArray all = StubServer.records("goods");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("localItemId") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no goods " + id);
    }

    @Test
    public void recommendAndSearchTheStoresGoods() throws Exception {
        assertTrue(s.click(R.id.llyt_shop_manage) instanceof ManageStoreNewActivity);
        // recommended goods come first: 法式碎花连衣裙 is recommended
        assertTrue(s.texts().contains("法式碎花连衣裙"));
        // The first recommend toggle found belongs to the first row, a recommended item because
        // recommended goods are listed first. Tapping it unrecommends goods 9001, and its toggle
        // then reads "设为推荐".
        s.click(R.id.rl_recommended_darensm); // 取消推荐
        assertEquals("取消成功", Screens.lastToast());
        assertEquals(0, goods(9001).getInt("isRecommend"));
        assertTrue(s.texts().contains("设为推荐"));

        assertTrue(s.click(R.id.ivSearch) instanceof SearchNewActivity);
        EditText search = (EditText) s.current().findViewById(R.id.search_editer);
        search.setText("牛仔");
        // The search button and the keyboard send action must both run the search. The text is set
        // again before the second so that both paths start from the same input.
        s.click(R.id.ibtn_search); // the search button searches what is typed
        assertTrue(s.texts().contains("高腰直筒牛仔裤"));
        assertFalse(s.texts().contains("法式碎花连衣裙"));
        search.setText("牛仔");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // settle() lets the search started by the editor action finish before the list is read.
        s.settle();
        assertTrue(s.texts().contains("高腰直筒牛仔裤"));
        assertFalse(s.texts().contains("法式碎花连衣裙"));
        s.click(R.id.rl_recommended_darensm); // 高腰直筒牛仔裤 is recommended: take it off
        assertEquals("取消成功", Screens.lastToast());
        assertEquals(0, goods(9003).getInt("isRecommend"));
    }

    /** the goods' titles as the shown list has them */
    private List<String> titles() {
        // Copies the shown texts in their on-screen order and keeps only the five goods titles, so
        // the result is the list order. A title shown twice would appear twice and break the
        // equality checks.
        List<String> titles = new ArrayList<String>(s.texts());
        titles.retainAll(Arrays.asList("法式碎花连衣裙", "针织开衫", "高腰直筒牛仔裤", "真皮乐福鞋", "通勤托特包"));
        return titles;
    }

    @Test
    @Config(qualifiers = "h1200dp") // all the goods in view
    public void theSearchSortsBySalesEitherWay() {
        s.click(R.id.llyt_shop_manage);
        assertTrue(s.click(R.id.ivSearch) instanceof SearchNewActivity);
        // The second expected order is exactly the first one reversed, so both directions are
        // checked against the same sales figures.
        s.click(R.id.rl_prew_shopmanage); // 销量: fewest sold first
        assertEquals(Arrays.asList("真皮乐福鞋", "通勤托特包", "针织开衫", "高腰直筒牛仔裤", "法式碎花连衣裙"), titles());
        s.click(R.id.rl_prew_shopmanage); // again: most sold first
        assertEquals(Arrays.asList("法式碎花连衣裙", "高腰直筒牛仔裤", "针织开衫", "通勤托特包", "真皮乐福鞋"), titles());
    }

    @Test
    public void aCategoryShowsItsGoods() {
        // The category screen is opened directly from the application context. Its category
        // heading leads to a search limited to that category, which reports 2 goods and leaves out
        // goods from other categories.
        s.open(new Intent(RuntimeEnvironment.getApplication(), ShopCategoryActivity.class));
        assertTrue(s.texts().contains("鞋包"));
        assertTrue(s.texts().contains("【女鞋】"));
        assertTrue(s.clickText("鞋包") instanceof SearchNewActivity);
        assertTrue(s.texts().contains("当前鞋包分类下共搜索到宝贝2个"));
        assertTrue(s.texts().contains("真皮乐福鞋"));
        assertFalse(s.texts().contains("法式碎花连衣裙"));
    }

    @Test
    public void sendAGoodsToAGroupOfCustomers() throws Exception {
        // the mass-send screen as a group's customer list opens it, for group 6001 (2 customers)
        Intent massSend = new Intent(RuntimeEnvironment.getApplication(), SendAllMessageActivity.class)
                .putExtra("groupId", "6001").putExtra("customerNum", 2);
        s.open(massSend);
        assertTrue(s.click(R.id.iv_send_goods) instanceof ChooseProductActivity);
        s.click(R.id.tv_rightBtn);
        // Confirming with no goods chosen is refused before anything is sent, so the stub's "sent"
        // records stay empty.
        assertEquals("您未选择商品！", Screens.lastToast());
        assertEquals(0, StubServer.records("sent").length());

        s.click(R.id.my_select_cb_pro); // 法式碎花连衣裙
        s.click(R.id.tv_rightBtn);
        assertEquals("群发送成功!", Screens.lastToast());
        JSONObject sent = StubServer.records("sent").getJSONObject(0);
        // The sent record carries the group id as toUsers and the goods card as a JSON string in
        // jsonData. That string is parsed again to check the card's title and id 9001.
        assertEquals("1", sent.getString("type")); // by group
        assertEquals("6001", sent.getString("toUsers"));
        JSONObject card = new JSONObject(sent.getString("jsonData"));
        assertEquals("法式碎花连衣裙", card.getString("title"));
        assertEquals(9001, card.getInt("id"));
        assertFalse(s.current() instanceof ChooseProductActivity);
        assertFalse(s.current() instanceof SendAllMessageActivity);
    }
}
