package cn.callalin.android.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {
    private LocalApiServer server;

    static class DemoApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return "https://demo.example/base";
        }

        @Override
        protected String getSignKey() {
            return "demo-key";
        }

        @Override
        protected Map<String, String> getExtraParams() {
            Map<String, String> params = new HashMap<>();
            params.put("city", "110000");
            return params;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    @Test
    public void requestCarriesPathParamsAndSignature() throws Exception {
        new DemoApi().httpPost("/api/open/order.htm?id=7", Arrays.asList(new NameValuePair("phone", "1 2")));
        String uri = server.lastUri;
        assertEquals("POST", server.lastMethod);
        assertTrue(uri, uri.startsWith("/base/api/open/order.htm?id=7&"));
        assertTrue(uri, uri.contains("&_v=4.7") && uri.contains("&city=110000") && uri.contains("&_r="));
        assertEquals("phone=1+2", server.lastBody);
        int sign = uri.indexOf("&sign=");
        String signed = uri.substring("/base".length(), sign);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((signed + "demo-key").getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), uri.substring(sign + "&sign=".length()));
    }

    @Test
    public void answersMapToResponseOrExceptions() throws Exception {
        DemoApi api = new DemoApi();
        server.serve("/a.htm", "{\"success\":true,\"data\":{\"itemList\":[{\"url\":\"u1\"}],\"cursor\":\"c2\",\"hasMore\":true}}");
        assertEquals("u1", api.httpGet("/a.htm").parseFetchMoreResponse(ImageUploadResult.class).getList().get(0).getUrl());
        server.serve("/a.htm", "{\"success\":false,\"errorCode\":403,\"message\":\"denied\"}");
        try {
            api.httpGet("/a.htm");
            fail();
        } catch (ApiException e) {
            assertEquals(403, e.getErrorCode());
            assertEquals("denied", e.getApiResponse().getMessage());
        }
        server.serve("/a.htm", "not json");
        try {
            api.httpGetData("/a.htm", ImageUploadResult.class);
            fail();
        } catch (InternalException expected) {
        }
        server.serve("/a.htm", 500, "not json");
        try {
            api.httpGetDataList("/a.htm", ImageUploadResult.class);
            fail();
        } catch (HttpException expected) {
        }
        server.stop();
        try {
            api.httpPost("/a.htm", Collections.<NameValuePair>emptyList());
            fail();
        } catch (HttpException expected) {
        }
    }
}
