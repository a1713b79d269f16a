/*
 * Opens the consumption-record screen for customer 5001, passing the id, nickname, remark and
 * mobile as extras. It first checks that the online tab lists that customer's orders, with their
 * item line, total and time, and leaves out another customer's order. Switching to the store tab
 * must show tickets in place of the orders, and switching back must bring the order list again.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.txguide.R;
import app.txguide.Screens;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer's consumption records, online orders and in-store tickets. */
@RunWith(RobolectricTestRunner.class)
public class CustomerExpenditureTest {

    private Screens s;

    @Before
    public void startServer() throws Exception {
        // The server starts before the Screens object is built and the login runs, and it stops
        // after each test, so each test runs between its own start and stop.
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void onlineOrdersThenStoreTicketsOfTheCustomer() {
        s.open(new Intent(s.current(), CustExpenditureRecordActivity.class).putExtra("customerId", 5001)
                .putExtra("nickName", "娜娜").putExtra("remark", "李娜").putExtra("mobile", "13900000001"));
        // the seed's orders are dated in this month (and the refunded one in the last)
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The expected order time is built from the current month, formatted yyyy-MM, with "-01
        // 12:30" appended, so the check follows whatever month the test runs in.
        List<String> online = s.texts();
        assertTrue(online.toString(), online.containsAll(Arrays.asList("消费记录", "李娜", "订单号：202403010001",
                "法式碎花连衣裙", "¥299.00 × 1", month + "-01 12:30", "共 1 件商品，实付款：¥299.00", "订单号：202402280004")));
        // another customer's order is not listed
        assertFalse(online.toString(), online.contains("订单号：202403020002"));

        // After rb_shop the list must show a ticket with its shop, amount, discount, ticket number
        // and time, and no online order number.
        s.click(R.id.rb_shop);
        List<String> store = s.texts();
        assertTrue(store.toString(), store.containsAll(Arrays.asList("湖滨旗舰店", "￥680.00", "满500减50",
                "小票号：XS0301001", month + "-01 15:20:00")));
        assertFalse(store.toString(), store.contains("小票号：XS0303002"));
        assertFalse(store.toString(), store.contains("订单号：202403010001"));

        // Switching back to rb_online must list the orders again.
        s.click(R.id.rb_online);
        assertTrue(s.texts().toString(), s.texts().contains("订单号：202403010001"));
    }
}
