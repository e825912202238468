package com.solvino.qichebaojia.lib.app.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The group ranking screen asks for its group's series and lists them in rank order, the first three marked apart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SalesRankingByGroupActivityTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the medals are drawn as pixels
    public void listsTheSeriesOfTheGroup() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-serial-sales-ranking-by-group.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"id\":12,\"name\":\"Alpha\",\"minPrice\":105000,"
                    + "\"maxPrice\":150000},{\"id\":13,\"name\":\"Beta\"},{\"id\":14,\"name\":\"Gamma\"},{\"id\":15,\"name\":\"Delta\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesRankingByGroupActivity.class)
                    .putExtra("key_level", "紧凑型车").putExtra("key_group_id", "g9");
            SalesRankingByGroupActivity activity = Robolectric.buildActivity(SalesRankingByGroupActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lv_sales_ranking_by_group_list);
            for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("紧凑型车排行", activity.getTitle().toString());
            assertTrue(server.lastUri, server.lastUri.contains("get-serial-sales-ranking-by-group.htm") && server.lastUri.contains("groupId=g9"));
            assertEquals(4, list.getAdapter().getCount());
            assertEquals(LoadView.Status.HAS_DATA, activity.getLoadView().getStatus());
            android.view.View fourth = list.getAdapter().getView(3, null, list);
            assertEquals("Delta", ((TextView) fourth.findViewById(R.id.tv_car_name)).getText().toString());
            cn.callalin.bitauto.BitautoJobsTest.drawnPixels(activity.getWindow().getDecorView());
            com.solvino.qichebaojia.lib.paihangbang.PaiHangBangActivityTest.assertMarksApart(list.getChildAt(0).findViewById(R.id.iv_rank),
                    list.getChildAt(1).findViewById(R.id.iv_rank), list.getChildAt(2).findViewById(R.id.iv_rank));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
