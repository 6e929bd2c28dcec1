/*
 * Feeds hand-written server envelopes to ParseJsonUtils and checks the beans it hands to the
 * callbacks. parseIndexBanner is expected to return the ad_list of the first data group only.
 * parseVersion fills one UpdateApkInfoBean from data and its nested system object. Both tests read
 * the result right after the call, so they rely on the parser calling the callback before it
 * returns.
 */
package com.privania.shoppingmall.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.UpdateApkInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replies shaped as the server sends them (envelope with "data") become beans.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseJsonUtilsTest {

    @Test
    public void parseIndexBannerReadsAdListOfFirstGroup() throws Exception {
        // The second group (position 186) is there to prove it is skipped: only the two ads of the
        // first group may come back.
        JSONObject reply = new JSONObject("{\"status\":\"success\",\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"position_id\":185,\"ad_list\":["
                + "{\"name\":\"春季上新\",\"desc\":\"d1\",\"img\":\"http://img/1.jpg\",\"link\":\"1001\",\"type\":1},"
                + "{\"name\":\"影院\",\"desc\":\"d2\",\"img\":\"http://img/2.jpg\",\"link\":\"filmlist\",\"type\":6}]},"
                + "{\"position_id\":186,\"ad_list\":[{\"name\":\"ignored\",\"img\":\"x\",\"link\":\"y\",\"type\":3}]}]}");
        final List<IndexBannerBean> result = new ArrayList<>();
        ParseJsonUtils.parseIndexBanner(reply, new EntityCallBack<IndexBannerBean>() {
            @Override
            public void getResult(ArrayList<IndexBannerBean> list) {
                result.addAll(list);
            }
        });
        assertEquals(2, result.size());
        assertEquals("春季上新", result.get(0).getName());
        // The JSON field img is read into imageUrl, and link stays a string even when it holds
        // digits, such as "1001".
        assertEquals("http://img/1.jpg", result.get(0).getImageUrl());
        assertEquals("1001", result.get(0).getLink());
        assertEquals(1, result.get(0).getType());
        assertEquals("filmlist", result.get(1).getLink());
        assertEquals(6, result.get(1).getType());
    }

    @Test
    public void parseVersionFillsUpdateBean() throws Exception {
        // The Java literal \\\\n becomes \\n in the JSON text, which decodes to a backslash
        // followed by n. The test expects the bean to hold a real line break there, so
        // parseVersion must turn that pair into a newline.
        JSONObject reply = new JSONObject("{\"status\":\"success\",\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"version\":\"1.2.3\",\"is_update\":0,\"url\":\"http://host/app.apk\",\"desc\":\"修复\\\\n优化\","
                + "\"system\":{\"desc\":\"notice\",\"is_show\":1}}}");
        final Object[] result = new Object[1];
        ParseJsonUtils.parseVersion(reply, new EntityCallBackOj<UpdateApkInfoBean>() {
            @Override
            public void getResult(Object obj) {
                result[0] = obj;
            }
        }, 100);
        assertNotNull(result[0]);
        UpdateApkInfoBean bean = (UpdateApkInfoBean) result[0];
        assertEquals("1.2.3", bean.getVersion());
        assertEquals("http://host/app.apk", bean.getUrl());
        assertEquals("修复\n优化", bean.getDescription());
        // isNeedUpgrade is expected to be true although is_update is 0, while isMustUpdate follows
        // is_update and isShowSys follows system.is_show being 1.
        assertTrue(bean.isNeedUpgrade());
        assertFalse(bean.isMustUpdate());
        assertTrue(bean.isShowSys());
        assertEquals("notice", bean.getSystemDesc());
    }
}
