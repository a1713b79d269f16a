/*
 * Drives the customer reminders list against the stub server. One reminder is deleted through its
 * row's swipe action and the rest are cleared from the top-right action. Every step is checked
 * twice: once on the texts the screen shows, and once on how many "tip" records the server still
 * holds. The UI and the stored state must therefore agree after each delete.
 */
package app.rensarex.customer.feature;

import static app.rensarex.customer.feature.CustomerViews.dialog;
import static app.rensarex.customer.feature.CustomerViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer reminders, one deleted by its swipe action, then all cleared. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRemindTest {

    /**
     * Rebuilt for each test, so no screen or login state carries over from one test to the next.
     */
    private Screens s;

    @Before
    public void startServer() throws Exception {
        // The server comes up before any screen is opened and is stopped after each test. Each
        // test therefore starts from the same three reminders.
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void remindersAreDeletedOneByOneAndAllAtOnce() {
        s.click(R.id.main_tab_customer);
        // The activity this tap opens is returned, so its class shows whether the reminders screen
        // was reached.
        Activity reminders = s.click(R.id.ibt_back);
        assertEquals(CustomerNotificationsActivity.class, reminders.getClass());
        // The full list of texts is the failure message, so a miss shows what the screen held
        // instead.
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList(
                "陈静", "陈静 成为您的新会员", "张敏", "Lv.2", "张敏 升级为 VIP2", "李娜", "李娜 下了一笔新订单")));

        // the swipe action asks first; keeping the reminder changes nothing
        row(s.screen(), "张敏 升级为 VIP2").findViewById(R.id.widget_slide_one).performClick();
        // Keeping the reminder must leave all 3 records on the server, which proves the swipe only
        // opened a question.
        dialog().findViewById(R.id.keepBtn).performClick();
        assertEquals(3, StubServer.records("tip").length());
        row(s.screen(), "张敏 升级为 VIP2").findViewById(R.id.widget_slide_one).performClick();
        // Confirming removes one record, taking the count from 3 to 2. The screen is settled
        // before its texts are read so the refreshed list is seen.
        dialog().findViewById(R.id.confirmBtn).performClick();
        s.settle();
        assertFalse(s.texts().toString(), s.texts().contains("张敏 升级为 VIP2"));
        assertTrue(s.texts().toString(), s.texts().contains("陈静 成为您的新会员"));
        assertEquals(2, StubServer.records("tip").length());

        // The top-right action clears every reminder after its own confirm dialog, taking the
        // server records from 2 to 0.
        s.click(R.id.mRightTvOp);
        dialog().findViewById(R.id.confirmBtn).performClick();
        s.settle();
        assertEquals(0, StubServer.records("tip").length());
        assertFalse(s.texts().toString(), s.texts().contains("李娜 下了一笔新订单"));
        // With the list now empty, the same action only shows a no-data toast.
        s.click(R.id.mRightTvOp);
        assertEquals("暂无数据！", Screens.lastToast());
    }
}
