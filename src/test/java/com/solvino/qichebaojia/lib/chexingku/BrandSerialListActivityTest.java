package com.solvino.qichebaojia.lib.chexingku;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import com.alibaba.fastjson.JSON;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A brand chosen on the 买车 tab opens its page, which lists the brand's serials on sale by maker; a finger on its back button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class BrandSerialListActivityTest {

    @Test
    public void brandPageListsTheSerialsOnSaleByMaker() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            BrandSerialListActivity activity = open(server);
            String shown = "";
            for (int i = 0; i < 100 && !shown.contains("X5"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                ListView list = (ListView) activity.findViewById(R.id.lvHotCar);
                ListAdapter adapter = list == null ? null : list.getAdapter();
                StringBuilder out = new StringBuilder();
                for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                    texts(adapter.getView(row, null, list), out);
                }
                shown = out.toString();
            }
            assertTrue(shown, shown.matches(".*华晨宝马\\|.*3系\\|.*5系\\|.*宝马\\(进口\\)\\|.*X5\\|.*"));
            // laid out at 1080x2200, the list takes the page's height: its rows down to X5 show above the 在售/停售/概念车 strip
            View decor = activity.getWindow().getDecorView();
            BitautoJobsTest.drawnTexts(decor);
            BitautoJobsTest.assertOnScreen(BrandIndexTabTest.shown(decor, "3系"), BrandIndexTabTest.shown(decor, "X5"), BrandIndexTabTest.shown(decor, "在售"));
            android.graphics.Rect row = new android.graphics.Rect(), strip = new android.graphics.Rect();
            BrandIndexTabTest.shown(decor, "X5").getGlobalVisibleRect(row);
            BrandIndexTabTest.shown(decor, "在售").getGlobalVisibleRect(strip);
            assertTrue(row + " above " + strip, row.bottom <= strip.top);
            // a finger on the back button, below the action bar, closes the page
            BitautoJobsTest.touch(activity.findViewById(R.id.ibtnBack));
            assertTrue(activity.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The series' price, in the app's blue, reads on what is drawn behind it (the page, not the status bar's colour), and so does the chosen 在售. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seriesPriceReadsOnThePage() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            View decor = open(server).getWindow().getDecorView();
            BitautoJobsTest.waitFor(() -> BrandIndexTabTest.shown(decor, "3系") != null);
            Bitmap drawn = BitautoJobsTest.drawnPixels(decor);
            TextView price = ((View) BrandIndexTabTest.shown(decor, "3系").getParent()).findViewById(R.id.tvPrice);
            BitautoJobsTest.assertOnScreen(price);
            int[] at = new int[2];
            price.getLocationInWindow(at);
            int behind = drawn.getPixel(at[0], at[1]);
            assertTrue(price.getText() + " " + Integer.toHexString(price.getCurrentTextColor()) + " on " + Integer.toHexString(behind),
                    price.getText().toString().endsWith("万") && BrandAllActivityTest.contrast(price.getCurrentTextColor(), behind) >= 3);
            // the chosen 在售 reads on its tab's drawn ground
            TextView onSale = BrandIndexTabTest.shown(decor, "在售");
            onSale.getLocationInWindow(at);
            assertTrue(BrandAllActivityTest.contrast(onSale.getCurrentTextColor(), drawn.getPixel(at[0] + 3, at[1] + 3)) >= 3);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** 概念车 touched on a brand with no concept cars: its list no longer shows the serials on sale, and says there are none. */
    @Test
    public void emptyTabShowsNoSerialsOfAnotherTab() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            View decor = open(server).getWindow().getDecorView();
            BitautoJobsTest.waitFor(() -> BrandIndexTabTest.shown(decor, "3系") != null);
            BitautoJobsTest.drawnTexts(decor);
            BitautoJobsTest.touch(BrandIndexTabTest.shown(decor, "概念车"));
            BitautoJobsTest.drawnTexts(decor);
            assertTrue(BitautoJobsTest.drawnTexts(decor), BrandIndexTabTest.shown(decor, "3系") == null && BrandIndexTabTest.shown(decor, "暂无数据") != null);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The 竞争品牌 tab, touched on the brand page: each brand's row starts with its place. */
    @Test
    public void competeTabPutsEachPlaceFirst() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-compete-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"brandId\":5,\"brandName\":\"奔驰\",\"country\":\"德国\",\"heat\":85},"
                    + "{\"brandId\":6,\"brandName\":\"奥迪\",\"country\":\"德国\",\"heat\":80}]}");
            View decor = open(server).getWindow().getDecorView();
            BitautoJobsTest.drawnTexts(decor);
            BitautoJobsTest.touch(BrandIndexTabTest.shown(decor, "竞争品牌"));
            BitautoJobsTest.waitFor(() -> BrandIndexTabTest.shown(decor, "奥迪") != null);
            BitautoJobsTest.drawnTexts(decor);
            for (String brand : new String[] {"奔驰", "奥迪"}) {
                TextView name = BrandIndexTabTest.shown(decor, brand);
                BitautoJobsTest.assertInRow(((View) name.getParent()).findViewById(R.id.tvXh), name);
            }
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The brand page as BrandIndexFragment opens it for a tapped brand, its serials answered by the server. */
    private static BrandSerialListActivity open(LocalApiServer server) {
        server.serve("/get-grouped-serial-list-v3.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"tabs\":{\"sale\":[{\"factoryName\":\"华晨宝马\",\"lists\":[{\"id\":31,\"name\":\"3系\",\"minPrice\":293900,\"maxPrice\":409900},{\"id\":32,\"name\":\"5系\"}]},"
                + "{\"factoryName\":\"宝马(进口)\",\"lists\":[{\"id\":33,\"name\":\"X5\"}]}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSerialListActivity.class)
                .putExtra("from", "maichebaodian")
                .putExtra("brand", JSON.parseObject("{\"id\":3,\"name\":\"宝马\"}", BrandEntity.class));
        return Robolectric.buildActivity(BrandSerialListActivity.class, intent).setup().get();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
