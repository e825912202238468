package app.wz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.OtherInfoActivity;
import cn.callalin.xiaomi.android.wz.config.CityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fuel price page (the oil/view route) shows the city's prices and the latest trend day, and keeps its topics when a refresh fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OilPriceFragmentTest {

    @Test
    public void showsPricesFromReply() throws Exception {
        // Only this job's requests are answered, so the start-up's city refreshes leave no state behind.
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            // One reply serves both the price query (data.list of label/price) and the trend (data.list of date/prices).
            server.serve("/api/open/oil/", "{\"success\":true,\"errorCode\":0,\"data\":{\"cityName\":\"南京\",\"cityCode\":\"" + CityConfig.getCityCode() + "\",\"list\":["
                    + "{\"label\":\"92#\",\"price\":7.41,\"date\":1700000000000,\"prices\":[{\"label\":\"92#\",\"price\":7.41},{\"label\":\"0#\",\"price\":7.02}]},"
                    + "{\"label\":\"95#\",\"price\":7.89,\"date\":1690000000000,\"prices\":[{\"label\":\"92#\",\"price\":7.2},{\"label\":\"0#\",\"price\":6.9}]}]}}");
            Activity current = Robolectric.buildActivity(Activity.class).setup().get();
            UrlOpener.open("http://wz.nav.callalin.cn/oil/view");
            Intent started = shadowOf(current).getNextStartedActivity();
            OtherInfoActivity page = Robolectric.buildActivity(OtherInfoActivity.class, started).setup().get();
            TableLayout today = null;
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                today = (TableLayout) page.findViewById(R.id.layout_today_oil);
                if (today != null && "7.89".equals(((TextView) ((TableRow) today.getChildAt(0)).getChildAt(3)).getText().toString())) break;
                Thread.sleep(50);
            }
            TableRow row = (TableRow) today.getChildAt(0);
            assertEquals("92#", ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals("7.41", ((TextView) row.getChildAt(1)).getText().toString());
            assertEquals("7.89", ((TextView) row.getChildAt(3)).getText().toString());
            // The latest trend day is the reply's first item, selected at the end of the chart.
            LinearLayout diesel = (LinearLayout) ((LinearLayout) page.findViewById(R.id.layout_oils)).getChildAt(1);
            assertEquals("0#", ((TextView) diesel.getChildAt(0)).getText().toString());
            assertEquals("7.02", ((TextView) diesel.getChildAt(1)).getText().toString());
            assertTrue(server.paths.contains("/api/open/weizhang/fuel.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void failedRefreshKeepsTheTopicsShown() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/weizhang/fuel.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"cursor\":\"2\",\"hasMore\":true,\"itemList\":[{\"topicId\":7,\"title\":\"油价又降了\"}]}}");
            Activity current = Robolectric.buildActivity(Activity.class).setup().get();
            UrlOpener.open("http://wz.nav.callalin.cn/oil/view");
            OtherInfoActivity page = Robolectric.buildActivity(OtherInfoActivity.class, shadowOf(current).getNextStartedActivity()).setup().get();
            PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.ui_framework__list);
            final ListView list = pull.getRefreshableView();
            java.util.concurrent.Callable<Boolean> shown = () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
            for (int i = 0; i < 5 && !shown.call(); i++) BitautoJobsTest.waitFor(shown);
            // The network fails; the list is refreshed as a pull would refresh it.
            server.serve("/api/open/weizhang/fuel.htm", 500, "");
            int requests = server.paths.size();
            pull.setRefreshing();
            java.util.concurrent.Callable<Boolean> refreshed = () -> server.paths.lastIndexOf("/api/open/weizhang/fuel.htm") >= requests && !pull.isRefreshing();
            for (int i = 0; i < 5 && !refreshed.call(); i++) BitautoJobsTest.waitFor(refreshed);
            assertTrue(server.paths.lastIndexOf("/api/open/weizhang/fuel.htm") >= requests);
            assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
