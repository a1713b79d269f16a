/*
 * Checks the commission screens against the figures the stub server's seed yields. It covers the
 * summary reached from the home screen, the record list before and after a month is picked, a
 * row's detail page, and the separate commission record screen opened directly. Each test starts
 * logged in from setUp, and text reads a TextView of the current activity by id.
 */
package app.rensarex.guideInfo.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.rensarex.guideInfo.achievements.PerformanceDetailActivity;
import app.txguide.R;
import app.txguide.Screens;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Commission: the summary, the record of paid orders' commissions and a row's detail */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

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
     * The cast is unchecked, so a missing id or a view that is not a TextView fails the test with
     * an exception rather than an assertion message.
     */
    private String text(int id) {
        return ((TextView) s.current().findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1200dp") // a tall screen: the whole record in view
    public void commissionSummaryAndRecord() {
        assertTrue(s.click(R.id.llyt_my_income) instanceof MyCommissionActivity);
        // settled commission 45.90 + 229.50 + 239.20 less the 300.00 withdrawn; 待结算 the paid
        // orders' commission not yet settled, 29.90 + 47.80 + 19.90
        assertEquals("214.60", text(R.id.mTvCanWithdrawCommission));
        // 45.90 + 229.50 + 239.20 = 514.60 settled, less the 300.00 withdrawn, gives the 214.60
        // above. mTvTotalCommission shows the withdrawn 300.00, not a sum of commissions.
        assertEquals("300.00", text(R.id.mTvTotalCommission));
        assertEquals("97.60", text(R.id.mTvWaitSettleCommission));

        assertTrue(s.click(R.id.mRightTvOp) instanceof OrderCommissionRecordActivity);
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.contains("明细记录"));
        assertTrue(texts.contains("佣金：￥29.90"));
        assertTrue(texts.contains("佣金：￥45.90"));
        assertTrue(texts.contains("(已结算)"));
        // the unpaid order earns nothing yet
        assertFalse(texts.contains("通勤托特包"));
        assertTrue(texts.contains("佣金：￥19.90"));

        // a month chosen (this one, the picker's first row): last month's order leaves the record
        s.click(R.id.tv_add);
        // The month picker is a dialog. Its list is taken from the latest dialog, and row 0 is
        // clicked through performItemClick as a tap would.
        ListView months = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_month_list);
        months.performItemClick(months.getChildAt(0), 0, 0);
        // settle lets the reload that the pick starts finish before the texts are read again.
        s.settle();
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("佣金：￥29.90"));
        // 19.90 drops out after the pick, so it is the commission of last month's order, while
        // this month's 29.90 stays.
        assertFalse(texts.contains("佣金：￥19.90"));

        s.clickText("佣金：￥45.90");
        // Commission rows open the same PerformanceDetailActivity that performance rows use,
        // titled 佣金详情 here.
        assertTrue(s.current() instanceof PerformanceDetailActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("佣金详情"));
        assertTrue(texts.contains("佣金：￥45.90 (已结算)"));
    }

    @Test
    public void commissionRecordTotalsPaidOrders() {
        s.open(new Intent(RuntimeEnvironment.getApplication(), CommissionRecordActivity.class));
        List<String> texts = s.texts();
        // On this screen the total appears as 612.2, with one decimal, and the list also holds a
        // 退货单 row.
        assertTrue(texts.toString(), texts.contains("612.2"));
        assertTrue(texts.contains("退货单"));
    }
}
