package com.solvino.qichebaojia.lib.app.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import cn.callalin.android.core.api.LocalApiServer;
import com.solvino.qichebaojia.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The full-payment result page (hosted by no screen yet) shows the recommendation card the server answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CalculatorFragmentTest {

    @Test
    public void fullPaymentPageShowsTheRecommendation() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-calc-config-entrance.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"title\":"
                    + "\"<b>省钱</b>购车\",\"description\":\"同价位热门车\",\"actionTitle\":\"去看看\",\"actionUrl\":\"http://x.example/a\"}}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CalculatorFragment page = CalculatorFragment.newInstance(false, -1, -1);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            View card = page.getView().findViewById(R.id.layout_series_recommend);
            for (int i = 0; i < 200 && card.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, card.getVisibility());
            assertEquals("省钱购车", ((TextView) card.findViewById(R.id.tv_recommend_title)).getText().toString());
            assertEquals("去看看", ((TextView) card.findViewById(R.id.tv_recommend_action)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
