package cn.callalin.bitauto.choosecarhelper.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseCarHelperDataServiceTest {
    @Test
    public void dnaAnswersAskForTheRecommendedSerials() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        Constant.getInstance().setApiServer("http://bitauto.api.example");
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            UserDnaInfoPrefs.from().setGender("1").setPriceRange("10-15").setPlanMonth("3").save();
            server.serve("/recommend/get-recommend-serial-by-user-profile.htm", "{\"success\":true,\"data\":[{\"CsID\":2370,\"CsShowName\":\"Demo\"}]}");
            BitautoDataService.SimpleThrowFailureExceptionCallback<List<SerialEntity>> callback =
                    new BitautoDataService.SimpleThrowFailureExceptionCallback<>();
            new ChooseCarHelperDataService(new SynchronousExecutor(), new SynchronousExecutor())
                    .loadRecommendSerialsByUserProfile(callback);
            String uri = server.lastUri;
            assertTrue(uri, uri.startsWith("/api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm?"));
            assertTrue(uri, uri.contains("gender=1") && uri.contains("min=10") && uri.contains("max=15") && uri.contains("buyPlanMonth=3"));
            assertEquals(2370, callback.getData().get(0).getCsID());
            assertEquals("Demo", callback.getData().get(0).getCsShowName());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
