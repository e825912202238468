package com.solvino.qichebaojia.lib.carmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;

import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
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

    /** A touch on the tab's SUV tile opens the SUV browser under its title; a touch on 硬派SUV asks for that label and lists what comes back. */
    @Test
    @Config(qualifiers = "w1080dp-h2200dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void suvTileOpensTypeTabsThatAskForTheirLabel() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/suv-function-xuan-che.htm", rows("途观L"));
            Activity suv = open(carTab(server), R.id.vEntry, "SUV");
            // the screen loads 全部 when its column selects 全部 and again on creating its list: both answers land before the next
            BitautoJobsTest.waitFor(() -> shown(suv.getWindow().getDecorView(), "途观L") != null
                    && server.requestUris.toString().split("suv-function-xuan-che").length > 2);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            BitautoJobsTest.assertOnScreen(shown(suv.findViewById(R.id.tvActionBarTitle), "SUV")); // its own top row, no theme bar
            BitautoJobsTest.assertReadable(shown(suv.getWindow().getDecorView(), "按功能")); // the chosen tab's word
            server.serve("/suv-function-xuan-che.htm", rows("牧马人"));
            BitautoJobsTest.touch(shown(suv.getWindow().getDecorView(), "硬派SUV"));
            BitautoJobsTest.waitFor(() -> shown(suv.getWindow().getDecorView(), "牧马人") != null);
            BitautoJobsTest.assertOnScreen(shown(suv.getWindow().getDecorView(), "牧马人"));
            assertTrue(server.requestUris.toString(), server.requestUris.toString().matches(".*suv-function-xuan-che.htm[^,]*labelId=11.*"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A touch on the tab's 新能源 tile opens the new-energy list under its title; a touch on 纯电动 asks for that type and lists what comes back under its question and answer, which 全部电动车 hides. */
    @Test
    @Config(qualifiers = "w1080dp-h2200dp")
    public void newEnergyTileOpensTypeTabsThatAskForTheirType() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/serial-electricity.htm", rows("秦PLUS"));
            Activity energy = open(carTab(server), R.id.vEntry, "新能源");
            // the screen loads 全部 on opening and again when its column selects 全部: both answers land before the next
            BitautoJobsTest.waitFor(() -> shown(energy.getWindow().getDecorView(), "秦PLUS") != null
                    && server.requestUris.toString().split("serial-electricity").length > 2);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTitle(energy, "新能源");
            server.serve("/serial-electricity.htm", rows("Model 3"));
            BitautoJobsTest.touch(shown(energy.getWindow().getDecorView(), "纯电动"));
            BitautoJobsTest.waitFor(() -> shown(energy.getWindow().getDecorView(), "Model 3") != null);
            BitautoJobsTest.assertOnScreen(shown(energy.getWindow().getDecorView(), "Model 3"));
            assertTrue(server.requestUris.toString(), server.requestUris.toString().matches(".*serial-electricity.htm[^,]*type=1.*"));
            View window = energy.getWindow().getDecorView();
            BitautoJobsTest.drawnTexts(window);
            int[] question = new int[2], answer = new int[2];
            shown(window, "什么是纯电动车?").getLocationOnScreen(question);
            shown(window, energy.getString(R.string.bj__bev_baike)).getLocationOnScreen(answer);
            assertTrue(question[1] + " over " + answer[1], question[1] < answer[1]); // the question over its answer
            BitautoJobsTest.touch(shown(window, "全部电动车"));
            assertNull(shown(window, "什么是纯电动车?")); // hidden with its block on 全部
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A touch on the tab's 新车上市 tile opens the new cars with their back mark and title drawn in a row at the top. */
    @Test
    @Config(qualifiers = "w1080dp-h2200dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void newCarTileOpensUnderItsBackMarkAndTitle() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            Activity newCars = open(carTab(server), R.id.vEntry, "新车上市");
            View back = newCars.findViewById(R.id.ibtnBack);
            TextView title = shown(newCars.getWindow().getDecorView(), "上市新车");
            android.graphics.Bitmap drawn = BitautoJobsTest.drawnPixels(newCars.getWindow().getDecorView());
            BitautoJobsTest.assertOnScreen(back, title);
            int[] backAt = new int[2], titleAt = new int[2];
            back.getLocationInWindow(backAt);
            title.getLocationInWindow(titleAt);
            assertTrue(backAt[1] + "," + titleAt[1], backAt[1] < 200 && titleAt[1] < 200);
            assertTrue(android.graphics.Color.red(BitautoJobsTest.pixelAtCentre(drawn, back)) < 0x80); // the dark mark, drawn
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A touch on the tab's 省油 label opens the label results under their title. */
    @Test
    @Config(qualifiers = "w1080dp-h2200dp")
    public void labelOpensItsResultsUnderTheirTitle() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            assertTitle(open(carTab(server), R.id.vTags, "省油"), "标签选车详情");
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A finger drawn down the tab's letter bar shows the letter under it in the float and moves the list to that letter's brands. */
    @Test
    @Config(qualifiers = "w1080dp-h2200dp")
    public void letterBarDragShowsTheLetterAndMovesTheList() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("get-grouped-brand", letterGroups()); // named first, it wins over carTab's one brand
            Activity tab = carTab(server);
            View window = tab.getWindow().getDecorView();
            BitautoJobsTest.waitFor(() -> BitautoJobsTest.drawnTexts(window).contains("A牌|"));
            assertNull(shown(window, "Z牌"));
            View bar = tab.findViewById(R.id.letter_index_bar);
            BitautoJobsTest.assertOnScreen(bar);
            dragDown(bar, false);
            TextView letter = (TextView) tab.findViewById(R.id.tvLetterShow);
            BitautoJobsTest.drawnTexts(window);
            BitautoJobsTest.assertOnScreen(letter);
            assertEquals("Z", letter.getText().toString());
            dragDown(bar, true);
            assertTrue(BitautoJobsTest.drawnTexts(window), BitautoJobsTest.drawnTexts(window).contains("Z牌|"));
            BitautoJobsTest.assertOnScreen(shown(window, "Z牌"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The server's grouped brands: two a letter, X牌 and X车, for each letter A to Z. */
    public static String letterGroups() {
        StringBuilder groups = new StringBuilder();
        for (char c = 'A'; c <= 'Z'; c++) {
            groups.append(groups.length() == 0 ? "" : ",").append("{\"firstLetter\":\"").append(c).append("\",\"lists\":[{\"id\":").append((int) c)
                    .append(",\"name\":\"").append(c).append("牌\"},{\"id\":").append(c + 100).append(",\"name\":\"").append(c).append("车\"}]}");
        }
        return "{\"success\":true,\"errorCode\":0,\"data\":[" + groups + "]}";
    }

    /** A finger put down at the top of the view and drawn, through the window, to its bottom edge (a letter bar's last letter); lifted there if lift. */
    public static void dragDown(View view, boolean lift) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        BitautoJobsTest.drag(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 9f - 1, 0, view.getHeight() / 9f, lift);
    }

    /** The 买车 tab's brand page, alone (the home screen's pull-to-refresh would keep a touch's clock from running on), once its header shows. */
    private static Activity carTab(LocalApiServer server) throws Exception {
        server.serve("/car-basic/get-grouped-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"firstLetter\":\"B\",\"lists\":[{\"id\":3,\"name\":\"宝马\"}]}]}");
        server.serve("/recommend/get-home-data.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"homeTag\":[{\"id\":\"suv\",\"name\":\"SUV\",\"type\":\"native\"},"
                + "{\"id\":\"newEnergy\",\"name\":\"新能源\",\"type\":\"native\"},{\"id\":\"newCar\",\"name\":\"新车上市\",\"type\":\"native\"}],\"hotSerial\":[{\"id\":101,\"name\":\"朗逸\"}],"
                + "\"biaoqian\":[{\"labelId\":1,\"labelName\":\"省油\"}],\"duihao\":[{\"labelId\":11,\"labelName\":\"紧凑型车\"}]}}");
        android.support.v4.app.FragmentActivity tab = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BrandIndexFragment()).commitNow();
        // the header is bound twice, by its own load and by the reload of the pull that the refresh prompt starts, and a
        // rebind drops a touch's pending click: the main looper runs a task at a time until both binds have set their adapter
        android.support.v7.widget.RecyclerView tags = tab.findViewById(R.id.vTags);
        java.util.Set<Object> bound = new java.util.HashSet<>();
        for (int i = 0; i < 300 && bound.size() < 2; i++, Thread.sleep(10)) {
            while (!shadowOf(Looper.getMainLooper()).isIdle() && bound.size() < 2) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (tags.getAdapter() != null) {
                    bound.add(tags.getAdapter());
                }
            }
        }
        BitautoJobsTest.waitFor(() -> shown(tab.findViewById(R.id.vTags), "省油") != null);
        return tab;
    }

    /** Touches the header's tile or label that reads the words, and opens the screen it starts. */
    private static Activity open(Activity tab, int list, String words) throws Exception {
        BitautoJobsTest.touch((View) shown(tab.findViewById(list), words).getParent());
        Intent next = shadowOf(tab).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // a tab column takes no touch while its 200 ms opening animation runs
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return opened;
    }

    /** The action bar shows the title on screen. */
    private static void assertTitle(Activity activity, String title) {
        BitautoJobsTest.assertOnScreen(shown(activity.getWindow().getDecorView().findViewById(R.id.action_bar), title));
    }

    /** One page of series rows: the series named. */
    private static String rows(String name) {
        return "{\"success\":true,\"errorCode\":0,\"data\":[{\"serialId\":51,\"serialName\":\"" + name + "\"}],\"paging\":{\"page\":1,\"total\":1}}";
    }

    /** The shown text view, under the view, that reads the words. */
    public static TextView shown(View view, String words) {
        if (view instanceof TextView && words.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((android.view.ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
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
