package com.solvino.qichebaojia.lib.carmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;

import cn.callalin.android.core.api.LocalApiServer;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The 买车 tab of the home screen lists the brands that the server sends, grouped by letter, and refreshes the stored recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BrandIndexTabTest {

    @Test
    public void carTabListsTheServersBrands() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/car-basic/get-grouped-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"firstLetter\":\"B\",\"lists\":[{\"id\":3,\"name\":\"宝马\"},{\"id\":4,\"name\":\"本田\"}]},"
                    + "{\"firstLetter\":\"F\",\"lists\":[{\"id\":7,\"name\":\"丰田\"}]}]}");
            server.serve("/v2/car-search/search.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"count\":0}}");
            server.serve("/hot-recommend.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"brands\":\"3\",\"serials\":\"101\","
                    + "\"matchNewPublishSerials\":\"102\",\"matchPriceSerials\":\"103\",\"matchNewEnergySerials\":\"104\"}}");
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            HomeActivity.launchAtTab(home, 1);
            Intent tab = shadowOf(home).getNextStartedActivity();
            controller.newIntent(tab);

            PinnedHeaderListView list = null;
            for (int i = 0; i < 100 && (list == null || list.getAdapter().getCount() < 4); i++) {
                step();
                for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                    for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                        if (child instanceof BrandIndexFragment && child.getView() != null) {
                            list = (PinnedHeaderListView) child.getView().findViewById(R.id.brand_list_view);
                        }
                    }
                }
                Thread.sleep(50);
            }
            StringBuilder shown = new StringBuilder();
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                android.view.View row = adapter.getView(i, null, list);
                appendTexts(row, shown);
            }
            assertTrue(shown.toString(), shown.toString().contains("宝马|"));
            assertTrue(shown.toString(), shown.toString().contains("丰田|"));
            assertTrue(shown.indexOf("本田") < shown.indexOf("丰田"));
            // the first list refreshes the stored recommendations, each from its own field
            for (int i = 0; i < 100 && PreferencePriceUtil.getUserInfoPrefs().bjRecommendNewEnergySerials().get().isEmpty(); i++) {
                step();
                Thread.sleep(50);
            }
            assertEquals("104", PreferencePriceUtil.getUserInfoPrefs().bjRecommendNewEnergySerials().get());
            assertEquals("102", PreferencePriceUtil.getUserInfoPrefs().bjRecommendNewSerials().get());
            home.finish(); // its location task answers up to 6 s later: a finished screen ignores it, so it can't reach a later test
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static void appendTexts(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                appendTexts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper a frame at a time: the home tab's pull-to-refresh scroll re-posts itself until its time is up. */
    private static void step() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
        for (int j = 0; j < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); j++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
