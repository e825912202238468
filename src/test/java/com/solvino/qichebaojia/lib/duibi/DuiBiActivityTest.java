package com.solvino.qichebaojia.lib.duibi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The compare result's 综合对比 tab, opened as the compare list's 开始对比 opens it: the fuel row names the thriftier car with its fuel icons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DuiBiActivityTest {

    @Test
    public void generalComparisonShowsTheFuelRow() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            StringBuilder units = new StringBuilder();
            String[][] values = {{"carName", "325Li", "A4L"}, {"serialId", "31", "32"}, {"brandId", "3", "1"}, {"netFuel", "6.5", "7.8"},
                    {"praise", "4.5", "4.2"}, {"30sale", "1200", "900"}, {"acceleration", "7.1", "8.0"}, {"dealerSum", "12", "9"},
                    {"decline", "2.1", "3.0"}, {"nj", "300", "320"}, {"power", "135", "140"}, {"speed", "230", "225"}, {"xh", "8.0", "8.5"},
                    {"bulk", "480", "500"}, {"guidePrice", "34.99", "32.18"}, {"praiseCount", "150", "120"},
                    {"carHeight", "1460", "1440"}, {"carLength", "4838", "4858"}, {"carWheel", "2961", "2908"}, {"carWidth", "1827", "1847"}};
            for (String[] v : values) {
                units.append(units.length() == 0 ? "" : ",").append("{\"key\":\"").append(v[0]).append("\",\"values\":[\"").append(v[1]).append("\",\"").append(v[2]).append("\"]}");
            }
            server.serve("/property/get-multiple.htm", "{\"success\":true,\"errorCode\":0,\"data\":[" + units + "]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuiBiActivity.class);
            intent.putExtra("carIds", "501,502");
            DuiBiActivity page = Robolectric.buildActivity(DuiBiActivity.class, intent).setup().get();
            ((android.support.design.widget.TabLayout) page.findViewById(R.id.indicator)).getTabAt(1).select();
            View fuelRow = null;
            for (int i = 0; i < 200 && (fuelRow == null || texts(fuelRow).indexOf("6.5") < 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
                fuelRow = page.findViewById(R.id.textUnitViewFuel);
            }
            assertTrue(texts(fuelRow).toString(), texts(fuelRow).toString().contains("6.5L|7.8L|"));
            for (int id : new int[]{R.id.fuelUnitView1, R.id.fuelUnitView2, R.id.textUnitViewFuel}) {
                View v = page.findViewById(id);
                assertTrue(v + " " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            }
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The texts under the view, each followed by "|". */
    static StringBuilder texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
