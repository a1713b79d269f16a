package app.rensarex.main;

import static org.junit.Assert.assertTrue;

import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A4: each bottom tab of the main screen shows its first data from the server */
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
        String commission = String.format(Locale.US, "%.2f", month.getDouble("thisMonthCommission"));
        List<String> home = s.texts();
        assertTrue(home.toString(), home.contains(commission)
                && home.contains(String.format(Locale.US, "%.2f", month.getDouble("thisMonthTotalFee"))));

        s.click(R.id.main_tab_customer);
        List<String> customers = s.texts();
        JSONArray records = StubServer.records("customer");
        for (int i = 0; i < records.length(); i++) {
            String name = records.getJSONObject(i).getString("customerName");
            assertTrue(name + " in " + customers, customers.contains(name));
        }

        s.click(R.id.main_tab_information);
        List<String> articles = s.texts();
        assertTrue(articles.toString(), articles.contains(firstOfType("guiderKnowledge").getString("title")));

        s.click(R.id.main_tab_me);
        assertTrue(s.texts().contains(StubServer.guider().getString("nick")));

        // back to the first tab: the home data again
        s.click(R.id.main_tab_home);
        assertTrue(s.texts().contains(commission));
    }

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
