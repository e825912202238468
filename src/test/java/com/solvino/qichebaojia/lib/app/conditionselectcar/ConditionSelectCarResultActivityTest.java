package com.solvino.qichebaojia.lib.app.conditionselectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import cn.callalin.android.core.api.LocalApiServer;
import com.solvino.qichebaojia.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Condition search results: the series meeting the conditions, asked again in the sort the page picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ConditionSelectCarResultActivityTest {

    @Test
    public void listsTheSeriesOfTheConditionsInTheChosenSort() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-serial-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                    + "{\"id\":5,\"name\":\"S5\",\"minPrice\":100000,\"maxPrice\":150000},{\"id\":6,\"name\":\"S6\"}]}}");
            ConditionSelectCarResultActivity.startWithParamString(RuntimeEnvironment.getApplication(), "level=suv&navTitle=SUV", null);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ConditionSelectCarResultActivity page = Robolectric.buildActivity(ConditionSelectCarResultActivity.class, started).setup().get();
            ListView list = waitForList(page);
            assertEquals("SUV", page.getTitle().toString());
            assertEquals(2, list.getAdapter().getCount());
            assertTrue(server.requestUris.toString(), requested("level=suv", "sortType=1", server));

            page.findViewById(R.id.tv_condition_select_car_sort).performClick();
            page.findViewById(R.id.layout_condition_select_car_price_up).performClick();
            for (int i = 0; i < 100 && !requested("level=suv", "sortType=3", server); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.requestUris.toString(), requested("level=suv", "sortType=3", server));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static boolean requested(String condition, String sort, LocalApiServer server) {
        for (String uri : server.requestUris) {
            if (uri.contains("/get-serial-list.htm") && uri.contains(condition) && uri.contains(sort)) {
                return true;
            }
        }
        return false;
    }

    private static ListView waitForList(ConditionSelectCarResultActivity page) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = findList(page.findViewById(R.id.condition_select_car_container));
            if (list != null && list.getAdapter() != null) {
                return list;
            }
        }
        throw new AssertionError("no series list");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
