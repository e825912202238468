package cn.callalin.android.core.api.cache;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheApiTest {
    static class DemoCacheApi extends CacheApi {
        @Override
        protected String getApiHost() {
            return "http://cache.example";
        }

        @Override
        protected String getSignKey() {
            return "";
        }
    }

    @Test
    public void cachedCopyAnswersWhenFreshOrWhenTheServerIsDown() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            DemoCacheApi api = new DemoCacheApi();
            CacheConfig remoteFirst = new CacheConfig.Builder().setCacheMode(CacheMode.REMOTE_FIRST_WITH_TIMEOUT).setFallbackToCache(true).build();
            CacheConfig auto = new CacheConfig.Builder().setCacheMode(CacheMode.AUTO).build();
            server.serve("/img", "{\"success\":true,\"data\":{\"url\":\"first\"}}");
            assertEquals("first", api.httpGetData(remoteFirst, "/img.htm", ImageUploadResult.class).getUrl());
            assertEquals("first", api.httpGetData(auto, "/img2.htm", ImageUploadResult.class).getUrl());
            server.serve("/img", "{\"success\":true,\"data\":{\"url\":\"second\"}}");
            assertEquals("first", api.httpGetData(auto, "/img2.htm", ImageUploadResult.class).getUrl());
            assertEquals("second", api.httpGetData(remoteFirst, "/img.htm", ImageUploadResult.class).getUrl());
            server.stop();
            assertEquals("second", api.httpGetData(remoteFirst, "/img.htm", ImageUploadResult.class).getUrl());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
