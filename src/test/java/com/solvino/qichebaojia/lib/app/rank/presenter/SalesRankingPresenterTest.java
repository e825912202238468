package com.solvino.qichebaojia.lib.app.rank.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.app.rank.view.ISalesRankingTagView;
import com.solvino.qichebaojia.lib.model.entity.RankingTagEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SalesRankingPresenterTest {
    private List<RankingTagEntity> tags;

    @Test
    public void handsTheRankingTagsWithTheirGroupsToTheView() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-series-sales-ranking-group-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":[{\"name\":\"SUV\",\"groupList\":"
                    + "[{\"groupId\":\"7\",\"groupName\":\"10-15万\"},{\"groupId\":\"8\",\"groupName\":\"15-20万\"}]}]}}");
            new SalesRankingPresenter(new ISalesRankingTagView() {
                public void getRankingTagList(List<RankingTagEntity> tagEntities) { tags = tagEntities; }
                public void onNetError() { }
                public void getRankingTagFailed() { }
                public void showLoading() { }
                public void hideLoading() { }
            }).getRankingTagList();
            for (int i = 0; i < 200 && tags == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("SUV", tags.get(0).getName());
            SerialGroupEntity group = tags.get(0).getGroupList().get(1);
            assertEquals("8", group.getGroupId());
            assertEquals("15-20万", group.getGroupName());
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/v3/car-ranking/get-series-sales-ranking-group-list.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
