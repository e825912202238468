package com.solvino.qichebaojia.lib.xuanche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarTagActivity;
import com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest;
import com.solvino.qichebaojia.lib.selectcar.SelectCarDetailActivity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The advanced filter (更多条件 on the 买车 tab): a touched option is drawn apart from the others and asks for the count again, the result list asks with the same conditions and covers the form, and a series tapped there opens its titled detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaoJiShaiXuanFragmentTest {

    @Test
    public void optionCountsAndResultRequest() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/car-search/search.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"count\":12,\"levelItems\":\"3,4\",\"countryItems\":\"1,2\"}}");
            server.serve("/car-search/search-data-new.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"cursor\":2,\"hasMore\":false,\"itemList\":["
                    + "{\"serialId\":31,\"serialName\":\"3系\",\"minPrice\":29.39,\"maxPrice\":40.99,\"carCount\":6},"
                    + "{\"serialId\":41,\"serialName\":\"A4L\",\"minPrice\":30.58,\"maxPrice\":39.68,\"carCount\":4}]}}");
            ConditionSelectCarTagActivity.launch(RuntimeEnvironment.getApplication());
            XuanCheActivity page = Robolectric.buildActivity(XuanCheActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            TextView result = (TextView) page.findViewById(R.id.btnResult);
            waitFor(result, "共12款车系符合要求");
            ViewGroup level = (ViewGroup) page.findViewById(R.id.checkButtonListLevel);
            View suv = level.getChildAt(3);
            assertEquals("SUV", ((TextView) suv).getText().toString());
            SerialMainActivityTest.assertShown(suv, result, page.findViewById(R.id.btnReset), page.findViewById(R.id.llTapMore), page.findViewById(R.id.rangebarBudget));
            View reset = page.findViewById(R.id.btnReset);
            int[] at = new int[2];
            reset.getLocationInWindow(at);
            // 重置's white word reads at 3:1 or more on its ground, beside the word
            assertTrue(Color.luminance(BitautoJobsTest.drawnPixels(page.getWindow().getDecorView()).getPixel(at[0] + reset.getWidth() / 6, at[1] + reset.getHeight() / 2)) <= 0.3);

            server.serve("/car-search/search.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"count\":5,\"levelItems\":\"2\"}}");
            View compact = level.getChildAt(1), small = level.getChildAt(0);
            BitautoJobsTest.touch(compact);
            waitFor(result, "共5款车系符合要求");
            assertTrue(server.requestUris.toString(), server.lastUri.contains("/car-search/search.htm") && server.lastUri.contains("level=2"));
            // the chosen 紧凑型 is drawn on another ground than the untouched 小型车, its word readable on it
            Bitmap shown = BitautoJobsTest.drawnPixels(page.getWindow().getDecorView());
            int[] s = new int[2];
            compact.getLocationInWindow(at);
            small.getLocationInWindow(s);
            int chosen = shown.getPixel(at[0] + compact.getWidth() / 8, at[1] + compact.getHeight() / 2);
            assertTrue(Integer.toHexString(chosen), chosen != shown.getPixel(s[0] + small.getWidth() / 8, s[1] + small.getHeight() / 2)
                    && BrandAllActivityTest.contrast(((TextView) compact).getCurrentTextColor(), chosen) >= 3);

            result.performClick();
            for (int i = 0; i < 100 && !server.lastUri.contains("search-data-new"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
            assertTrue(server.lastUri, server.lastUri.matches(".*/car-search/search-data-new\\.htm\\?minPrice=0&.*level=2.*"));
            // the result page lists both series under its title and sort tabs
            ListView list = (ListView) page.findViewById(R.id.serialList);
            for (int i = 0; i < 100 && list.getChildCount() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
            View second = list.getChildAt(2);
            assertEquals("A4L", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
            for (View v : new View[] {page.findViewById(R.id.tvResultTitle), page.findViewById(R.id.tvSale), second.findViewById(R.id.btnQuery)}) {
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
            }
            // the rows are drawn the same with the form under them hidden: none of its words show through
            View form = ((ViewGroup) page.findViewById(R.id.flSelectResult).getParent()).getChildAt(0);
            Bitmap drawn = BitautoJobsTest.drawnPixels(page.getWindow().getDecorView());
            form.setVisibility(View.INVISIBLE);
            assertTrue(drawn.sameAs(BitautoJobsTest.drawnPixels(page.getWindow().getDecorView())));
            form.setVisibility(View.VISIBLE);
            // a finger on a series opens its detail, titled as such in its toolbar
            BitautoJobsTest.touch(second.findViewById(R.id.tvName));
            SelectCarDetailActivity detail = Robolectric.buildActivity(SelectCarDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            assertEquals("车系详情", ((TextView) detail.getTopBar().findViewById(R.id.title_view)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(view.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(text, view.getText().toString());
    }
}
