package com.solvino.qichebaojia.lib.duibi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.other.mycar.GarageType;
import com.solvino.qichebaojia.lib.other.mycar.MyGarageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The compare list (the PK float opens it) adds a car through its own brand, series and model picker; the cloud sync that follows packs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DuiBiFragmentTest {

    @Test
    public void pickerAddsTheCarToTheCompareList() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-interested-serial.htm", ok + "[]}");
            server.serve("/get-grouped-brand.htm", ok + "[{\"firstLetter\":\"B\",\"lists\":[{\"id\":3,\"name\":\"宝马\"}]}]}");
            server.serve("/get-grouped-serial-list.htm", ok + "[{\"factoryName\":\"华晨宝马\",\"lists\":[{\"id\":31,\"name\":\"3系\"}]}]}");
            server.serve("/get-car-category-price.htm", ok + "{\"saleCategory\":[{\"name\":\"2.0T\",\"cartypes\":["
                    + "{\"cartypeId\":601,\"serialId\":31,\"brandId\":3,\"name\":\"325Li\",\"year\":\"2024\",\"isPK\":true,\"minGuidePrice\":349900}]}],\"noSaleCategory\":[]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGarageActivity.class);
            intent.putExtra("garageType", GarageType.DUI_BI.getId());
            MyGarageActivity page = Robolectric.buildActivity(MyGarageActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View add = page.getWindow().getDecorView().findViewById(R.id.menu_add_duibi); // 添加 in the action bar
            assertTrue(add.getWidth() > 0 && add.getHeight() > 0);
            add.performClick();
            pick(page, "宝马");
            pick(page, "3系");
            pick(page, "325Li");
            Compare added = QcbjzjDB.getInstance().findCompareByCarId(601);
            assertNotNull(added.getCreateTime());
            assertEquals("3系 2024款 325Li", added.getCarFullName());
            // the cloud sync runs ten seconds later and packs every unsynced compare row with its time
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            StringBuilder rows = DuiBiActivityTest.texts(page.findViewById(R.id.lvList));
            assertTrue(rows.toString(), rows.indexOf("2024款 325Li|指导价：34.99万|") >= 0);
            TextView begin = (TextView) page.findViewById(R.id.btnBeginDuibi); // 开始对比 under the list
            assertEquals("开始对比", begin.getText().toString());
            assertTrue(begin.getWidth() > 0 && begin.getHeight() > 0 && begin.getGlobalVisibleRect(new Rect()));
        } finally {
            QcbjzjDB.getInstance().delCompareByCarId(601);
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Waits for the picker's current list to show the name, then taps its row. */
    private static void pick(MyGarageActivity page, String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof DialogFragment && ((DialogFragment) c).getDialog() != null) {
                        ListView list = shownList(((DialogFragment) c).getDialog().getWindow().getDecorView());
                        ListAdapter adapter = list == null ? null : list.getAdapter();
                        for (int p = 0; adapter != null && p < adapter.getCount(); p++) {
                            StringBuilder t = DuiBiActivityTest.texts(adapter.getView(p, null, list));
                            if (t.indexOf(name + "|") >= 0) {
                                list.performItemClick(null, p, adapter.getItemId(p));
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static ListView shownList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView && view.getHeight() > 0 && ((ListView) view).getAdapter() != null) {
            return (ListView) view;
        }
        ListView found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView l = shownList(((ViewGroup) view).getChildAt(i));
                found = l != null ? l : found;
            }
        }
        return found;
    }
}
