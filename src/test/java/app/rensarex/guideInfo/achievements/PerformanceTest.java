package app.rensarex.guideInfo.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import app.rensarex.HistoryPerformanceActivity;
import app.txguide.R;
import app.txguide.Screens;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Performance: the month's figures, its online and offline records, ranking, rewards and history */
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
    @Config(qualifiers = "h1200dp") // a tall screen: the month's records in view
    public void monthFiguresAndRecords() {
        List<String> texts = s.texts();
        // the month's 业绩 as the records below add up: online 1037 + in-store 2200; level 1 (3000)
        // reached, 5000 the next; today's part from the seeded days (1st-4th of the month)
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        double today = day <= 4 ? new double[] {0, 299 - 199 + 680, 459, 1520, 478}[day] : 0;
        assertTrue(texts.toString(), texts.contains("3237.00"));
        assertTrue(texts.contains(String.format("今日业绩：￥%.2f", today)));
        assertTrue(texts.contains("距离2级奖励还差￥1763.00"));

        assertTrue(s.click(R.id.mRightTvOp) instanceof MyPerformanceDetailActivity);
        texts = s.texts();
        // this month's paid orders, 299 + 459 + 478, and the refund of last month's order that
        // succeeded this month, a row of its own taking off its 199
        assertTrue(texts.toString(), texts.contains("本月有4笔业绩记录，总共获得业绩 ￥1037.00"));
        assertTrue(texts.toString(), texts.contains("业绩：-199.00"));
        assertTrue(texts.contains("本月有2笔线下消费记录，总共消费金额￥2200.00"));

        s.clickText("高腰直筒牛仔裤");
        assertTrue(s.current() instanceof PerformanceDetailActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("业绩详情"));
        assertTrue(texts.toString(), texts.contains("获得业绩：￥478.00"));
        // goods paid = pieces × price less coupons
        assertEquals("￥478.00", text(R.id.tv_preferential));

        // the details opened on their second tab: the tabs show it too
        Activity details = s.open(new Intent(RuntimeEnvironment.getApplication(), MyPerformanceDetailActivity.class)
                .putExtra("currentTab", 1));
        assertTrue(((RadioButton) details.findViewById(R.id.tab_second_rb)).isChecked());
    }

    @Test
    public void rankingRewardsAndHistory() {
        assertTrue(s.click(R.id.mTvRanking) instanceof PerformanceRankingActivity);
        List<String> texts = s.texts();
        // the guider's row carries the month's 业绩 (3237.00) and takes its place by it
        assertTrue(texts.toString(), texts.contains("我的业绩：￥3237.00"));
        assertTrue(texts.contains("距第2名还差￥463.50"));
        assertTrue(texts.indexOf("周婷") < texts.indexOf("小美"));
        s.click(R.id.ibt_back);

        assertTrue(s.click(R.id.mRlytpPerformanceRewards) instanceof PerformanceIncentiveActivity);
        // level 1's 2% of 3237.00
        assertTrue(s.texts().toString(), s.texts().contains("获得奖励:￥64.74"));
        assertTrue(s.click(R.id.performance_history_btn) instanceof HistoryPerformanceActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("我的业绩: 4120.00"));
        assertTrue(texts.indexOf("02月") < texts.indexOf("01月"));
    }
}
