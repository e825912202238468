package com.solvino.qichebaojia.libapp.cxk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The simple series page lists the series' on-sale cars by group, each row with its ask-price button, which a finger tap opens; a finger on a row opens its car page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class SimpleSerialActivityTest {

    @Test
    public void onSaleRowsShowTheirAskPriceButton() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("get-serial-base-info.htm", ok + "{\"serialId\":31,\"serialName\":\"3系\"}}");
            server.serve("get-car-category-price.htm", ok + "{\"years\":[\"2024\"],\"noSaleCategory\":[],\"saleCategory\":["
                    + "{\"name\":\"2.0T\",\"year\":\"2024\",\"cartypes\":[{\"cartypeId\":501,\"name\":\"325Li\",\"year\":\"2024\",\"saleStatus\":0,\"minGuidePrice\":349900},"
                    + "{\"cartypeId\":502,\"name\":\"330Li\",\"year\":\"2024\",\"saleStatus\":0,\"minGuidePrice\":399900}]}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleSerialActivity.class)
                    .putExtra("serialId", 31).putExtra("serialName", "3系").putExtra("cityCode", "320100");
            SimpleSerialActivity activity = Robolectric.buildActivity(SimpleSerialActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvYearCar);
            for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() < 3); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View row = null;
            for (int i = 0; i < list.getChildCount() && row == null; i++) {
                View button = list.getChildAt(i).findViewById(R.id.llBtnXundijia);
                if (button instanceof LinearLayout && ((LinearLayout) button).getChildCount() > 0) {
                    row = list.getChildAt(i);
                }
            }
            assertNotNull(row);
            assertEquals("2024款 325Li", ((TextView) row.findViewById(R.id.tvCarName)).getText().toString());
            Button ask = (Button) ((LinearLayout) row.findViewById(R.id.llBtnXundijia)).getChildAt(0);
            assertEquals("询底价", ask.getText().toString());
            View back = activity.findViewById(R.id.ibtnBack);
            assertTrue(ask.getWidth() > 0 && ask.getHeight() > 0 && back.getWidth() > 0 && back.getHeight() > 0);
            // a finger on the button reaches the row's ask-price listener
            BitautoJobsTest.touch(ask);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(AskAboutFloorPriceActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(501, started.getIntExtra("cartypeId", 0));

            // A finger on the priced car's row opens the simple car page, titled with the car under its back button at the top, its dealers under the sort tabs.
            server.serve("get-local-and-near-price.htm", ok + "{\"localData\":[{\"dealerId\":7,\"dealerName\":\"南京宝马\",\"minPrice\":329900},"
                    + "{\"dealerId\":8,\"dealerName\":\"金陵宝马\",\"minPrice\":331900}],\"nearData\":[]},\"paging\":{\"page\":1,\"total\":2,\"pageSize\":20}}");
            BitautoJobsTest.touch(row.findViewById(R.id.tvCarName));
            SimpleCarActivity car = Robolectric.buildActivity(SimpleCarActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ListView dealers = (ListView) car.findViewById(R.id.lvDealers);
            for (int i = 0; i < 200 && dealers.getChildCount() < 3; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, dealers.getAdapter().getCount() - dealers.getHeaderViewsCount() - dealers.getFooterViewsCount());
            assertEquals("价格最低", ((TextView) car.findViewById(R.id.tvDealerSortByPrice)).getText().toString());
            for (int id : new int[] {R.id.ibtnBack, R.id.tvDealerSortByGeneralRank, R.id.tvDealerSortByPrice, R.id.tvDealerSortByDistance}) {
                View v = car.findViewById(id);
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
            }
            assertTrue(dealers.getChildAt(dealers.getHeaderViewsCount()).getGlobalVisibleRect(new Rect()));
            TextView title = (TextView) car.findViewById(R.id.tvActionBarTitle);
            assertEquals("2024款 325Li", title.getText().toString());
            assertTrue(title.getBottom() <= car.findViewById(R.id.flFragment).getTop());
            BitautoJobsTest.touch(car.findViewById(R.id.ibtnBack));
            assertTrue(car.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A dealers' next page that comes without paging appends its row and hides the load-more footer. */
    @Test
    public void nextDealerPageWithoutPagingIsAppended() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("get-local-and-near-price.htm", ok + "{\"localData\":[{\"dealerId\":7,\"dealerName\":\"南京宝马\",\"minPrice\":329900},"
                    + "{\"dealerId\":8,\"dealerName\":\"金陵宝马\",\"minPrice\":331900}],\"nearData\":[]},\"paging\":{\"page\":1,\"total\":3,\"pageSize\":2}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleCarActivity.class)
                    .putExtra("cartypeId", 501).putExtra("serialId", 31).putExtra("cartypeName", "2024款 325Li")
                    .putExtra("serialName", "3系").putExtra("cityCode", "320100");
            SimpleCarActivity car = Robolectric.buildActivity(SimpleCarActivity.class, intent).setup().get();
            ListView dealers = (ListView) car.findViewById(R.id.lvDealers);
            BitautoJobsTest.waitFor(() -> dealers.getAdapter() != null
                    && dealers.getAdapter().getCount() - dealers.getHeaderViewsCount() - dealers.getFooterViewsCount() == 2);
            View more = car.findViewById(R.id.j_listview_footer);
            assertEquals(View.VISIBLE, more.getVisibility());

            server.serve("get-local-and-near-price.htm", ok + "{\"localData\":[{\"dealerId\":9,\"dealerName\":\"苏州宝马\",\"minPrice\":333900}],\"nearData\":[]}}");
            more.performClick();
            BitautoJobsTest.waitFor(() -> dealers.getAdapter().getCount() - dealers.getHeaderViewsCount() - dealers.getFooterViewsCount() == 3);
            assertEquals(3, dealers.getAdapter().getCount() - dealers.getHeaderViewsCount() - dealers.getFooterViewsCount());
            assertEquals(View.GONE, more.getVisibility());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
