/*
 * Walks the main screen's bottom tabs after a real login and compares what each tab shows with the
 * server's own records, read through StubServer, so the checks follow the seed rather than fixed
 * strings. Two more tests check that a message sent into a chat shows up in the conversation list,
 * and that the home screen's customer count switches to the customer tab. JUnit's @Before and
 * @After run Screens.startServer and Screens.stopServer around each test.
 */
package app.rensarex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import app.rensarex.AutoReplyActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.alibaba.mobileim.kit.ChattingActivity;
import com.common.im.IMMessageSender;
import com.models.IMMessageModel;
import com.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each bottom tab of the main screen shows its first data from the server */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void tabsShowHomeCustomersArticlesAndTheGuide() throws Exception {
        Screens s = new Screens();
        s.start();
        s.passGuide();
        assertTrue(s.login("13800138000", "123456") instanceof MainActivity);

        // home: this month's commission and sales
        JSONObject month = StubServer.single("home");
        // Locale.US with %.2f makes the separator a dot whatever the default locale of the machine
        // running the test, matching the texts the screen shows.
        String commission = String.format(Locale.US, "%.2f", month.getDouble("thisMonthCommission"));
        List<String> home = s.texts();
        assertTrue(home.toString(), home.contains(commission)
                && home.contains(String.format(Locale.US, "%.2f", month.getDouble("thisMonthTotalFee"))));

        s.click(R.id.main_tab_customer);
        List<String> customers = s.texts();
        JSONArray records = StubServer.records("customer");
        // Every customer record on the server must have its name on the customer tab; with no
        // records, the loop checks nothing.
        for (int i = 0; i < records.length(); i++) {
            String name = records.getJSONObject(i).getString("customerName");
            assertTrue(name + " in " + customers, customers.contains(name));
        }

        s.click(R.id.main_tab_information);
        List<String> articles = s.texts();
        // Only the first guiderKnowledge article, in the server's record order, is looked for.
        assertTrue(articles.toString(), articles.contains(firstOfType("guiderKnowledge").getString("title")));

        s.click(R.id.main_tab_me);
        // The me tab shows the guider's nick from the server record.
        assertTrue(s.texts().contains(StubServer.guider().getString("nick")));

        // back to the first tab: the home data again
        s.click(R.id.main_tab_home);
        // Returning to the first tab must show the same commission text again.
        assertTrue(s.texts().contains(commission));
    }

    @Test
    public void conversationTabListsTheChatOpensItAndTheAutoReply() throws Exception {
        Screens s = new Screens();
        s.startLoggedIn();
        s.click(R.id.main_tab_customer); // logs the IM in
        assertTrue(s.click(R.id.mRlList) instanceof ChattingActivity); // 李娜
        IMMessageModel card = new IMMessageModel();
        card.setTitle("春季新品到店");
        // The card is sent through IMMessageSender while the chat is open, and the clock is read
        // right after so the time matches the HH:mm stamp on the list row.
        IMMessageSender.sendMessage2("ldy_5001", card);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        s.current().onBackPressed();
        s.settle();

        s.click(R.id.main_tab_message);
        List<String> list = s.texts();
        // The conversation row must carry the contact's display name, the card title as its last
        // message and the send time.
        assertTrue(list.toString(), list.contains("娜娜") && list.contains("春季新品到店") && list.contains(time));
        Activity chat = s.clickText("春季新品到店");
        assertTrue(chat instanceof ChattingActivity);
        // The chat reopened from the list is the same conversation, by its conversationId extra.
        assertEquals("ldy_5001", chat.getIntent().getStringExtra("conversationId"));
        assertTrue(s.texts().contains("春季新品到店"));
        chat.onBackPressed();
        s.settle();

        // On the message tab, tv_rightBtn leads to the auto-reply screen.
        assertTrue(s.click(R.id.tv_rightBtn) instanceof AutoReplyActivity);
    }

    @Test
    public void customerCountOnHomeOpensTheCustomerTab() throws Exception {
        Screens s = new Screens();
        Activity main = s.startLoggedIn();
        s.click(R.id.llyt_customer_count); // 累计客户
        // Tapping the count checks the customer tab's radio button in the main RadioGroup, which
        // is how the tab switch is verified here.
        assertEquals(R.id.main_tab_customer, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
        assertTrue(s.texts().toString(), s.texts().contains("李娜"));
    }

    /**
     * Returns the first article record, in server order, whose itemWikipediaType equals the given
     * type. When none matches, it throws an AssertionError naming the type, so the test fails with
     * that message.
     */
    private static JSONObject firstOfType(String type) throws Exception {
        JSONArray records = StubServer.records("article");
        for (int i = 0; i < records.length(); i++) {
            if (type.equals(records.getJSONObject(i).getString("itemWikipediaType"))) {
                return records.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + type + " article");
    }
}
