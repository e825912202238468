package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.buyer.BuyerListScreensTest;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportDealerActivity;
import cn.callalin.wz.android.app.MyApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A dealer's received enquiries: rows from the server; one without a listing opens the dealer's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ReceivedEnquiriesActivityTest {

    @Test
    public void enquiriesAreListedAndOneWithoutListingOpensTheDealer() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/clue/received-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"clueId\":1,\"productId\":9,\"productName\":\"2018款 GLS450\","
                    + "\"userName\":\"王先生\",\"userPhone\":\"13800000000\"},{\"clueId\":2,\"brandId\":3,\"seriesId\":4,"
                    + "\"seriesName\":\"X5\",\"note\":\"已回电\"}]}");
            ReceivedEnquiriesActivity.start(RuntimeEnvironment.getApplication(), 66);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(ReceivedEnquiriesActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list_view);
            BuyerListScreensTest.waitForRows(list, 2);
            assertNotNull(server.requests.toString(), server.find("GET /api/open/clue/received-list.htm?page=1"));
            assertEquals("王先生  13800000000",
                    ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_enquiry_user)).getText().toString());
            assertEquals("备注：已回电",
                    ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_enquiry_remark)).getText().toString());
            list.performItemClick(null, 1, 1);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ParallelImportDealerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(66L, next.getLongExtra("dealer_id", 0));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void pullToRefreshWithMorePagesBringsTheLoadMoreFooterBack() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/clue/received-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"clueId\":1,\"userName\":\"王先生\"}]}");
            ReceivedEnquiriesActivity activity = Robolectric.buildActivity(ReceivedEnquiriesActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list_view);
            BuyerListScreensTest.waitForRows(list, 1);
            for (int i = 0; i < 300 && list.getFooterViewsCount() > 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            StringBuilder page = new StringBuilder();
            for (int i = 1; i <= 20; i++) {
                page.append(i > 1 ? "," : "").append("{\"clueId\":").append(i).append(",\"userName\":\"用户").append(i).append("\"}");
            }
            server.serve("/api/open/clue/received-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[" + page + "]}");
            activity.initData();
            for (int i = 0; i < 300 && list.getFooterViewsCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(20, list.getCount() - list.getFooterViewsCount());
            assertEquals(1, list.getFooterViewsCount());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
