/*
 * Checks that ApiResponseHelper.getHttpStatus sends a reply whose status is "fail" to
 * errorCallback and not to jsonCallback. The whole reply is passed on, so both msg and data can
 * still be read from it.
 */
package com.privania.shoppingmall.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server replies are dispatched by their "status".
 */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseHelperTest {

    /**
     * Each field stays null unless its callback runs. JUnit builds a new instance for each test,
     * so nothing carries over between tests.
     */
    private JSONObject success;
    private JSONObject error;

    private final NetConnectionHelper.CallBackResult callBack = new NetConnectionHelper.CallBackResult() {
        @Override
        public void jsonCallback(JSONObject result) {
            success = result;
        }

        @Override
        public void errorCallback(JSONObject jsonObject) {
            error = jsonObject;
        }
    };

    @Test
    public void failReplyGoesToErrorCallbackWithItsMsg() throws Exception {
        JSONObject reply = new JSONObject(
                "{\"status\":\"fail\",\"code\":401,\"msg\":\"密码错误\",\"data\":{\"login_count\":3}}");
        ApiResponseHelper.getHttpStatus(callBack, reply, "/user/login");
        // A null success shows the fail reply never reached jsonCallback.
        assertNull(success);
        assertEquals("密码错误", error.getString("msg"));
        assertEquals(3, error.getJSONObject("data").getInt("login_count"));
    }
}
