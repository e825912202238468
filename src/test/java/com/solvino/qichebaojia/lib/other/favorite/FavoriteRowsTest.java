package com.solvino.qichebaojia.lib.other.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.History;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.other.zuji.ZuJiActivity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** A finger on a 收藏 series row or a 浏览记录 (足迹) row opens that row's own series. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class FavoriteRowsTest {
    private static final List<String> NAMES = Arrays.asList("奔驰C级", "宝马3系", "奥迪A4L");
    private static final int[] IDS = {45, 66, 12};

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the delete prompt is drawn
    public void rowsOpenTheirOwnSeries() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            for (int i = 0; i < IDS.length; i++) {
                SerialEntity serial = new SerialEntity();
                serial.setId(IDS[i]);
                serial.setName(NAMES.get(i));
                McbdDB.getInstance().addFavoriteSerial(serial); // as the series page's 收藏 stores it
            }
            Activity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
            touchRows(favorites, R.id.listView, 2);
            // a long press on a row asks 温馨提示 before deleting, its words readable on the prompt
            ListView list = ((PullToRefreshListView) favorites.findViewById(R.id.listView)).getRefreshableView();
            int row = list.getHeaderViewsCount();
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView title = prompt.findViewById(R.id.tvTitle);
            BitautoJobsTest.assertReadable(title);
            // 温馨提示 heads the window, no empty title row above the prompt's own padding
            int[] at = new int[2];
            title.getLocationInWindow(at);
            assertEquals(prompt.getWindow().getDecorView().getPaddingTop() + title.getTop(), at[1]);
            // with no history (other tests' rows cleared), 足迹 lists the serials the server suggests under its empty-history header
            for (History h : QcbjzjDB.getInstance().listHistory(0)) {
                QcbjzjDB.getInstance().deleteHistory(h.getId());
            }
            server.serve("/get-interested-serial.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"id\":66,\"name\":\"宝马3系\"},{\"id\":12,\"name\":\"奥迪A4L\"}]}");
            touchRows(Robolectric.buildActivity(ZuJiActivity.class).setup().get(), R.id.lvCarInfo, 1);
        } finally {
            for (int id : IDS) {
                QcbjzjDB.getInstance().delFavoriteBySerialId(id);
            }
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Touches the first rows of the page's list and checks each opens the series named on it. */
    private static void touchRows(Activity page, int listId, int rows) throws Exception {
        ListView list = ((PullToRefreshListView) page.findViewById(listId)).getRefreshableView();
        BitautoJobsTest.waitFor(() -> list.getChildCount() >= list.getHeaderViewsCount() + rows);
        for (int p = list.getHeaderViewsCount(); p < list.getHeaderViewsCount() + rows; p++) {
            View row = list.getChildAt(p - list.getFirstVisiblePosition());
            String name = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
            BitautoJobsTest.touch(row);
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(name, SerialMainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(name, IDS[NAMES.indexOf(name)], started.getIntExtra(SerialMainActivity.EXTRA_SERIAL_ID, -1));
        }
    }
}
