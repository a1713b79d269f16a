/*
 * Runs JsonParser over the stub server's seed records and checks that each model type gets its
 * fields. parseList handles the arrays of customers, groups, labels, coupons, orders, fast replies
 * and goods, and parse handles the single guide account. The server is restarted before each test,
 * so the records compared are the ones it starts with. first ties both sides of each check to the
 * same kind of record.
 */
package com.sylarix.module.api;

import static org.junit.Assert.assertEquals;

import app.rensarex.customer.model.Customer;
import app.rensarex.customer.model.CustomerGroupModel;

import com.models.CashCouponModel;
import com.models.FastReplyModel;
import com.models.LabelModel;
import com.models.MyInfoModel;
import com.models.OrderModel;
import com.models.ProductInfo;
import com.stubserver.StubServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonParser over the models: the server's records read into the models the app reads them into */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Before
    public void setUp() throws Exception {
        // Stopped first in case a server is still running, so each test begins from the starting
        // records.
        StubServer.stop();
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void serverRecordsReadIntoTheirModels() throws Exception {
        JSONArray customers = StubServer.records("customer");
        // Customers are checked by index, so parseList must keep the array's order.
        List<Customer> customerList = new JsonParser<Customer>().parseList(customers.toString(), Customer.class);
        assertEquals(customers.length(), customerList.size());
        for (int i = 0; i < customers.length(); i++) {
            assertEquals(customers.getJSONObject(i).getString("customerName"), customerList.get(i).getCustomerName());
            assertEquals(customers.getJSONObject(i).getString("customerId"), customerList.get(i).getCustomerId());
        }

        JSONObject group = StubServer.records("group").getJSONObject(0);
        assertEquals(group.getString("groupName"), first(new JsonParser<CustomerGroupModel>(), "group", CustomerGroupModel.class).getGroupName());
        JSONObject label = StubServer.records("label").getJSONObject(0);
        assertEquals(label.getInt("tagId"), first(new JsonParser<LabelModel>(), "label", LabelModel.class).getTagId());
        JSONObject coupon = StubServer.records("coupon").getJSONObject(0);
        assertEquals(coupon.getString("title"), first(new JsonParser<CashCouponModel>(), "coupon", CashCouponModel.class).getTitle());
        JSONObject order = StubServer.records("order").getJSONObject(0);
        OrderModel orderModel = first(new JsonParser<OrderModel>(), "order", OrderModel.class);
        assertEquals(order.getString("tradeId"), orderModel.getTradeId());
        // Payment is compared as a double, within 0.001.
        assertEquals(order.getDouble("payment"), orderModel.getPayment(), 0.001);
        JSONObject reply = StubServer.records("fastReply").getJSONObject(0);
        assertEquals(reply.getString("fastReplyMessageContent"),
                first(new JsonParser<FastReplyModel>(), "fastReply", FastReplyModel.class).getFastReplyMessageContent());
        JSONObject goods = StubServer.records("goods").getJSONObject(0);
        assertEquals(goods.getInt("localItemId"), first(new JsonParser<ProductInfo>(), "goods", ProductInfo.class).getLocalItemId());

        // one object: the guide's account as the settings and "me" screens read it
        JSONObject guider = StubServer.guider();
        // parse reads one object rather than an array.
        MyInfoModel info = new JsonParser<MyInfoModel>().parse(guider.toString(), MyInfoModel.class);
        assertEquals(guider.getString("nick"), info.getNick());
        assertEquals(guider.getInt("isOpenComment"), info.getIsOpenComment());
    }

    /**
     * Parses every record of one kind and fails with the kind's name if the count differs. It
     * returns the first model for field checks. A kind with no records passes the count check and
     * then fails on get(0).
     */
    private static <T> T first(JsonParser<T> parser, String kind, Class<T> model) {
        JSONArray records = StubServer.records(kind);
        List<T> list = parser.parseList(records.toString(), model);
        assertEquals(kind, records.length(), list.size());
        return list.get(0);
    }
}
