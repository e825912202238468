package com.solvino.qichebaojia.lib.chexingku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 品牌大全 lists the server's brands by letter, each of a letter's brands in its grid, under a letter bar at its right edge; a finger on the bar moves the list to the letter. Its title and back mark read on the dark action bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1080dp-h2200dp")
public class BrandAllActivityTest {

    @Test
    public void listsTheBrandsAndALetterMovesTheList() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/car-basic/get-grouped-brand.htm", BrandIndexTabTest.letterGroups());
            // nothing in the app opens the screen: its own intent, with no extra
            View window = Robolectric.buildActivity(BrandAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrandAllActivity.class))
                    .setup().get().getWindow().getDecorView();
            BitautoJobsTest.waitFor(() -> BitautoJobsTest.drawnTexts(window).contains("B牌|"));
            BitautoJobsTest.assertOnScreen(window.findViewById(R.id.lvBrandAll), BrandIndexTabTest.shown(window, "A牌"), BrandIndexTabTest.shown(window, "A车"), BrandIndexTabTest.shown(window, "B牌"));
            assertNull(BrandIndexTabTest.shown(window, "Z牌"));
            BrandIndexTabTest.dragDown(window.findViewById(R.id.letterIndexBar), true);
            assertTrue(BitautoJobsTest.drawnTexts(window), BitautoJobsTest.drawnTexts(window).contains("Z牌|"));
            BitautoJobsTest.assertOnScreen(BrandIndexTabTest.shown(window, "Z牌"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleAndBackMarkAreReadableOnTheBar() {
        BrandAllActivity screen = Robolectric.buildActivity(BrandAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrandAllActivity.class)).setup().get();
        Bitmap drawn = BitautoJobsTest.drawnPixels(screen.getWindow().getDecorView());
        TextView title = screen.findViewById(R.id.tvActionBarTitle);
        View back = screen.findViewById(R.id.ibtnBack);
        BitautoJobsTest.assertOnScreen(title, back);
        assertEquals("品牌大全", title.getText().toString());
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int bar = drawn.getPixel(at[0] + title.getWidth() - 1, at[1] + title.getHeight() / 2); // past the title's word: the bar behind it
        int mark = BitautoJobsTest.pixelAtCentre(drawn, back);
        assertTrue(Integer.toHexString(title.getCurrentTextColor()) + " title, " + Integer.toHexString(mark) + " back mark on " + Integer.toHexString(bar),
                contrast(title.getCurrentTextColor(), bar) >= 4.5 && contrast(mark, bar) >= 3);
    }

    /** The WCAG contrast ratio of two colours, 1 to 21. */
    public static double contrast(int a, int b) {
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }
}
