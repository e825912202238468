package com.solvino.qichebaojia.lib.chexingku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The fuel report sends the chosen car, mileage, road and air-conditioning choices and the consumption to car-fuel/add. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UploadConsumptionActivityTest {

    @Test
    public void reportSendsTheChosenRoadAndAirConditioning() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("car-fuel/add.htm", "{\"success\":true,\"errorCode\":0,\"data\":true}");
            UploadConsumptionActivity activity = Robolectric.buildActivity(UploadConsumptionActivity.class).setup().get();
            activity.findViewById(R.id.rlCarType).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CarEntity car = JSON.parseObject("{\"cartypeId\":501,\"brandName\":\"宝马\",\"name\":\"325Li\",\"year\":\"2024\"}", CarEntity.class);
            SerialEntity serial = JSON.parseObject("{\"id\":31,\"name\":\"3系\"}", SerialEntity.class);
            activity.dialogFragment.selectCar(car, serial);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("平均油耗", ((TextView) activity.findViewById(R.id.tvConsumptionLabel)).getText().toString());
            ((EditText) activity.findViewById(R.id.etMiles)).setText("12000");
            ((EditText) activity.findViewById(R.id.etConsumption)).setText("7.5");
            activity.findViewById(R.id.rbYongdu).performClick();
            activity.findViewById(R.id.rbKaiqi).performClick();
            for (int id : new int[] {R.id.ibtnBack, R.id.tvAction, R.id.rlCarType, R.id.rbYongdu, R.id.rbKaiqi, R.id.etConsumption, R.id.llUpload}) {
                View v = activity.findViewById(id);
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
            }
            activity.findViewById(R.id.llUpload).performClick();
            for (int i = 0; i < 200 && !server.paths.toString().contains("car-fuel/add.htm"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int at = 0;
            while (!server.paths.get(at).contains("car-fuel/add.htm")) {
                at++;
            }
            JSONObject sent = JSON.parseObject(server.bodies.get(at));
            assertEquals("501", sent.getString("carId"));
            assertEquals("12000", sent.getString("mileage"));
            assertEquals("2", sent.getString("traffic"));
            assertEquals("1", sent.getString("conditioning"));
            assertEquals("7.5", sent.getString("fuel100km"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A seventh mileage digit typed after six is dropped, and 123456 km, in range, raises no range warning. */
    @Test
    public void seventhMileageDigitIsDroppedWithoutAWarning() {
        UploadConsumptionActivity activity = Robolectric.buildActivity(UploadConsumptionActivity.class).setup().get();
        EditText miles = activity.findViewById(R.id.etMiles);
        miles.setText("123456");
        miles.getText().append("7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123456", miles.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
