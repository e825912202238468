package cn.callalin.android.qichetoutiao.lib.news.subscribe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Subscribing to a recommended we-media of the subscribe channel posts it to the server and moves it under "my subscriptions". */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SubscribeListAdapterTest {

    @Test
    public void subscribeClickPostsTheWeMediaAndMovesItUp() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            List<SubscribeDataListEntity> rows = new ArrayList<>();
            rows.add(row(SubscribeListAdapter.TYPE_MY_SUBSCRIBE, null, 0, 0));
            rows.add(row(SubscribeListAdapter.TYPE_TORDARIA, "车评老张", 11, 0));
            rows.add(row(SubscribeListAdapter.TYPE_RECOMMEND_SUBSCRIBE, null, 0, 0));
            rows.add(row(SubscribeListAdapter.TYPE_TORDARIA, "用车小李", 12, 1));
            rows.add(row(SubscribeListAdapter.TYPE_SUBSCRIBE_MORE, null, 0, 0));
            SubscribeListAdapter adapter = new SubscribeListAdapter(rows);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ListView list = new ListView(host);
            list.setAdapter(adapter);
            host.setContentView(list);
            shadowOf(Looper.getMainLooper()).idle();

            TextView recommended = (TextView) list.getChildAt(3).findViewById(R.id.tv_subscribe);
            assertEquals("用车小李", ((TextView) list.getChildAt(3).findViewById(R.id.tv_tordaria_name)).getText().toString());
            recommended.performClick();
            for (int i = 0; i < 300 && adapter.getData().get(1).tordaRiaProfile.tordaRiaId != 12L; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.paths.toString(), server.paths.contains("/api/open/subscribe/we-media.htm"));
            assertTrue(server.bodies.toString(), server.bodies.toString().contains("tordaRiaId=12"));
            assertEquals(SubscribeListAdapter.TYPE_MY_SUBSCRIBE, adapter.getData().get(0).itemType);
            assertEquals("用车小李", adapter.getData().get(1).tordaRiaProfile.name);
            assertEquals("车评老张", adapter.getData().get(2).tordaRiaProfile.name);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static SubscribeDataListEntity row(int type, String name, long id, int recommend) {
        SubscribeDataListEntity row = new SubscribeDataListEntity();
        row.itemType = type;
        if (name != null) {
            row.tordaRiaProfile = new SearchResultEntity.SearchTordaRiaEntity();
            row.tordaRiaProfile.name = name;
            row.tordaRiaProfile.tordaRiaId = id;
            row.tordaRiaProfile.recommend = recommend;
        }
        return row;
    }
}
