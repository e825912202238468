package com.solvino.qichebaojia.lib.app.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import cn.callalin.android.core.api.LocalApiServer;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The quotation home: all brands by letter under the header, whose car count comes from the server and tags from the app's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotationFragmentTest {

    @Test
    public void listsTheBrandsByLetterAndTheCarCount() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-grouped-brand-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":["
                    + "{\"groupName\":\"A\",\"brandList\":[{\"id\":1,\"name\":\"奥迪\",\"country\":\"德国\"},{\"id\":2,\"name\":\"阿尔法\"}]},"
                    + "{\"groupName\":\"B\",\"brandList\":[{\"id\":3,\"name\":\"宝马\"}]}]}");
            server.serve("/get-car-count.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"carCount\":1234,\"serialCount\":56}}");
            for (com.solvino.qichebaojia.lib.entity.History h : QcbjzjDB.getInstance().listHistory(0)) {
                QcbjzjDB.getInstance().deleteHistory(h.getId());
            }
            for (int id = 41; id <= 43; id++) {
                QcbjzjDB.getInstance().addHistorySerial(3, "宝马", id, id + "系", "", "29.39万", "", "logo", 1);
            }
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, QuotationFragment.newInstance()).commitNow();
            TextView chooseCar = (TextView) activity.findViewById(R.id.tv_quotation_header_choose_car);
            TextView tagOne = (TextView) activity.findViewById(R.id.tv_quotation_header_tag_one);
            ListAdapter list = null;
            for (int i = 0; i < 200 && (list == null || list.getCount() < 6 || !chooseCar.getText().toString().contains("1234")
                    || tagOne.getText().length() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                list = ((android.widget.ListView) activity.findViewById(R.id.lv_brand_list)).getAdapter();
            }
            // the header, then "A" with two brands and "B" with one
            assertEquals(6, list.getCount());
            assertEquals("宝马", ((BrandEntity) list.getItem(5)).getName());
            assertEquals("条件选车(1234 车型)", chooseCar.getText().toString());
            assertEquals("紧凑型车", tagOne.getText().toString());
            // three viewed series fill the browsing-history row
            android.support.v7.widget.RecyclerView history = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.rv_quotation_history);
            assertEquals(3, history.getAdapter().getItemCount());
            activity.getWindow().getDecorView().measure(1080 | 1 << 30, 2200 | 1 << 30);
            activity.getWindow().getDecorView().layout(0, 0, 1080, 2200);
            // drawn with pictures decoded as a phone decodes them: the letter bar's "#" is a picture
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 2200, android.graphics.Bitmap.Config.ARGB_8888)));
            assertTrue(((TextView) history.getChildAt(0).findViewById(R.id.tv_quotation_header_item_title)).getText().toString().matches("4[1-3]系"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Choosing the same price range again leaves the header's tags as they were: one level tag after the range's own. */
    @Test
    public void aPriceRangeChosenAgainAddsNoSecondLevelTag() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, QuotationFragment.newInstance()).commitNow();
            TextView tagFour = (TextView) activity.findViewById(R.id.tv_quotation_header_tag_four);
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> tagFour.getText().length() > 0);
            for (int i = 0; i < 2; i++) {
                com.solvino.qichebaojia.lib.base.event.McEventUtils.send(activity, new com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent(
                        com.solvino.qichebaojia.lib.model.entity.PriceRange.getCurrentPriceRange()));
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("中型车", tagFour.getText().toString());
            assertEquals("", ((TextView) activity.findViewById(R.id.tv_quotation_header_tag_five)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** With hot series shown in place of the car chooser, a price range that the app's data has no hot series or tags for shows those for any price. */
    @Test
    public void aPriceRangeWithNoHotSeriesOfItsOwnShowsTheAnyPriceOnes() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        com.solvino.qichebaojia.lib.utils.PreferencePriceUtil.getUserInfoPrefs().edit().bjPriceRange().put("700000-1000000").apply();
        android.content.SharedPreferences remoteConfig = cn.callalin.android.core.config.CallalinConfig.getContext().getSharedPreferences("remote_config", 0);
        remoteConfig.edit().putString("mcbd_serial_car_entrance_alternative", "true").commit();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, QuotationFragment.newInstance()).commitNow();
            android.support.v4.view.ViewPager hotSerials = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager_quotation_header_hot_serial);
            TextView tagOne = (TextView) activity.findViewById(R.id.tv_quotation_header_tag_one);
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> hotSerials.getAdapter().getCount() > 0 && tagOne.getText().length() > 0);
            assertEquals(android.view.View.VISIBLE, hotSerials.getVisibility());
            assertEquals("紧凑型车", tagOne.getText().toString());
        } finally {
            com.solvino.qichebaojia.lib.utils.PreferencePriceUtil.getUserInfoPrefs().edit().bjPriceRange().remove().apply();
            remoteConfig.edit().remove("mcbd_serial_car_entrance_alternative").commit();
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
