package com.solvino.qichebaojia.lib.paihangbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest;
import com.solvino.qichebaojia.lib.xuanche.view.McBjIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 排行榜 shows its 销量 / 关注 / 降价 tabs below the action bar, and a finger on 关注 selects it and lists its series, the first three marked apart; its price tabs show each range whole, a touch on one opening that range's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class PaiHangBangActivityTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the medals are drawn as pixels
    public void aTouchOnAttentionSelectsIt() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/serial-attention-ranking.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"serialId\":1,\"serialName\":\"甲车\"},"
                    + "{\"serialId\":2,\"serialName\":\"乙车\"},{\"serialId\":3,\"serialName\":\"丙车\"}]}");
            PaiHangBangActivity activity = Robolectric.buildActivity(PaiHangBangActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View attention = activity.findViewById(R.id.tvStare);
            assertFalse(attention.isSelected());
            BitautoJobsTest.touch(attention);
            assertTrue(attention.isSelected() && !activity.findViewById(R.id.tvSale).isSelected());
            android.widget.TextView sale = activity.findViewById(R.id.tvSale), stare = (android.widget.TextView) attention;
            int chosen = wordColour(stare), other = wordColour(sale); // the chosen tab's word drawn apart from the others
            assertTrue(Integer.toHexString(chosen) + " vs " + Integer.toHexString(other), Math.abs(android.graphics.Color.red(chosen) - android.graphics.Color.red(other))
                    + Math.abs(android.graphics.Color.green(chosen) - android.graphics.Color.green(other)) + Math.abs(android.graphics.Color.blue(chosen) - android.graphics.Color.blue(other)) > 120);
            BitautoJobsTest.assertReadable(stare, 4.5);
            BitautoJobsTest.assertReadable(sale, 4.5);
            BitautoJobsTest.touch(sale);
            assertEquals(Integer.toHexString(chosen) + " " + Integer.toHexString(other), Integer.toHexString(wordColour(sale)) + " " + Integer.toHexString(wordColour(stare))); // and the other way round
            BitautoJobsTest.touch(attention);
            View decor = activity.getWindow().getDecorView();
            // the 总榜 page's rows, not those of the next range's page that the pager loads beside it, off screen
            BitautoJobsTest.waitFor(() -> BrandIndexTabTest.shown(decor, "丙车") != null && BrandIndexTabTest.shown(decor, "丙车").getGlobalVisibleRect(new android.graphics.Rect()));
            String[] names = {"甲车", "乙车", "丙车"};
            View[] medals = new View[names.length];
            for (int i = 0; i < names.length; i++) {
                for (View row = BrandIndexTabTest.shown(decor, names[i]); medals[i] == null; row = (View) row.getParent()) {
                    medals[i] = row.findViewById(R.id.tvRank);
                }
            }
            assertMarksApart(medals);
            android.widget.TextView range = BrandIndexTabTest.shown(decor, "8-10万"); // a price tab: its word whole on one line, a touch opens its page
            assertTrue(range.getLineCount() + " lines, " + range.getLayout().getEllipsisCount(0) + " cut, in " + range.getWidth() + " px", range.getLineCount() == 1 && range.getLayout().getEllipsisCount(0) == 0);
            BitautoJobsTest.touch(range);
            BitautoJobsTest.waitFor(() -> server.requestUris.toString().contains("minPrice=80000&maxPrice=100000"));
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("minPrice=80000&maxPrice=100000") && ((View) range.getParent()).isSelected());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void aLevelAskedWhileTheTabsStillSlideIsSelected() {
        McBjIndicator levels = shownIndicator(android.widget.LinearLayout.HORIZONTAL);
        java.util.List<McBjIndicator.McTab> tabs = levelTabs();
        levels.setTabs(tabs); // as the page builds its level tabs, and the level chosen on another page comes at once
        levels.setSelectPosition(3);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(levels.getChildAt(3).isSelected() && !levels.getChildAt(0).isSelected());
    }

    @Test
    public void tabsSetAgainWhileTheBarStillSlidesAreSelected() {
        McBjIndicator levels = shownIndicator(android.widget.LinearLayout.HORIZONTAL);
        java.util.List<McBjIndicator.McTab> tabs = levelTabs(), again = new java.util.ArrayList<>();
        again.add(tabs.get(0));
        again.add(tabs.get(1));
        levels.setTabs(tabs, 4);
        levels.setTabs(again, 1); // a reload's tabs come while the bar still slides to the first load's tab
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(levels.getChildAt(1).isSelected() && !levels.getChildAt(0).isSelected());
    }

    @Test
    public void theBarSlidesFromTheTabThatSetTabsSelected() {
        McBjIndicator levels = shownIndicator(android.widget.LinearLayout.VERTICAL); // as the pages' layouts set it
        java.util.List<McBjIndicator.McTab> tabs = levelTabs();
        levels.setTabs(tabs, 3); // the page opens on 紧凑型车
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        levels.getChildAt(4).performClick();
        final android.graphics.Rect[] bar = new android.graphics.Rect[1];
        levels.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(levels.getWidth(), levels.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(android.graphics.Rect r, android.graphics.Paint paint) {
                bar[0] = new android.graphics.Rect(r); // the bar is drawn last, over the tabs
            }
        });
        View from = levels.getChildAt(3);
        assertTrue(bar[0] + " " + from.getTop(), bar[0].centerY() > from.getTop() && bar[0].centerY() < from.getBottom()); // the slide to 中型车 starts at 紧凑型车
    }

    @Test
    public void aTouchSelectsATabMadeWithoutAPosition() {
        McBjIndicator levels = shownIndicator(android.widget.LinearLayout.VERTICAL);
        java.util.List<McBjIndicator.McTab> tabs = new java.util.ArrayList<>();
        for (String name : new String[]{"全部", "微型车", "小型车"}) {
            tabs.add(new McBjIndicator.McTab(0xFFFF4649, name)); // colour and title only
        }
        levels.setTabs(tabs);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        BitautoJobsTest.touch(levels.getChildAt(2));
        assertTrue(levels.getChildAt(2).isSelected() && !levels.getChildAt(0).isSelected());
    }

    /** An indicator alone on a screen, in the given orientation. */
    private static McBjIndicator shownIndicator(int orientation) {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        McBjIndicator levels = new McBjIndicator(activity);
        levels.setOrientation(orientation);
        activity.setContentView(levels);
        return levels;
    }

    /** The level tabs, each made with its index as position. */
    private static java.util.List<McBjIndicator.McTab> levelTabs() {
        java.util.List<McBjIndicator.McTab> tabs = new java.util.ArrayList<>();
        for (String name : new String[]{"全部", "微型车", "小型车", "紧凑型车", "中型车"}) {
            tabs.add(new McBjIndicator.McTab(0xFFFF4649, tabs.size(), name));
        }
        return tabs;
    }

    /** The colour of the word's glyphs as drawn: the pixel inside its box that stands most apart from the ground at its corner. Native graphics only. */
    static int wordColour(android.widget.TextView word) {
        android.graphics.Bitmap drawn = BitautoJobsTest.drawnPixels(word.getRootView());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        int ground = drawn.getPixel(at[0] + 1, at[1] + 1), colour = ground;
        for (int x = at[0]; x < at[0] + word.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + word.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                if (com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest.contrast(pixel, ground) > com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest.contrast(colour, ground)) {
                    colour = pixel;
                }
            }
        }
        return colour;
    }

    /** Each mark is drawn larger than a few pixels on its laid-out window, each in a colour of its own. Native graphics only. */
    public static void assertMarksApart(View... marks) {
        android.graphics.Bitmap drawn = BitautoJobsTest.drawnPixels(marks[0].getRootView());
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (View mark : marks) {
            BitautoJobsTest.assertOnScreen(mark);
            assertTrue(mark + " " + mark.getWidth() + "x" + mark.getHeight(), mark.getWidth() > 8 && mark.getHeight() > 8);
            colours.add(BitautoJobsTest.pixelAtCentre(drawn, mark));
        }
        assertEquals(colours.toString(), marks.length, colours.size());
    }
}
