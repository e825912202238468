package com.solvino.qichebaojia.lib.xuanche;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 对号选车, opened as a brand-page tag opens it: each group's sections list their series, under its own title on the bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DuiHaoXuanCheActivityTest {

    @Test
    public void groupSectionsListTheirSeries() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/car-label/dui-hao-xuan-che-info.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"name\":\"家用\",\"description\":\"适合一家人\","
                    + "\"labels\":[{\"name\":\"省油\",\"serialShortInfoDTOs\":[{\"id\":31,\"name\":\"飞度\"},{\"id\":32,\"name\":\"卡罗拉\"},{\"id\":34,\"name\":\"思域\"},{\"id\":35,\"name\":\"雅阁\"}]},"
                    + "{\"name\":\"空间大\",\"serialShortInfoDTOs\":[{\"id\":33,\"name\":\"奥德赛\"}]}]},"
                    + "{\"name\":\"商务\",\"description\":\"\",\"labels\":[]}]}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            DuiHaoXuanCheActivity.start(from, 0, "家用");
            DuiHaoXuanCheActivity page = Robolectric.buildActivity(DuiHaoXuanCheActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 200 && shown.indexOf("奥德赛") < 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
                shown.setLength(0);
                View list = page.findViewById(R.id.lvSection);
                if (list != null) {
                    collect(list, shown);
                }
            }
            assertTrue(shown.toString(), shown.toString().startsWith("适合一家人|省油|飞度|暂无数据|卡罗拉|暂无数据|思域|暂无数据|雅阁|暂无数据|空间大|奥德赛|"));
            ViewGroup grid = (ViewGroup) page.findViewById(R.id.lvSection).findViewById(R.id.gvSection);
            View secondRow = grid.getChildAt(3); // 雅阁, under three tiles: the grid holds it whole
            assertTrue(secondRow.getBottom() <= grid.getHeight() && secondRow.getGlobalVisibleRect(new Rect()));
            StringBuilder tabs = new StringBuilder();
            collect(page.findViewById(R.id.vTabTextIndicator), tabs);
            assertTrue(tabs.toString(), tabs.toString().equals("家用|商务|"));
            TextView title = page.findViewById(R.id.tvActionBarTitle); // the bar reads the screen's own title, not the app's name
            assertTrue(cn.callalin.bitauto.BitautoJobsTest.drawnTexts(page.getWindow().getDecorView()).contains("对号选车|") && "对号选车".contentEquals(title.getText()));
            cn.callalin.bitauto.BitautoJobsTest.assertOnScreen(title);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Texts laid out with room. */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
