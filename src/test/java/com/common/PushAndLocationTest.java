/*
 * Hands push messages, built by push(), to the object from e.a(app) and checks which screen
 * s.settle() ends on or what the message shows. It also feeds fixes to LocationManagerProxy and
 * reads the stored EXTRA_LOCATION value back through SpUtils. The stub server runs for each test,
 * and stopServer afterwards also clears the test location.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.rensarex.MymessageDetailActivity;
import app.rensarex.OrdersActivity;
import app.rensarex.U1CityWebViewNewActivity;
import app.rensarex.customer.feature.CustomerNotificationsActivity;
import app.rensarex.guideInfo.account.LoginActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.core.AMapLocException;
import com.models.RequestParamsModel;
import com.sylarix.module.util.SpUtils;
import com.umeng.message.a.a;
import com.umeng.message.e;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages handed to the handlers App registers, and the one location App asks for */
@RunWith(RobolectricTestRunner.class)
public class PushAndLocationTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void clickedPushOpensTheScreenItNames() throws Exception {
        Screens s = new Screens();
        s.startLoggedIn();
        e agent = e.a(app);

        // Each clicked push starts a screen, which settle picks up, creates and returns as the
        // current one.
        agent.clickNotification(push(new JSONObject().put("noti_type", "sendOrder")));
        assertSame(OrdersActivity.class, s.settle().getClass());
        agent.clickNotification(push(new JSONObject().put("noti_type", "guiderTips")));
        assertSame(CustomerNotificationsActivity.class, s.settle().getClass());

        agent.clickNotification(push(new JSONObject().put("notiArticle", "13001,guiderKnowledge")));
        assertSame(U1CityWebViewNewActivity.class, s.settle().getClass());
        // From "13001,guiderKnowledge", the started screen's catalog extra carries the part before
        // the comma as its id and, as asserted, the title for the kind after it.
        RequestParamsModel article = (RequestParamsModel) s.current().getIntent().getSerializableExtra("catalog");
        assertEquals("13001", article.getId());
        assertEquals("知识详情", article.getTitleString());

        agent.clickNotification(push(new JSONObject().put("noti_sendCoupon", "20003")));
        assertSame(MymessageDetailActivity.class, s.settle().getClass());
        assertTrue(s.texts().toString(), s.texts().contains("代金券到账"));
    }

    @Test
    public void pushWhileLoggedOutLeadsToLoginAndMessagesShow() throws Exception {
        Screens s = new Screens();
        s.start();
        Activity login = s.passGuide();
        e agent = e.a(app);
        // While logged out, the order push does not open the orders screen; assertNotSame shows
        // that a second LoginActivity was started over the one the guide led to.
        agent.clickNotification(push(new JSONObject().put("noti_type", "sendOrder")));
        Activity shown = s.settle();
        assertSame(LoginActivity.class, shown.getClass());
        assertNotSame(login, shown);

        // a custom message shows its text; style 1 is drawn with the app's own layout
        JSONObject custom = new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("custom", "今晚八点上新"));
        agent.deliverMessage(new a(custom));
        // The toast is posted to the main looper, so it shows only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今晚八点上新", Screens.lastToast());

        JSONObject styled = new JSONObject().put("body", new JSONObject().put("title", "发货提醒")
                .put("text", "订单待发货").put("builder_id", 1));
        // builder_id 1 selects R.layout.notification_view; the manager then holds exactly one
        // notification, so the clicks earlier in this test posted none.
        Notification notification = agent.deliverMessage(new a(styled));
        assertEquals(R.layout.notification_view, notification.contentView.getLayoutId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void onlyTheFirstGoodFixIsStored() {
        // Starting is enough, without the guide or a login, because App asks for the location at
        // start.
        new Screens().start();
        // App asked for the location when it started; a failed fix keeps it waiting
        LocationManagerProxy.setTestLocation(fix(1, 31.0, 121.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0,0", SpUtils.getString(app, "EXTRA_LOCATION", "0,0"));

        // The first fix with error code 0 is stored as "latitude,longitude", and a later good fix
        // leaves it unchanged.
        LocationManagerProxy.setTestLocation(fix(0, 30.27, 120.15));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30.27,120.15", SpUtils.getString(app, "EXTRA_LOCATION", "0,0"));

        LocationManagerProxy.setTestLocation(fix(0, 39.9, 116.4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30.27,120.15", SpUtils.getString(app, "EXTRA_LOCATION", "0,0"));
    }

    /**
     * Puts the given extra under "extra", next to a body with a fixed title.
     */
    private static a push(JSONObject extra) throws Exception {
        return new a(new JSONObject().put("body", new JSONObject().put("title", "导购助手")).put("extra", extra));
    }

    /**
     * errorCode reaches the location through the AMapLocException set on it; the city is the same
     * for every fix.
     */
    private static AMapLocation fix(int errorCode, double latitude, double longitude) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setCity("杭州市");
        location.setAMapException(new AMapLocException(errorCode));
        return location;
    }
}
