package com.solvino.qichebaojia.lib.serials.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialModelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The series page, opened as a serial row opens it, shows the price range, the overview tab's car rows and its bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SerialMainActivityTest {

    @Test
    public void seriesPageShowsThePriceRangeTheCarRowsAndTheBar() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/serial-summary.htm", ok + "{\"serialInfo\":{\"serialId\":31,\"serialName\":\"3系\",\"brandName\":\"宝马\"},"
                    + "\"carCategoryPrice\":{\"minSalePrice\":293900,\"maxSalePrice\":409900,\"years\":[\"2024\"],\"saleCategory\":[{\"name\":\"2.0T\",\"cartypes\":["
                    + "{\"cartypeId\":501,\"name\":\"325Li\",\"year\":\"2024\",\"minPrice\":293900,\"hasTaxCuts\":true},"
                    + "{\"cartypeId\":502,\"name\":\"330Li\",\"year\":\"2024\",\"minPrice\":339900}]}]}}}");
            server.serve("/series/count.htm", ok + "\"12\"}");
            server.serve("/article/list.htm", ok + "[]}");
            server.serve("/car-serial-reputation/reputation.htm", ok + "{}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SerialMainActivity.launch(from, 31);
            Intent intent = shadowOf(from).getNextStartedActivity();
            SerialMainActivity activity = Robolectric.buildActivity(SerialMainActivity.class, intent).setup().get();
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 200 && rows.indexOf("325Li") < 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                rows.setLength(0);
                collectRows(activity.findViewById(R.id.pager), rows);
            }
            assertEquals("29.39-40.99", ((TextView) activity.findViewById(R.id.price_range)).getText().toString());
            assertTrue(rows.toString(), rows.toString().startsWith("2024款 325Li|") && rows.toString().contains("|减税|29.39|万|加对比|购车计算|询底价|"));
            assertTrue(activity.findViewById(R.id.pager).getHeight() > 0);
            View bar = activity.findViewById(R.id.serial_main_bottom_view);
            assertShown(bar.findViewById(R.id.favorite_layout), bar.findViewById(R.id.query_price), bar.findViewById(R.id.share));
            assertEquals("收藏", ((TextView) bar.findViewById(R.id.favorite_text)).getText().toString());
            TextView title = activity.getTopBar().findViewById(R.id.title_view); // the manifest's label, not the app's name
            assertEquals("车系", title.getText().toString());
            BitautoJobsTest.assertOnScreen(title);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The 油耗 tab's 油耗详解 rows: the users' average beside 网友平均油耗 with its unit, the fuel cost beside 燃油费用. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi") // a 1080x2200 window
    public void oilTabPairsEachFigureWithItsLabel() throws Exception {
        String fuel = "{\"groupName\":\"2.0T\",\"fuel\":6.5,\"price\":352.8,\"userFuelCount\":3,\"ministryFuel\":6.1,\"withFuel\":6.9,\"cars\":[]}";
        View page = openTab(SerialMainTab.OIL_CONSUMPTION, "/car-serial-fuel/serial-fuel.htm", "[" + fuel + "," + fuel.replace("6.5", "7.1").replace("352.8", "390") + "]", "352");
        BitautoJobsTest.assertInRow(shown(page, "网友平均油耗"), shown(page, "6.5"), shown(page, "L/100km"));
        BitautoJobsTest.assertInRow(shown(page, "燃油费用"), shown(page, "352"));
    }

    /** The 口碑 tab: each car's score beside its stars, and a touch on 口碑报告 shows the report; with only a report, each topic's heading above its own text. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi") // a 1080x2200 window
    public void ratingsTabPutsScoresBesideStarsAndHeadingsAboveTheirText() throws Exception {
        String car = "{\"cartypeId\":501,\"name\":\"325Li\",\"year\":\"2024\",\"commentScoreAvg\":4.6,\"commentCount\":12,\"minGuidePrice\":31.99}";
        View page = openTab(SerialMainTab.RATING, "/car-serial-reputation/reputation.htm", "{\"commentScore\":{\"compositScore\":4.5},\"report\":{\"space\":\"后排宽敞\"},\"carList\":{\"saleCategory\":[{\"name\":\"2.0T\",\"cartypes\":["
                + car + "," + car.replace("325", "330").replace("4.6", "3.8") + "]}]}}", "4.6");
        View score = shown(page, "4.6");
        View row = score;
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        BitautoJobsTest.assertInRow(row.findViewById(R.id.rbScore), score);
        BitautoJobsTest.touch(shown(page, "口碑报告"));
        String drawn = BitautoJobsTest.drawnTexts(page);
        assertTrue(drawn, drawn.contains("　后排宽敞|") && !drawn.contains("4.6|"));
        page = openTab(SerialMainTab.RATING, "/car-serial-reputation/reputation.htm", "{\"report\":{\"space\":\"后排宽敞\",\"power\":\"起步有力\"}}", "　起步有力");
        BitautoJobsTest.assertAbove(shown(page, "空间"), shown(page, "　后排宽敞"));
        BitautoJobsTest.assertAbove(shown(page, "　后排宽敞"), shown(page, "动力"));
        BitautoJobsTest.assertAbove(shown(page, "动力"), shown(page, "　起步有力"));
    }

    /** The 油耗 tab's 竞争车油耗排行, reached by a touch, marks this series' row and no other. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi") // a 1080x2200 window
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the mark is drawn
    public void oilRankingMarksThisSeries() throws Exception {
        LocalApiServer server = new LocalApiServer();
        try {
            String car = "{\"serialId\":41,\"serialName\":\"A4L\",\"fuel\":\"6.9\"}";
            server.serve("/car-serial-fuel/level-fuel-ranking.htm", "{\"success\":true,\"errorCode\":0,\"data\":[" + car + "," + car.replace("41", "31").replace("A4L", "325Li") + "]}");
            View page = openTab(server, SerialMainTab.OIL_CONSUMPTION, "/car-serial-fuel/serial-fuel.htm", "[]", "竞争车油耗排行");
            BitautoJobsTest.touch(shown(page, "竞争车油耗排行"));
            BitautoJobsTest.waitFor(() -> shown(page, "325Li") != null);
            View self = shown(page, "325Li");
            while (!(self.getParent() instanceof android.widget.AbsListView)) {
                self = (View) self.getParent();
            }
            assertOnlyChosenMarked(self.findViewById(R.id.ivSelf), ((ViewGroup) self.getParent()).getChildAt(0)); // this series' row is marked, A4L's is not
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** As below, on a server of its own that stops on return. */
    private static View openTab(SerialMainTab tab, String path, String data, String word) throws Exception {
        LocalApiServer server = new LocalApiServer();
        try {
            return openTab(server, tab, path, data, word);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The series page opened at the tab, the path answered with the data; its window laid out at 1080x2200 and drawn once the word shows. */
    private static View openTab(LocalApiServer server, SerialMainTab tab, String path, String data, String word) throws Exception {
        BaseApi.setHostOverride(server.base());
        String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
        server.serve("/serial-summary.htm", ok + "{\"serialInfo\":{\"serialId\":31,\"serialName\":\"3系\"}}}");
        server.serve("/car-serial-reputation/reputation.htm", ok + "{}}");
        server.serve(path, ok + data + "}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SerialMainActivity.launch(from, 31, tab.ordinal());
        View page = Robolectric.buildActivity(SerialMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        BitautoJobsTest.waitFor(() -> shown(page, word) != null);
        BitautoJobsTest.drawnPixels(page);
        return page;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the colour dialogs are drawn
    public void picturesTabShowsEachCategorysTiles() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/serial-summary.htm", ok + "{\"serialInfo\":{\"serialId\":31,\"serialName\":\"3系\"}}}");
            server.serve("/car-serial-reputation/reputation.htm", ok + "{}}");
            server.serve("/car-image/list-category.htm", ok + "{\"imageCount\":40,\"firstCategoryLists\":[{\"count\":25,\"firstCategoryId\":1,"
                    + "\"firstCategoryName\":\"外观\",\"imageLists\":[{\"imgId\":1},{\"imgId\":2},{\"imgId\":3}]},"
                    + "{\"count\":15,\"firstCategoryId\":2,\"firstCategoryName\":\"内饰\",\"imageLists\":[{\"imgId\":4}]}]}}");
            server.serve("/car-image/get-image-count.htm", ok + "{\"colorChildren\":[{\"colorId\":0,\"colorName\":\"全部\"},{\"colorId\":3,\"colorName\":\"白色\",\"colorValue\":\"#FFFFFF\"}]}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SerialMainActivity.launch(from, 31);
            SerialMainActivity activity = Robolectric.buildActivity(SerialMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
            StringBuilder shown = new StringBuilder();
            android.support.v7.widget.RecyclerView first = null;
            for (int i = 0; i < 200 && first == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                View images = activity.findViewById(R.id.recyclerImage);
                android.support.v7.widget.RecyclerView grid = images == null ? null : (android.support.v7.widget.RecyclerView) ((ViewGroup) images).getChildAt(0);
                first = grid != null && grid.getChildCount() == 4 ? grid : null;
            }
            collectTexts(first, shown);
            assertEquals("外观|25>|", shown.toString());
            // the category tile and its three picture tiles, each with room to tap
            assertShown(first.getChildAt(0), first.getChildAt(1), first.getChildAt(2), first.getChildAt(3));
            assertTrue(first.getChildAt(3) instanceof android.widget.ImageView);
            // 颜色 opens the colour list at the right, its words readable on its window
            shadowOf(activity).clickMenuItem(R.id.choose_car_color);
            shadowOf(Looper.getMainLooper()).idle();
            assertFirstColourReadable();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            // the category tile opens the category's picture page, whose grid shows the served pictures
            server.serve("/car-image/list-by-page.htm", ok + "{\"hasMore\":false,\"itemList\":[{\"imgId\":5},{\"imgId\":6}]}}");
            first.getChildAt(0).performClick();
            com.solvino.qichebaojia.lib.serials.TuPianCategoryActivity category = Robolectric.buildActivity(
                    com.solvino.qichebaojia.lib.serials.TuPianCategoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ViewGroup pictures = ((com.solvino.qichebaojia.lib.widget.PullToRefreshPageGridView) category.findViewById(R.id.gvTuPian)).getRefreshableView();
            for (int i = 0; i < 200 && pictures.getChildCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertShown(pictures.getChildAt(0), pictures.getChildAt(1));
            assertTrue(pictures.getChildAt(1).getGlobalVisibleRect(new android.graphics.Rect()));
            // the category page's own 颜色 opens its colour dialog
            BitautoJobsTest.touch(category.findViewById(R.id.menu_color));
            assertFirstColourReadable();
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static void assertFirstColourReadable() {
        android.widget.ListView colours = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.colorsListView);
        BitautoJobsTest.assertReadable((TextView) colours.getChildAt(0).findViewById(R.id.tvColorName));
        // 全部, the colour in use, is marked; 白色, the last, is not
        assertOnlyChosenMarked(colours.getChildAt(0).findViewById(R.id.colorSelectedIv), colours.getChildAt(colours.getChildCount() - 1));
    }

    /** Draws the mark's window: the chosen row's mark shows, larger than a few pixels, in a colour drawn nowhere in the unchosen row. */
    public static void assertOnlyChosenMarked(View chosenMark, View unchosenRow) {
        View window = chosenMark.getRootView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        assertShown(chosenMark);
        assertTrue(chosenMark.getWidth() + "x" + chosenMark.getHeight(), chosenMark.getWidth() > 8 && chosenMark.getHeight() > 8);
        int mark = BitautoJobsTest.pixelAtCentre(drawn, chosenMark);
        int[] at = new int[2];
        unchosenRow.getLocationInWindow(at);
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + unchosenRow.getWidth(), drawn.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + unchosenRow.getHeight(), drawn.getHeight()); y++) {
                assertTrue("the unchosen row has the mark's " + Integer.toHexString(mark) + " at " + x + "," + y, drawn.getPixel(x, y) != mark);
            }
        }
    }

    /** Texts of the laid-out car rows; each of a row's controls must have room. */
    private static void collectRows(View view, StringBuilder out) {
        if (view instanceof SerialModelView && view.getHeight() > 0) {
            assertShown(view.findViewById(R.id.add_to_or_remove_from_pks), view.findViewById(R.id.calculate), view.findViewById(R.id.query_price));
            collectTexts(view, out);
            out.append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void assertShown(View... views) {
        for (View v : views) {
            assertTrue(v + " " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
    }
}
