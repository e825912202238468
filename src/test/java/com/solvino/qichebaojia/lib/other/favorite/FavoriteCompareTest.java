package com.solvino.qichebaojia.lib.other.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Compare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A favourite model's compare button puts the car in the compare list, and the delayed cloud sync that follows packs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FavoriteCompareTest {

    @Test
    public void compareButtonAddsTheCarAndTheSyncPacksIt() throws Exception {
        QcbjzjDB.getInstance().addFavoriteCar(3, "宝马", 31, "3系", 501, "325Li", "", "29.39万", "", false, "");
        try {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabButtonIndicator);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.listView).findViewById(android.R.id.list);
        if (list == null) {
            list = (ListView) ((ViewGroup) activity.findViewById(R.id.listView)).getChildAt(1);
        }
        ListAdapter adapter = list.getAdapter();
        View compare = null;
        for (int i = 0; i < adapter.getCount() && compare == null; i++) {
            compare = adapter.getView(i, null, list).findViewById(R.id.btnCompare);
        }
        compare.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Compare added = QcbjzjDB.getInstance().findCompareByCarId(501);
        assertEquals("3系 325Li", added.getCarFullName());
        assertNotNull(added.getCreateTime());
        // the cloud sync runs ten seconds later on the main thread and packs every unsynced compare row
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        boolean packed = false;
        for (Compare c : QcbjzjDB.getInstance().listCompare(1)) {
            packed |= c.getCarId() == 501;
        }
        assertTrue(packed);
        } finally {
            QcbjzjDB.getInstance().delCompareByCarId(501);
            QcbjzjDB.getInstance().delFavoriteByCarId(501);
        }
    }
}
