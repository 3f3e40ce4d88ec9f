/*
 * Robolectric tests that call StringPostGetRequest.postRequest directly, then read the request
 * line the ApiServer recorded and the JSON passed to the callbacks. The success callback appends
 * each answer to answers and the error callback appends null, so answers.get(i) belongs to the
 * i-th call either way. Every call is followed by AppHost.settle() so its answer arrives before
 * the asserts. The cases check how GET builds its query from the JSON keys and that POST sends the
 * JSON as its body.
 */
package com.weldabex.qdjy.utils.internet;

import com.weldabex.qdjy.AppHost;
import com.weldabex.qdjy.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StringPostGetRequestTest {
    private final List<JSONObject> answers = new ArrayList<>();
    private final NetworkSuccessCallBack ok = (type, json) -> answers.add(json);
    private final NetWorkError err = (type, description) -> answers.add(null);
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.startServer();
    }

    @Test
    public void getSendsOnlyWhitelistedKeysInOrderAndPostSendsTheBody() throws Exception {
        JSONObject get = new JSONObject().put("id", 1).put("nickname", "dropped").put("shopid", 1);
        StringPostGetRequest.postRequest("get", "User/GetUser", "down", RuntimeEnvironment.getApplication(), get, ok, err);
        AppHost.settle();
        // Of the three keys sent, only shopid and id reach the query, in that order even though id
        // was put first; nickname is dropped.
        assertEquals("GET /api/User/GetUser?shopid=1&id=1", server.requests().get(0));
        assertEquals("小明", answers.get(0).getString("nick"));

        JSONObject post = new JSONObject().put("phone", "13800000001").put("password", "123456");
        StringPostGetRequest.postRequest("post", "User/PostLoginUser", "login", RuntimeEnvironment.getApplication(), post, ok, err);
        AppHost.settle();
        String sent = server.requests().get(1);
        assertTrue(sent, sent.startsWith("POST /api/User/PostLoginUser {"));
        // The body is checked only for the POST prefix and the phone field, not for key order.
        assertTrue(sent, sent.contains("\"phone\":\"13800000001\""));
        assertEquals("0", answers.get(1).getString("ret"));
    }

    @Test
    public void getSendsACategoryThatComesFirstAndEncodesEachValue() throws Exception {
        StringPostGetRequest.postRequest("get", "ECShop/GetShops", "shops", RuntimeEnvironment.getApplication(),
                new JSONObject().put("category", "2"), ok, err);
        AppHost.settle();
        // A lone category key gives exactly "?category=2".
        assertEquals("GET /api/ECShop/GetShops?category=2", server.requests().get(0));
        assertEquals(1, answers.get(0).getJSONArray("shop").length());
        assertEquals("悦来宾馆", answers.get(0).getJSONArray("shop").getJSONObject(0).getString("shopname"));

        String words = "香港中路 20号&星光";
        StringPostGetRequest.postRequest("get", "ECShop/GetShops", "shops", RuntimeEnvironment.getApplication(),
                new JSONObject().put("keyWords", words).put("pageNo", "1"), ok, err);
        AppHost.settle();
        // Each value is URL-encoded as UTF-8, so the space, the "&" and the Chinese characters in
        // words do not split the query; keyWords comes before pageNo.
        assertEquals("GET /api/ECShop/GetShops?keyWords=" + URLEncoder.encode(words, "UTF-8") + "&pageNo=1", server.requests().get(1));
        assertEquals(0, answers.get(1).getJSONArray("shop").length());
    }
}
