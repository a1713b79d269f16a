package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;
import app.txguide.Screens;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 数据分析: 首页概况、微店数据(访问量/订单数/订单总额)、商品数据 */
@RunWith(RobolectricTestRunner.class)
public class DataAnalysisTest {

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

    private String text(int id) {
        return ((TextView) s.current().findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1200dp") // a tall screen: every goods in view
    public void theDataScreensShowTheShopsFigures() {
        assertTrue(s.click(R.id.data_analysis_ll) instanceof DataStatisticalActivity);
        String visitors = text(R.id.tv_visitors_weidian);
        String orders = text(R.id.tv_orders_weidian);
        // Keep only the number so it can be compared with the shop data screen's figure.
        String amount = text(R.id.tv_recently_weidian).replace("最近7天的订单总额 ¥", "");

        // 最近7天 on the data home is what the shop data gives for the last 7 days
        assertTrue(s.click(R.id.rl_weidian_analysis) instanceof ShopDataAnalysisActivity);
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "7天总访问量：" + visitors, "7天总订单数：" + orders, "7天订单总额：" + amount)));
        // this month (the picker's first row), each tab from its own records: the visit records,
        // the orders placed and their amount
        s.click(R.id.tv_recently);
        // The period menu is a popup window, and its month entry opens a dialog listing months.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_mothdata).performClick();
        ListView months = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_month_list);
        // Row 0 is this month.
        months.performItemClick(months.getChildAt(0), 0, 0);
        s.settle();
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3 and the label reads 3月份.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        texts = s.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                month + "月份总访问量：280", month + "月份总订单数：4", month + "月份订单总额：1625.00")));
        // Close shop data to get back to the data home, where the goods analysis entry is.
        s.current().finish();
        s.settle();

        assertTrue(s.click(R.id.rl_product_analysis) instanceof ProductAnalysisActivity);
        // this month: each goods' orders placed this month, its visits and favourites of this
        // month's records (title, price, orders, views, favourites); most orders first
        s.click(R.id.tv_recently);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_mothdata).performClick();
        months = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_month_list);
        months.performItemClick(months.getChildAt(0), 0, 0);
        s.settle();
        texts = s.texts();
        int first = texts.indexOf("法式碎花连衣裙");
        assertTrue(texts.toString(), first >= 0);
        // The four texts after a title are price, orders, views and favourites.
        assertEquals(Arrays.asList("¥ 299.0", "1", "35", "6"), texts.subList(first + 1, first + 5));
        int knit = texts.indexOf("针织开衫"); // last month's order: none this month
        assertEquals(Arrays.asList("¥ 199.0", "0", "10", "2"), texts.subList(knit + 1, knit + 5));
        // With 0 orders this month, 针织开衫 sorts after 通勤托特包.
        assertTrue(knit > texts.indexOf("通勤托特包"));
        // the other columns sort by their own figures: most viewed, most favoured first
        s.click(R.id.rl_views_productanalysis);
        texts = s.texts();
        assertTrue(texts.toString(), texts.indexOf("通勤托特包") >= 0 && texts.indexOf("通勤托特包") < texts.indexOf("法式碎花连衣裙"));
        s.click(R.id.rl_collection_productanalysis);
        texts = s.texts();
        assertTrue(texts.toString(), texts.indexOf("真皮乐福鞋") >= 0 && texts.indexOf("真皮乐福鞋") < texts.indexOf("法式碎花连衣裙"));
    }
}
