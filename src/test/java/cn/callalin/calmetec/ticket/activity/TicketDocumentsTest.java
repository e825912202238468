package cn.callalin.calmetec.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.bitauto.BitautoJobsTest;
import app.ticket.service.AddInfoUtil;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** An order that needs documents (我的订单 → 补充资料) opens the documents screen with a tile for each licence side; the ticket list shows the tickets it is launched with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TicketDocumentsTest {

    /** The documents screen with 车架号 to fill in: a finger on its help icon opens the sample, one on a tile's centre the album. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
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
            InputInfo frameNo = new InputInfo();
            frameNo.setName("车架号");
            frameNo.setParam("frameNo");
            flag.setInfoList(Collections.singletonList(frameNo));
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
            BitautoJobsTest.touch(screen.findViewById(R.id.ticket_add_car_info_icon));
            assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image) != null);
            ShadowDialog.getLatestDialog().dismiss();
            BitautoJobsTest.touch(screen.findViewById(R.id.ticket_add_car_file_image));
            assertEquals(SelectImageActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The ticket list's 下一步 opens the form: 车架号 has room above the pinned 下一步, and what is typed there goes out with the order. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    public void frameNoTypedInTheFormGoesOutWithTheOrder() throws Exception {
        LocalApiServer server = new LocalApiServer().serve("/api/open/wz-deal/order.htm", "{\"success\":true,\"errorCode\":0,\"data\":{}}");
        BaseApi.setHostOverride(server.base());
        try {
            InputInfo frameNo = new InputInfo();
            frameNo.setName("车架号");
            frameNo.setParam("frameNo");
            frameNo.setLength(6);
            RoadCameraTicket ticket = new RoadCameraTicket();
            ticket.setId(7);
            ticket.setCarNo("苏A12345");
            ticket.setInfos(Collections.singletonList(frameNo));
            HashSet<RoadCameraTicket> picked = new HashSet<>(Collections.singleton(ticket));
            AddTicketInfoActivity.start(RuntimeEnvironment.getApplication(), -1, AddInfoUtil.buildAddInfoFlag(picked), picked, "苏A12345");
            Activity form = Robolectric.buildActivity(AddTicketInfoActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            String drawn = BitautoJobsTest.drawnTexts(form.getWindow().getDecorView());
            assertTrue(drawn, drawn.contains("车架号|") && drawn.contains("下一步|"));
            EditText field = form.findViewById(R.id.ticket_add_car_info_number);
            BitautoJobsTest.assertOnScreen(field);
            field.setText("LX1234");
            BitautoJobsTest.touch(form.findViewById(R.id.ticket_add_info_next));

            Activity pay = Robolectric.buildActivity(TicketPayInfoActivity.class, Shadows.shadowOf(form).getNextStartedActivity()).setup().get();
            BitautoJobsTest.drawnTexts(pay.getWindow().getDecorView());
            ((EditText) pay.findViewById(R.id.ticket_pay_info_phone)).setText("13800000000");
            ((EditText) pay.findViewById(R.id.ticket_pay_info_name)).setText("张三");
            BitautoJobsTest.touch(pay.findViewById(R.id.ticket_pay_info_wx_pay_check));
            BitautoJobsTest.touch(pay.findViewById(R.id.ticket_pay_info_clause));
            BitautoJobsTest.touch(pay.findViewById(R.id.ticket_pay_info_submit));
            BitautoJobsTest.waitFor(() -> server.paths.contains("/api/open/wz-deal/order.htm"));
            String order = server.bodies.get(server.paths.indexOf("/api/open/wz-deal/order.htm"));
            assertTrue(order, order.contains("LX1234") && order.contains("ids=7"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Launched with a ticket list, the road-camera screen shows those tickets and lets the user go on. */
    @Test
    public void ticketListShowsTheTicketsItIsLaunchedWith() throws Exception {
        RoadCameraTicket ticket = new RoadCameraTicket();
        ticket.setId(7);
        ticket.setCanOrder(true);
        ticket.setAddress("中山路与长江路交叉口");
        ticket.setFine("200");
        ticket.setServiceFee("30");
        RoadCameraTicketListActivity.launch(RuntimeEnvironment.getApplication(), Collections.singletonList(ticket));
        Activity list = Robolectric.buildActivity(RoadCameraTicketListActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String drawn = BitautoJobsTest.drawnTexts(list.getWindow().getDecorView());
        assertTrue(drawn, drawn.contains("中山路与长江路交叉口|") && drawn.contains("下一步|"));
        assertTrue(list.findViewById(R.id.road_camera_ticket_list_next).isEnabled());
    }
}
