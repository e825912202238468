package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListBrandView;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SerialListBrandPresenterTest {
    private GetSerialListBrandRsp received;
    private boolean pinHeaders = true;

    @Test
    public void convertsParallelGroupsAndMarksTheFirstUnnamedGroup() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-serial-list-by-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"brand\":{\"id\":5,\"name\":\"奔驰\"},"
                    + "\"showList\":[{\"groupName\":\"北京奔驰\",\"serialList\":[{\"id\":11,\"name\":\"C级\"}]}],"
                    + "\"parallelSeriesGroupList\":[{\"groupName\":\"进口\",\"itemList\":[{\"id\":21,\"name\":\"G级\"}]},"
                    + "{\"groupName\":\"\",\"itemList\":[{\"id\":22,\"name\":\"S级\"},{\"id\":23,\"name\":\"V级\"}]},"
                    + "{\"groupName\":\"空\",\"itemList\":[]}]}}");
            new SerialListBrandPresenter(new ISerialListBrandView() {
                public void getSerialListSuccess(GetSerialListBrandRsp rsp, boolean showPinHeaders) {
                    received = rsp;
                    pinHeaders = showPinHeaders;
                }
                public void getSerialListError() { }
                public void getSerialListNetError() { }
            }).getSerialList("5");
            for (int i = 0; i < 200 && received == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("奔驰", received.getBrand().getName());
            List<SerialGroupEntity> parallel = received.getParallelList();
            assertEquals(2, parallel.size());
            ParallelImportSerialEntity first = (ParallelImportSerialEntity) parallel.get(0).getSerialList().get(0).getExtraObject();
            ParallelImportSerialEntity divided = (ParallelImportSerialEntity) parallel.get(1).getSerialList().get(0).getExtraObject();
            assertFalse(first.showGroupDivider);
            assertEquals("S级", divided.name);
            assertTrue(divided.showGroupDivider);
            assertFalse(pinHeaders);
            assertTrue(server.lastUri, server.lastUri.contains("brandId=5"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
