package cn.callalin.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.MessageCenter;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.view.MessageUnreadInfo;

import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** A message group opened from the message centre: its rows come from the server and it becomes read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageItemListActivityTest {

    private LocalApiServer server;

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    @Test
    public void showsTheGroupsMessagesAndMarksItRead() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        server = new LocalApiServer() {
            boolean read;

            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Like the message server, fetching a group's messages marks them read.
                if (exchange.getRequestURI().getPath().contains("group-list")) {
                    serve("/api/open/message/group-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"groupId\":\"g1\",\"title\":\"系统通知\",\"unreadCount\":" + (read ? 0 : 5) + "}]}");
                } else if (exchange.getRequestURI().getPath().contains("item-list")) {
                    read = true;
                    serve("/api/open/message/item-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"messageId\":\"m1\",\"title\":\"违章提醒\",\"content\":\"新违章一条\"},{\"messageId\":\"m2\"}]}");
                }
                super.handle(exchange);
            }
        };
        BaseApi.setHostOverride(server.base());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageItemListActivity.class)
                .putExtra("GROUP_ID", "g1").putExtra("UNREAD_COUNT", 5);
        ActivityController<MessageItemListActivity> controller = Robolectric.buildActivity(MessageItemListActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        MessageItemListActivity activity = controller.setup().get();

        ListAdapter adapter = null;
        for (long end = System.currentTimeMillis() + 10000; (adapter == null
                || MessageCenter.getUnreadInfo().getShowStyle() != MessageUnreadInfo.ShowStyle.None)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            adapter = activity.listView.getAdapter();
        }
        assertNotNull(adapter);
        adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter(); // the list's own adapter wraps the rows after its header row
        // The message with neither title nor content gives no row.
        assertEquals(1, adapter.getCount());
        assertEquals("违章提醒", ((ItemData) adapter.getItem(0)).getTitle());
        assertEquals("系统通知", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.unreadNotice.getVisibility());
        assertEquals(MessageUnreadInfo.ShowStyle.None, MessageCenter.getUnreadInfo().getShowStyle());
    }
}
