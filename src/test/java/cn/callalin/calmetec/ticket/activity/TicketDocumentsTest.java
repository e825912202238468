package cn.callalin.calmetec.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** An order that needs documents (我的订单 → 补充资料) opens the documents screen with a tile for each licence side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TicketDocumentsTest {

    @Test
    public void documentsScreenShowsTheLicenceTiles() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            List<FileInfo> files = new ArrayList<>();
            for (String name : new String[]{"P", "Q", "M", "N"}) {
                FileInfo file = new FileInfo();
                file.setName(name);
                files.add(file);
            }
            AddInfoFlag flag = new AddInfoFlag();
            flag.setFileList(files);
            flag.setInfoList(new ArrayList<>());
            AddTicketInfoActivity.start(RuntimeEnvironment.getApplication(), 12, flag, "苏A12345");
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(AddTicketInfoActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(screen.isFinishing());
            assertEquals(2, ((ViewGroup) screen.findViewById(R.id.ticket_add_info_car_license_grid_layout)).getChildCount());
            assertEquals(2, ((ViewGroup) screen.findViewById(R.id.ticket_add_info_drive_license_grid_layout)).getChildCount());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
