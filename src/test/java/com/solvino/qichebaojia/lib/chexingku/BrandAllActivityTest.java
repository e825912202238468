package com.solvino.qichebaojia.lib.chexingku;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

/** 品牌大全 lists the server's brands by letter, each of a letter's brands in its grid, under a letter bar at its right edge; a finger on the bar moves the list to the letter. */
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
}
