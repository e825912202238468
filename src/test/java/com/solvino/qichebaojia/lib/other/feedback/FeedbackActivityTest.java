package com.solvino.qichebaojia.lib.other.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SelectSerialListAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The feedback list shows the welcome entry and a write entry with room that opens the writing screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FeedbackActivityTest {

    @Test
    public void writeEntryHasRoomAndOpensTheWritingScreen() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.tvActionBarTitle)).getText().toString());
            ListView list = (ListView) activity.findViewById(R.id.lv_feedback);
            TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tvMessage);
            assertTrue(first.getText().length() > 0 && first.getWidth() > 0 && first.getHeight() > 0);
            View write = activity.findViewById(R.id.ll_write_feedback);
            assertTrue(write.getWidth() > 0 && write.getHeight() > 0);
            write.performClick();
            assertEquals(FeedbackWriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A feedback list request that the server refuses takes the 请稍候 spinner away. */
    @Test
    public void refusedListRequestTakesTheSpinnerAway() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/feedback/list.htm", "{\"success\":false,\"errorCode\":500,\"message\":\"服务繁忙\"}");
        BaseApi.setHostOverride(server.base());
        try {
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            final android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(spinner != null); // it may already be gone here when the refusal comes back quickly
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> !server.paths.isEmpty() && !spinner.isShowing());
            assertTrue(server.paths.toString(), server.paths.toString().contains("/api/open/feedback/list.htm"));
            assertTrue("spinner still shown", !spinner.isShowing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The brand's series picker list: a tap on a maker's header row asks the adapter for no series. */
    @Test
    public void seriesPickerHeaderRowHasNoItem() {
        FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        SelectSerialListAdapter adapter = new SelectSerialListAdapter(host, JSON.parseArray(
                "[{\"groupName\":\"一汽-大众\",\"serialList\":[{\"id\":31,\"name\":\"速腾\"},{\"id\":32,\"name\":\"迈腾\"}]}]", SerialGroupEntity.class));
        assertEquals(0L, adapter.getItemId(0));
        assertEquals(32L, adapter.getItemId(2));
    }
}
