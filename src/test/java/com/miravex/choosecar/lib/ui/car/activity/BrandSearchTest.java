package com.miravex.choosecar.lib.ui.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.miravex.choosecar.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The catalogue's series search lists the series that the search reply names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BrandSearchTest {

    @Test
    public void searchListsReplySeries() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            // plain names: the loopback server names no charset, so volley reads its reply as Latin-1
            server.serve("/cars/search", "{\"returncode\":9001,\"message\":\"\",\"result\":\""
                    + "{\\\"serieslist\\\":[{\\\"id\\\":66,\\\"name\\\":\\\"A4L\\\"},{\\\"id\\\":67,\\\"name\\\":\\\"Q5\\\"}]}\"}");
            BrandActivity page = Robolectric.buildActivity(BrandActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)).setup().get();
            page.findViewById(R.id.rlSearchArea).performClick();
            ((EditText) page.findViewById(R.id.etSearch)).setText("奥迪");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            ListView results = page.findViewById(R.id.lvSearch);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 100 && names.size() < 2; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                names.clear();
                for (int c = 0; c < results.getChildCount(); c++) {
                    TextView name = results.getChildAt(c).findViewById(R.id.tvname);
                    assertTrue(name.isShown() && name.getWidth() > 0 && name.getHeight() > 0);
                    names.add(name.getText().toString());
                }
            }
            assertEquals("[A4L, Q5]", names.toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.rlSearch).getVisibility());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
