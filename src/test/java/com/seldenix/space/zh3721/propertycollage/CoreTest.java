/*
 * Checks, under Robolectric, the shared pieces that every screen's requests build on. A string
 * POST through the net layer records its callbacks, first against a running local backend and then
 * against one that has been stopped. The request signature must change with the values and the key
 * but not with the order they were put in. Sample inputs are run through the phone, password and
 * money helpers. The request helper waits on AppHost.idleUntil until the finish callback arrives,
 * so each test reads a complete, ordered list.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.CommonUtils;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The core every screen's request rests on: the net layer's callbacks, signing, the phone, password and money rules. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Posts params to url and returns the callback names in the order they arrived; a success
     * entry carries the raw body after "success ". The result of idleUntil is ignored, so a
     * timeout shows up as a short list that fails the caller's assertions.
     */
    private static List<String> request(String url, Map<String, String> params) {
        List<String> calls = new ArrayList<>();
        OkGo.<String>post(url).tag(url).params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                calls.add("start");
            }

            @Override
            public void onSuccess(Response<String> response) {
                calls.add("success " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                calls.add("error");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        // The list is filled by callbacks, so it may be read only after "finish" has been seen or
        // the 10000 limit has passed.
        AppHost.idleUntil(() -> calls.contains("finish"), 10000);
        return calls;
    }

    @Test
    public void requestCallbacksRunInOrderOnSuccessAndOnFailure() throws Exception {
        // Port 0 is passed; later the address is read back through server.url() rather than fixed
        // here.
        BackendServer server = AppHost.startServer(0);
        Map<String, String> map = new HashMap<>();
        map.put("storeId", "101");
        // The first call goes to the app's configured index endpoint with storeId 101, and the
        // body after "success " is parsed as ApiBean, whose status must be OK.
        List<String> calls = request(new UrlUtils().api_index_indexInfo, map);
        assertEquals("start", calls.get(0));
        assertEquals("OK", JSON.parseObject(calls.get(1).substring("success ".length()), ApiBean.class).getStatus());
        assertEquals("finish", calls.get(2));
        server.stop();

        // The same path on the stopped server must still put the error between start and finish,
        // with no success entry.
        calls = request(server.url() + "/index/indexInfo", map);   // nobody listens any more
        assertEquals(List.of("start", "error", "finish"), calls);
    }

    @Test
    public void signatureDependsOnTheValuesNotOnTheirOrder() {
        // LinkedHashMap keeps insertion order, so a and b hold the same pairs in opposite orders.
        // Changing 101 to 102, or changing the key from KEY to OTHER, must both alter the
        // signature.
        Map<String, String> a = new LinkedHashMap<>(), b = new LinkedHashMap<>();
        a.put("storeId", "101");
        a.put("userCode", "U1");
        b.put("userCode", "U1");
        b.put("storeId", "101");
        assertEquals(ApiSign.getSign(a, "KEY"), ApiSign.getSign(b, "KEY"));
        b.put("storeId", "102");
        assertNotEquals(ApiSign.getSign(a, "KEY"), ApiSign.getSign(b, "KEY"));
        assertNotEquals(ApiSign.getSign(a, "KEY"), ApiSign.getSign(a, "OTHER"));
    }

    @Test
    public void phoneAndPasswordRules() {
        // An 11-digit number starting with 13 passes, while a leading 12 or only 10 digits fails.
        // A password passes with 8 characters mixing letters and digits, and fails when it is all
        // digits, all letters, or only 4 long.
        assertTrue(CommonUtils.validatePhoneNumber("13800138000"));
        assertFalse(CommonUtils.validatePhoneNumber("12800138000"));
        assertFalse(CommonUtils.validatePhoneNumber("1380013800"));
        assertTrue(CommonUtils.validatePhonePass("abc12345"));
        assertFalse(CommonUtils.validatePhonePass("12345678"));
        assertFalse(CommonUtils.validatePhonePass("abcdefgh"));
        assertFalse(CommonUtils.validatePhonePass("ab12"));
    }

    @Test
    public void moneyIsRoundedHalfUpToCents() {
        // formatDouble rounds half up even for 5.005, giving 5.01, and drops trailing zeros, so
        // 5.0 gives "5" and 0.001 gives "0". formatDoubleTwoPoint always keeps two places, so 5
        // gives "5.00" and 0.095 gives "0.10".
        assertEquals("5.01", MoneyUtils.formatDouble(5.005));
        assertEquals("5", MoneyUtils.formatDouble(5.0));
        assertEquals("0", MoneyUtils.formatDouble(0.001));
        assertEquals("5.00", MoneyUtils.formatDoubleTwoPoint(5));
        assertEquals("0.10", MoneyUtils.formatDoubleTwoPoint(0.095));
    }
}
