package com.solvino.qichebaojia.lib.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.BjInitializer;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.models.main.ModelMainTab;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The model page, opened through its route, shows the model's summary (the dealer price in the bundled number font beside the guide price), its tab pages and bottom bar, and a dealer row whose 询底价 opens the floor-price form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ModelMainActivityTest {

    @Test
    public void modelRouteShowsTheSummaryPrices() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/car-summary.htm", ok + "{\"carTypeCover\":{\"cartypeId\":5,\"cartypeName\":\"325Li\",\"serialId\":31,\"serialName\":\"3系\","
                    + "\"minSalesPrice\":299900,\"minGuidePrice\":349900,\"displayStatus\":0,\"level\":\"中型车\",\"displacement\":\"2.0T\",\"isPK\":true}}}");
            server.serve("/get-local-and-near-price-new.htm", ok + "{\"itemList\":[{\"dealerId\":9,\"dealerName\":\"甲4S店\",\"minPrice\":289900,"
                    + "\"guidePrice\":349900,\"phoneNumber\":\"4001234567\",\"dataType\":1,\"cartypeId\":5}],\"hasMore\":false}}");
            server.serve("/series/count.htm", ok + "\"12\"}");
            server.serve("/article/list.htm", ok + "[]}");
            server.serve("/property/get-by-car.htm", ok + "{\"cars\":[],\"items\":[]}}");
            com.solvino.qichebaojia.lib.db.QcbjzjDB.getInstance().delCompareByCarId(5); // an earlier test may have put the car in the compare list
            BjInitializer.init(); // the app registers the routes in the background at start-up: this waits for it
            Activity current = Robolectric.buildActivity(Activity.class).setup().get();
            UrlOpener.open("http://car.nav.callalin.cn/car/view?serialId=31&carId=5");
            Intent intent = shadowOf(current).getNextStartedActivity();
            ModelMainActivity activity = Robolectric.buildActivity(ModelMainActivity.class, intent).setup().get();
            TextView price = null;
            for (int i = 0; i < 200 && (price == null || price.getText().length() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                price = (TextView) activity.findViewById(R.id.price_range);
            }
            assertEquals("29.99", price.getText().toString());
            assertNotNull(price.getTypeface());
            assertEquals("34.99万", ((TextView) activity.findViewById(R.id.guided_price_range)).getText().toString());
            // the tab pages have room beside the bottom bar, whose buttons hold their words
            assertTrue(activity.findViewById(R.id.pager).getHeight() > 0);
            android.view.View bar = activity.findViewById(R.id.model_main_bootom_bar_view);
            SerialMainActivityTest.assertShown(bar.findViewById(R.id.favorite_layout), bar.findViewById(R.id.pk_layout),
                    bar.findViewById(R.id.query_price), bar.findViewById(R.id.share));
            assertEquals("收藏", ((TextView) bar.findViewById(R.id.favorite_text)).getText().toString());
            assertEquals("加对比", ((TextView) bar.findViewById(R.id.pk_text)).getText().toString());
            // the local dealer's row, scrolled into view under the header, asks for its floor price
            android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.pinned_list_view);
            list.setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View row = list.getChildAt(0);
            for (int i = 0; row != null && !(row instanceof com.solvino.qichebaojia.lib.models.overview.view.ModelDealerView); i++) {
                row = list.getChildAt(i);
            }
            assertEquals("28.99", ((TextView) row.findViewById(R.id.price)).getText().toString());
            SerialMainActivityTest.assertShown(row.findViewById(R.id.call_dealer), row.findViewById(R.id.calculate), row.findViewById(R.id.query_price));
            assertEquals("询底价", ((TextView) row.findViewById(R.id.query_price)).getText().toString());
            row.findViewById(R.id.query_price).performClick();
            Intent ask = shadowOf(activity).getNextStartedActivity();
            assertEquals(com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity.class.getName(), ask.getComponent().getClassName());
            assertEquals(9, ask.getIntExtra("dealerId", 0));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The 油耗 tab: the average beside 网友平均油耗 with its unit, the cost beside 燃油费用; the users' table under its title and head, one row a user. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi") // a 1080x2200 window
    public void oilTabPairsFiguresWithLabelsAndListsUsersInRows() throws Exception {
        String user = "{\"userNickName\":\"车友甲\",\"traffic\":\"市区\",\"conditioning\":true,\"fuel100km\":7.5}";
        View page = openTab(ModelMainTab.OIL_CONSUMPTION, "/car-fuel/fuel-detail.htm", "{\"detail\":{\"fuel\":6.5,\"price\":352.8,\"userFuelCount\":2,\"withFuel\":6.9},\"userList\":["
                + user + "," + user.replace("甲", "乙").replace("市区", "高速").replace("true", "false").replace("7.5", "6.1") + "]}", "车友乙").getWindow().getDecorView();
        BitautoJobsTest.assertInRow(shown(page, "网友平均油耗"), shown(page, "6.5"), shown(page, "L/100km"));
        BitautoJobsTest.assertInRow(shown(page, "燃油费用"), shown(page, "352"));
        BitautoJobsTest.assertAbove(shown(page, "最新车友油耗"), shown(page, "车友甲"));
        BitautoJobsTest.assertAbove(page.findViewById(R.id.tvYouDianHao2), shown(page, "7.5"));
        for (String nick : new String[] {"车友甲", "车友乙"}) {
            View row = (View) shown(page, nick).getParent();
            BitautoJobsTest.assertInRow(row.findViewById(R.id.tvNiCheng), row.findViewById(R.id.tvLuKuang), row.findViewById(R.id.tvKongTiao), row.findViewById(R.id.tvYouDianHao));
        }
    }

    /** The 油耗 tab for a model without figures and without a users' list in the answer shows the no-data page in place of the figures. */
    @Test
    public void oilTabWithoutFiguresOrUsersShowsTheNoDataPage() throws Exception {
        View page = openTab(ModelMainTab.OIL_CONSUMPTION, "/car-fuel/fuel-detail.htm", "{\"detail\":{\"fuel\":0,\"userFuelCount\":0,\"withFuel\":0}}",
                "暂无数据").getWindow().getDecorView();
        assertTrue(BitautoJobsTest.texts(page), shown(page, "油耗") != null && shown(page, "网友平均油耗") == null && shown(page, "燃油费用") == null);
    }

    /** The 口碑 tab tells 满级精华 and 精华 reviews apart; a review touched there opens its detail: 油耗：, the figure and its unit in one row, the score beside its stars; its tag drawn for 满级精华 apart from 精华, and none for a review with neither. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi") // a 1080x2200 window
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the tags are drawn as pixels
    public void reviewDetailShowsTheConsumptionInOneRowAndTheScoreBesideItsStars() throws Exception {
        Activity model = openTab(ModelMainTab.RATING, "/car-reputation/owner-comment-list.htm", "[{\"carName\":\"325Li\",\"userName\":\"车主甲\",\"compositScore\":4.5,"
                + "\"fuel100km\":7.2,\"space\":\"后排宽敞\",\"essenceStatus\":\"满级精华\"},{\"userName\":\"车主乙\",\"essenceStatus\":\"精华\"},{\"userName\":\"车主丙\"}]", "车主甲");
        View reviews = model.getWindow().getDecorView();
        com.solvino.qichebaojia.lib.paihangbang.PaiHangBangActivityTest.assertMarksApart(((View) shown(reviews, "车主甲").getParent()).findViewById(R.id.ivEssenceStatus),
                ((View) shown(reviews, "车主乙").getParent()).findViewById(R.id.ivEssenceStatus));
        View header = review(model, "车主甲");
        BitautoJobsTest.assertInRow(shown(header, "油耗："), shown(header, "7.2"), shown(header, "升/百公里"));
        BitautoJobsTest.assertInRow(header.findViewById(R.id.rbScore), shown(header, "4.5"));
        assertTrue("满级精华 and 精华 tags drawn apart", tagColour(header) != tagColour(review(model, "车主乙")));
        assertTrue("no status shows no tag", !review(model, "车主丙").findViewById(R.id.ivTag).isShown());
    }

    /** The review's page, opened by a touch on its row as the app does; its window laid out and drawn. */
    private static View review(Activity reviews, String user) {
        BitautoJobsTest.touch(shown(reviews.getWindow().getDecorView(), user));
        View page = Robolectric.buildActivity(com.solvino.qichebaojia.lib.chexingku.chexing.KouBeiCommentDetailActivity.class,
                shadowOf(reviews).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        BitautoJobsTest.drawnPixels(page);
        return page;
    }

    /** The review tag is on screen larger than a few pixels, drawn in a colour apart from the ground beside it; gives that colour. */
    private static int tagColour(View page) {
        View tag = page.findViewById(R.id.ivTag);
        android.graphics.Bitmap pixels = BitautoJobsTest.drawnPixels(page);
        BitautoJobsTest.assertOnScreen(tag);
        int[] at = new int[2];
        tag.getLocationInWindow(at);
        int colour = BitautoJobsTest.pixelAtCentre(pixels, tag);
        assertTrue(tag.getWidth() + "x" + tag.getHeight(), tag.getWidth() > 8 && tag.getHeight() > 8 && colour != pixels.getPixel(at[0] + tag.getWidth() + 4, at[1] + tag.getHeight() / 2));
        return colour;
    }

    /** The model page opened at the tab, as its callers build it, the path answered with the data; laid out at 1080x2200 and drawn once the word shows. */
    private static Activity openTab(ModelMainTab tab, String path, String data, String word) throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/car-summary.htm", ok + "{\"carTypeCover\":{\"cartypeId\":5,\"cartypeName\":\"325Li\",\"serialId\":31,\"serialName\":\"3系\"}}}");
            server.serve("/property/get-by-car.htm", ok + "{\"cars\":[],\"items\":[]}}");
            server.serve(path, ok + data + "}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ModelMainActivity.launch(from, ModelMainActivity.buildIntent(from, 31, 5, tab.ordinal()));
            ModelMainActivity activity = Robolectric.buildActivity(ModelMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View page = activity.getWindow().getDecorView();
            BitautoJobsTest.waitFor(() -> shown(page, word) != null);
            BitautoJobsTest.drawnPixels(page);
            return activity;
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
