/*
 * Starts the app three times within one test, each time through a new Screens instance against one
 * stub server run. Only the first start shows the guide pager, and passing it leads to login.
 * Later starts go to login or straight to the main screen, depending on whether a login has
 * happened. State from each start has to carry over to the next, so the three starts depend on
 * their order.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import app.rensarex.guideInfo.account.LoginActivity;
import app.rensarex.main.MainActivity;
import app.txguide.R;
import app.txguide.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen and where each start leads */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void firstRunShowsGuideLaterStartsFollowTheLoginState() {
        Screens first = new Screens();
        Activity shown = first.start();
        assertEquals(GuideActivity.class, shown.getClass());
        ViewPager pages = (ViewPager) shown.findViewById(R.id.view_pager);
        // The guide pager has exactly four pages, so adding or removing one changes this count.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(LoginActivity.class, first.passGuide().getClass());

        // started again, nobody logged in: the login screen, no guide
        Screens second = new Screens();
        assertEquals(LoginActivity.class, second.start().getClass());
        assertTrue(second.login("13800138000", "123456") instanceof MainActivity);

        // started again after logging in: straight to the main screen
        assertEquals(MainActivity.class, new Screens().start().getClass());
    }
}
