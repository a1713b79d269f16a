/*
 * Drives the order screens under Robolectric against a stub server. Each test logs in and opens
 * the order list from the home drawer. It then taps through tabs, rows and detail screens,
 * checking the shown text and view visibility. Where payment is involved it also checks the
 * order's status as the server holds it. A payment flag is reset around every test, and two
 * helpers read a server order record by trade id and a visible TextView's text by id.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.txguide.R;
import app.txguide.Screens;

import com.pay.PayAction;
import com.stubserver.StubServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Orders: the order list's tabs, an order's detail, paying it, logistics, returns and refunds */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private Screens s;

    /**
     * The paid flag is cleared before the screens start and again in tearDown, so a payment
     * outcome from one test never carries into the next; each test then begins on the order list.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        PayAction.setPaid(false);
        s = new Screens();
        s.startLoggedIn();
        // 我的订单 in the home screen's drawer
        assertTrue(s.click(R.id.rlytCustomersOderList) instanceof OrdersActivity);
    }

    @After
    public void tearDown() {
        PayAction.setPaid(false);
        Screens.stopServer();
    }

    /**
     * Scans the stub server's order records in order and returns the first whose tradeId equals
     * the argument; a missing trade ends the test with an AssertionError naming it instead of
     * returning null.
     */
    private static JSONObject order(String tradeId) throws Exception {
        JSONArray all = StubServer.records("order");
        for (int i = 0; i < all.length(); i++) {
            if (tradeId.equals(all.getJSONObject(i).getString("tradeId"))) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no order " + tradeId);
    }

    /**
     * Asserts visibility before reading, so a hidden view that still holds text fails here instead
     * of passing on stale content; the cast fails if the id is not a TextView.
     */
    private String text(int id) {
        TextView view = (TextView) s.current().findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    @Test
    public void unpaidAppOrderOffersPaymentWhichStaysUnpaid() throws Exception {
        assertTrue(s.texts().contains("共 1 件商品，实付款：¥389.00"));
        assertTrue(s.clickText("刘洋") instanceof OrderDetailActivity);
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.contains("订单状态：待付款"));
        // goods total = paid - postage + coupon; the balance part is named
        assertEquals("¥399.00", text(R.id.customer_order_total_price_tv));
        // Worked: 389.00 paid − 10.00 postage + 20.0 coupon = 399.00 goods total; the 50.00
        // balance line is shown as part of the 389.00 paid.
        assertEquals("代金券", text(R.id.customer_order_vouchers_des_tv));
        assertEquals("-¥20.0", text(R.id.customer_order_vouchers_reduce_tv));
        assertEquals("¥10.00", text(R.id.customer_order_express_cost_tv));
        assertEquals("实付款：¥389.00", text(R.id.customer_order_payment_tv));
        assertEquals("（含余额支付：¥50.00)", text(R.id.customer_order_wallet_payment_tv));

        assertTrue(s.click(R.id.btn_gotopay_customerorder) instanceof PayActivity);
        assertTrue(s.texts().contains("共购买1件商品"));
        assertTrue(s.texts().contains("389.0元"));
        // With the paid flag left false by setUp, choosing llyt_pay_ali must end unpaid: a toast,
        // no change of screen, and the server's record still at 待付款.
        s.click(R.id.llyt_pay_ali);
        assertEquals("支付未完成", Screens.lastToast());
        assertTrue(s.current() instanceof PayActivity);
        assertEquals("待付款", order("202403080005").getString("status"));
    }

    @Test
    public void shippedOrderLeadsToItsLogistics() {
        s.clickText("已发货");
        assertTrue(s.clickText("李娜") instanceof OrderDetailActivity);
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.contains("物流单号：SF1000000001"));
        // no pay row for a paid order, no balance line without a balance
        assertTrue(s.current().findViewById(R.id.rl_gotopay).getVisibility() != View.VISIBLE);
        assertTrue(s.current().findViewById(R.id.customer_order_wallet_payment_tv).getVisibility() != View.VISIBLE);

        assertTrue(s.click(R.id.activity_order_detail_logistics_rl) instanceof LogisticsDetailActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("运单编号：SF1000000001"));
        assertFalse(texts.toString(), texts.contains("运单编号：")); // the label once, beside the number
        assertTrue(texts.contains("信息来源：顺丰速运"));
        // The 已签收 entry has to sit above 已揽件 in the shown list.
        assertTrue(texts.indexOf("已签收") < texts.indexOf("已揽件"));

        // the order closed, nothing listens for its close command any more
        s.current().finish();
        // settle returns the screen now on top, the order detail, which is finished in turn; the
        // last settle lets its teardown run before the receivers are checked.
        s.settle().finish();
        s.settle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("ACTION_CLOSE_ORDER_DETAIL")).isEmpty());
    }

    @Test
    public void returnAndRefundTabsOpenTheirDetails() {
        s.clickText("退货单");
        assertTrue(s.clickText("李娜") instanceof RefundGoodsOrderDetailsActivity);
        // one of the two pieces goes back: count and amount are the returned ones
        assertEquals("共1件商品", text(R.id.activity_refund_goods_detail_num_tv));
        assertEquals("￥199.00", text(R.id.activity_refund_goods_detail_payment_tv));
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.contains("退货单号：B3001"));
        // Back to the list so the 退款单 tab can be chosen next.
        s.click(R.id.ibt_back);

        s.clickText("退款单");
        assertTrue(s.clickText("李娜") instanceof RefundOrderDetailActivity);
        texts = s.texts();
        assertTrue(texts.toString(), texts.contains("退款金额：￥199.00"));
        assertTrue(texts.contains("退款单号：R2001"));
        // the refund belongs to a goods return: it links to that return
        assertTrue(s.clickText("查看关联退货详情") instanceof RefundGoodsOrderDetailsActivity);
    }

    @Test
    @Config(qualifiers = "h1200dp") // a tall screen: the whole list in view
    public void fullyRefundedBalanceIsNotShownAsPaidByBalance() {
        // The row is found by its summary text rather than a customer name; the order is 退款中 and,
        // as the test name says, a fully refunded balance must leave the balance line hidden.
        assertTrue(s.clickText("共 2 件商品，实付款：¥398.00") instanceof OrderDetailActivity);
        assertTrue(s.texts().toString(), s.texts().contains("订单状态：退款中"));
        assertTrue(s.current().findViewById(R.id.customer_order_wallet_payment_tv).getVisibility() != View.VISIBLE);
    }
}
