package query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.request.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QueryRepositoryTest {

    private WeiZhangQueryModel run(StepQueryModel model, boolean cached) throws InterruptedException {
        final AtomicReference<WeiZhangQueryModel> answer = new AtomicReference<>();
        QueryRepository.query(model, new RequestCallback<Object, WeiZhangQueryModel>(this) {
            @Override
            public void onDataCallback(WeiZhangQueryModel data) {
                answer.set(data);
            }
        }, cached);
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }

    @Test
    public void storesASuccessfulAnswerAndServesItWhenCachedIsAsked() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/weizhang.htm", "{\"success\":true,\"data\":{\"success\":true,\"recordList\":[{\"fine\":200,\"score\":3}]}}");
            StepQueryModel model = new StepQueryModel("京A12345", "02", "110000");
            WeiZhangQueryModel fresh = run(model, false);
            assertTrue(server.lastUri, server.lastUri.contains("cityCode=110000"));
            assertEquals("京A12345", fresh.getCarNo());
            assertNotNull(fresh.getUpdateTime());

            server.lastUri = null;
            WeiZhangQueryModel cached = run(model, true);
            assertEquals(null, server.lastUri);
            assertEquals(200, cached.getRecordList().get(0).getFine());
            assertEquals(3, QueryRepository.loadQueryModel("京A12345", "02", "110000", 0).getRecordList().get(0).getScore());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
