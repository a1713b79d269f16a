package app.rensarex.guideInfo.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.rensarex.HistoryPerformanceActivity;
import app.txguide.R;
import app.txguide.Screens;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G20 performance: the month's figures, its online and offline records, ranking, rewards and history */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    private Screens s;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
        assertTrue(s.click(R.id.llyt_my_performance) instanceof MyPerformanceActivity);
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    private String text(int id) {
        return ((TextView) s.current().findViewById(id)).getText().toString();
    }

    @Test
    public void monthFiguresAndRecords() {
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.contains("3280.50"));
        assertTrue(texts.contains("今日业绩：￥598.00"));
        assertTrue(texts.contains("距离2级奖励还差￥1719.50"));

        assertTrue(s.click(R.id.mRightTvOp) instanceof MyPerformanceDetailActivity);
        texts = s.texts();
        // this month's paid orders only: 299 + 459 + 478 (the refunded one is last month's)
        assertTrue(texts.toString(), texts.contains("本月有3笔业绩记录，总共获得业绩 ￥1236.00"));
        assertTrue(texts.contains("本月有2笔线下消费记录，总共消费金额￥2200.00"));

        s.clickText("高腰直筒牛仔裤");
        assertTrue(s.current() instanceof PerformanceDetailActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("业绩详情"));
        assertTrue(texts.toString(), texts.contains("获得业绩：￥478.00"));
        // goods paid = pieces × price less coupons
        assertEquals("￥478.00", text(R.id.tv_preferential));
    }

    @Test
    public void rankingRewardsAndHistory() {
        assertTrue(s.click(R.id.mTvRanking) instanceof PerformanceRankingActivity);
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.contains("距第2名还差￥420.00"));
        assertTrue(texts.indexOf("周婷") < texts.indexOf("小美"));
        s.click(R.id.ibt_back);

        assertTrue(s.click(R.id.mRlytpPerformanceRewards) instanceof PerformanceIncentiveActivity);
        assertTrue(s.texts().toString(), s.texts().contains("获得奖励:￥50.00"));
        assertTrue(s.click(R.id.performance_history_btn) instanceof HistoryPerformanceActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("我的业绩: 4120.00"));
        assertTrue(texts.indexOf("02月") < texts.indexOf("01月"));
    }
}
