package com.solvino.qichebaojia.lib.serials.competitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.ListView;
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

/** A series' competitors page, opened as the series page's competitor count opens it, is titled by its own name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SerialCompetitorsActivityTest {

    @Test
    public void titleNamesTheCompetitors() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-compete-car-serial.htm", "{\"success\":true,\"errorCode\":0,\"data\":["
                    + "{\"serialId\":32,\"serialName\":\"A4L\"},{\"serialId\":33,\"serialName\":\"C级\"}]}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SerialCompetitorsActivity.launch(from, 31);
            SerialCompetitorsActivity page = Robolectric.buildActivity(SerialCompetitorsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ListView list = page.findViewById(R.id.list_view);
            for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(2, list.getAdapter().getCount());
            TextView title = page.getTopBar().findViewById(R.id.title_view);
            assertEquals("竞争车系", title.getText().toString());
            assertTrue(title.getWidth() > 0 && title.getGlobalVisibleRect(new Rect()));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
