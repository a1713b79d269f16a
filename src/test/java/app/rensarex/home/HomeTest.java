/*
 * Checks MainActivity's home tab after login by reading each figure by view id and comparing it
 * with what the seeded records add up to, then taps three entry rows in turn. The second test
 * stops the stub server before opening MainActivity again and expects the same figures. Those
 * figures must therefore come from data the login in setUp left on the device.
 */
package app.rensarex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.rensarex.DataStatisticalActivity;
import app.rensarex.ManageStoreNewActivity;
import app.rensarex.home.waystation.GuiderStationActivity;
import app.rensarex.main.MainActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 首页: 导购的本月数据、客户数、未读留言数，以及进各功能的入口 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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
    public void homeShowsTheGuidesDataAndLeadsToItsAreas() {
        assertTrue(s.current() instanceof MainActivity);
        // guiderType 1: commission first, performance second
        assertEquals("本月佣金(元)", text(R.id.tv_thisMonthTotalFee_title));
        // computed from the records: this month's paid orders' commission 29.90 + 45.90 + 47.80; 业绩 as
        // 业绩明细 adds it up (online 1037.00, in-store 2200.00); third of the ranking; the 5
        // customers, none created today
        assertEquals("123.60", text(R.id.tv_thisMonthTotalFee));
        // 29.90 + 45.90 + 47.80 = 123.60 sits in tv_thisMonthTotalFee. tv_thisMonthCommission
        // holds the 业绩, 1037.00 + 2200.00 = 3237.00, as the title check above orders them for
        // guiderType 1.
        assertEquals("3237.00", text(R.id.tv_thisMonthCommission));
        assertEquals("3", text(R.id.tv_rangking));
        assertEquals("5", text(R.id.tv_customer_count));
        assertEquals("0", text(R.id.tv_customer_count_today));
        // one unread comment message in the seed
        assertEquals("1", text(R.id.tv_total_comment_msg_count));

        assertTrue(s.click(R.id.llyt_write_dynamic) instanceof GuiderStationActivity);
        // Each entry screen is finished and the stack settled, so that the next click lands on the
        // home screen again.
        s.current().finish();
        s.settle();
        assertTrue(s.click(R.id.llyt_shop_manage) instanceof ManageStoreNewActivity);
        s.current().finish();
        s.settle();
        assertTrue(s.click(R.id.data_analysis_ll) instanceof DataStatisticalActivity);
    }

    @Test
    public void withoutTheServerHomeShowsTheDataKeptFromTheLastVisit() {
        // The server is stopped before MainActivity opens, so nothing shown in this test can be
        // fetched from it.
        StubServer.stop();
        Activity home = s.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(home instanceof MainActivity);
        assertEquals("123.60", text(R.id.tv_thisMonthTotalFee));
        assertEquals("3237.00", text(R.id.tv_thisMonthCommission));
        assertEquals("5", text(R.id.tv_customer_count));
    }
}
