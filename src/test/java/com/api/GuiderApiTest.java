/*
 * Checks GuiderApi and ApiClient against the stub server, with each test starting from a logged-in
 * main screen and stopping the server afterwards. Callbacks record what they are told into lists,
 * and s.settle() runs the main looper until the answers arrive, so every assertion comes after a
 * settle. The first test reads a parsed answer through each client. The second test covers a
 * refused login and a request sent after the server is stopped.
 */
package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.txguide.Screens;

import com.android.volley.VolleyError;
import com.remote.RemoteRequestCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.stubserver.StubServer;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 网络: GuiderApi 与 ApiClient 的请求到达服务器、回调拿到解析后的结果；被拒和无应答时的回调 */
@RunWith(RobolectricTestRunner.class)
public class GuiderApiTest {

    /**
     * s drives the screens, and screen is the main screen from startLoggedIn, which is handed to
     * every callback it builds; events belongs to this test instance and is filled only by
     * recorder callbacks.
     */
    private Screens s;
    private Activity screen;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        screen = s.startLoggedIn();
    }

    /**
     * stopServer also clears the app's singletons and stored account, so the next test starts as
     * after a fresh install.
     */
    @After
    public void tearDown() {
        Screens.stopServer();
    }

    /** records what an ApiCallback is told, in order */
    private ApiCallback recorder() {
        // Each callback adds one line to events, so the order of the lines is the order of the
        // calls; for example, a success with 3 orders and 120.5 gives "success 3 120.5".
        return new ApiCallback(screen) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                events.add("success " + result.getResultInt("totalOrderCount") + " " + result.getResultDouble("totalAmount"));
            }

            @Override
            public void onFailure(JsonResult result) {
                events.add("failure " + result.getMessage());
            }

            @Override
            public void onRequestFinished(int statusCode) {
                events.add("finished " + statusCode);
            }
        };
    }

    @Test
    public void callsThroughGuiderApiAndApiClientGetTheParsedAnswer() throws Exception {
        GuiderApi.getInstance().getMessageAndVisitorCount("1001", recorder());
        // The request answers asynchronously, so without this settle events would still be empty
        // at the assertion.
        s.settle();
        // the last 7 days' order count and amount, read from the parsed answer
        assertEquals(1, events.size());
        // Only the shape is checked, because the counts come from the server's seed data; a size
        // of exactly 1 also shows that onRequestFinished is not called after a success.
        assertTrue(events.toString(), events.get(0).matches("success \\d+ \\d+\\.\\d+"));

        RequestParams params = new RequestParams();
        params.putAll(Collections.singletonMap("GuiderId", "1001"));
        final List<String> groups = new ArrayList<String>();
        // This callback reads the raw result as JSON and collects each groupName of groupList in
        // order; parse errors, failures and errors are also added to groups, so a mismatch in the
        // assertion shows which path ran.
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderGroupList", params, new RemoteRequestCallback(screen) {
            @Override
            public void onSuccess(RemoteResponse response) {
                try {
                    JSONArray list = new JSONObject(response.getResult()).getJSONArray("groupList");
                    for (int i = 0; i < list.length(); i++) {
                        groups.add(list.getJSONObject(i).getString("groupName"));
                    }
                } catch (Exception e) {
                    groups.add("unparsed " + e);
                }
            }

            @Override
            public void onFailure(RemoteResponse response) {
                groups.add("failure " + response.getMsg());
            }

            @Override
            public void onError(VolleyError error) {
                groups.add("error " + error);
            }
        });
        s.settle();
        assertEquals(Arrays.asList("老顾客", "VIP 顾客", "高消费"), groups);
    }

    @Test
    public void aRefusedRequestGivesTheServersMessageAndNoAnswerGivesAnError() {
        // The wrong password must bring the server's refusal message and a finished call with 1;
        // contains is used because the order of the two is not asserted.
        GuiderApi.getInstance().loginGuiderByMobile("13800138000", "not-the-password", recorder());
        s.settle();
        assertTrue(events.toString(), events.contains("failure 用户名或者密码错误"));
        assertTrue(events.toString(), events.contains("finished 1"));

        events.clear();
        // With the server gone there is no answer, so the only thing recorded is a finished call
        // with 2 and no failure line; tearDown's stopServer then stops the server again.
        StubServer.stop();
        GuiderApi.getInstance().getMessageAndVisitorCount("1001", recorder());
        s.settle();
        assertEquals(Collections.singletonList("finished 2"), events);
    }
}
