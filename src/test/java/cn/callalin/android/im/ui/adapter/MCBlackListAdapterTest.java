package cn.callalin.android.im.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.im.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Blacklist rows name each blocked user as the chat server knows them; the button removes that user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MCBlackListAdapterTest {

    @Test
    public void rowsShowTheServersNameAndRemoveTheirUser() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/user/info.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"name\":\"丙\",\"avatar\":\"\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ListView listView = new ListView(activity);
            MCBlackListAdapter adapter = new MCBlackListAdapter(activity, listView);
            final List<String> removed = new ArrayList<>();
            adapter.setOnRemoveClickListener(removed::add);
            adapter.setData(new String[]{"blocked-1", "blocked-2"});
            View row = adapter.getView(0, null, listView);
            TextView name = (TextView) row.findViewById(R.id.tv_name);
            for (int i = 0; i < 100 && !"丙".contentEquals(name.getText()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("丙", name.getText().toString());
            assertTrue(server.paths.contains("/api/open/user/info.htm"));

            row.findViewById(R.id.tv_black).performClick();
            adapter.removeItemById(removed.get(0));
            assertEquals(1, adapter.getCount());
            assertEquals("blocked-2", adapter.getItem(0).getCallalinId());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
