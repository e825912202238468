package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.CityConfig;

import app.wz.ui.KillerRankFragment;
import rank.CityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RanksActivityTest {

    @Test
    public void pickedCityIsStoredAndShownInTheTitle() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        RanksActivity activity = Robolectric.buildActivity(RanksActivity.class).setup().get();
        Button city = (Button) activity.findViewById(R.id.btn_title_bar_right);

        city.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, new Intent());
        Intent picked = new Intent().putExtra("RESULT_CITY_CODE", "320100").putExtra("RESULT_CITY_NAME", "南京");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);

        assertEquals("320100", CityConfig.getCityCode());
        assertEquals("南京", city.getText().toString());
    }

    @Test
    public void killerBoardPutsTheTopThreeAboveTheList() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/rank/killer.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"carno\":\"苏A1\",\"fine\":900},"
                    + "{\"carno\":\"苏A2\",\"fine\":800},{\"carno\":\"苏A3\",\"fine\":700},{\"carno\":\"苏A4\",\"fine\":600,\"rank\":4}]}");
            CityConfig.setCityCode("320100");
            RanksActivity activity = Robolectric.buildActivity(RanksActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.view_pager_content)).setCurrentItem(2, false);

            ListView list = null;
            for (int i = 0; i < 100 && list == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof KillerRankFragment && fragment.getView() != null && ((ViewFlipper) fragment.getView()).getDisplayedChild() == 1) {
                        list = (ListView) fragment.getView().findViewById(R.id.list_view);
                    }
                }
                Thread.sleep(50);
            }
            LinearLayout top = (LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.layout_top_3);
            assertEquals(3, top.getChildCount());
            assertEquals("苏A1", ((TextView) top.getChildAt(0).findViewById(R.id.tv_car_no)).getText().toString());
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("苏A4", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_car_no)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The city board answers with no rows while the device is online: the retry view shows, not the spinner. */
    @Test
    public void emptyCityBoardShowsTheRetryView() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/rank/city.htm", "{\"success\":true,\"errorCode\":0,\"data\":[]}");
            CityConfig.setCityCode("320100");
            RanksActivity activity = Robolectric.buildActivity(RanksActivity.class).setup().get();
            assertEquals(2, displayedChildOnceLoaded(activity, CityFragment.class));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The killer board answers with no rows while the device is online: the retry view shows, not the spinner. */
    @Test
    public void emptyKillerBoardShowsTheRetryView() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/rank/killer.htm", "{\"success\":true,\"errorCode\":0,\"data\":[]}");
            CityConfig.setCityCode("320100");
            RanksActivity activity = Robolectric.buildActivity(RanksActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.view_pager_content)).setCurrentItem(2, false);
            assertEquals(2, displayedChildOnceLoaded(activity, KillerRankFragment.class));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static int displayedChildOnceLoaded(RanksActivity activity, Class<?> page) throws Exception {
        int child = 0;
        for (int i = 0; i < 100 && child == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    child = ((ViewFlipper) fragment.getView()).getDisplayedChild();
                }
            }
            Thread.sleep(50);
        }
        return child;
    }
}
