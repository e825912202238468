package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import static org.junit.Assert.assertEquals;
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
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The car cost calculator: when the server can't give its settings, it computes with the bundled ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CalculateActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the choice dialog is drawn
    public void fullPaymentCostsComeFromTheBundledSettingsWhenTheServerFails() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/v2/other-data/calc", 500, LocalApiServer.EMPTY_SUCCESS);
            android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            CalculateActivity.launch(from, 0, 0, "朗逸", "2024款 1.5L", 150000, CalcType.QUAN_KUAN);
            Intent intent = shadowOf(from).getNextStartedActivity();
            CalculateActivity activity = Robolectric.buildActivity(CalculateActivity.class, intent).setup().get();
            String shown = "";
            for (int i = 0; i < 100 && !shown.contains("950"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                shown = texts(activity.findViewById(R.id.mustCostLl));
            }
            // compulsory insurance for fewer than 6 seats, 1.0-1.6L vehicle tax and the plate fee from the bundled settings
            assertTrue(shown, shown.contains("交强险||950|") && shown.contains("车船使用税||420|") && shown.contains("上牌费用||500|"));
            assertTrue(shown.startsWith("8,280|"));
            TextView title = activity.getTopBar().findViewById(R.id.title_view); // the manifest's label, not the app's name
            assertEquals("购车计算器", title.getText().toString());
            cn.callalin.bitauto.BitautoJobsTest.assertOnScreen(title);
            // price + necessary costs (8,280) + commercial insurance (5,171)
            assertEquals("|163,451||询底价|", texts(activity.findViewById(R.id.totalCost)));
            // 车船使用税 opens its choices at the right, their words readable on the dialog's window
            cn.callalin.bitauto.BitautoJobsTest.touch(activity.findViewById(R.id.ccliUseTax));
            android.widget.ListView choices = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.colorsListView);
            cn.callalin.bitauto.BitautoJobsTest.assertReadable((TextView) choices.getChildAt(0).findViewById(R.id.tvName));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void aTwoLitreCarGetsItsVehicleTaxFromTheBundledSettings() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String config = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/builtindata/calculate_config")), "UTF-8");
            server.serve("/calc.htm", "{\"success\":true,\"errorCode\":0,\"data\":" + config + "}");
            server.serve("/calc-related-data.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"displacement\":\"2.0\",\"seat\":\"5\"}}");
            android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            CalculateActivity.launch(from, 41, 601, "A4L", "2024款 2.0T", 300000, CalcType.QUAN_KUAN);
            CalculateActivity activity = Robolectric.buildActivity(CalculateActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            String shown = "";
            for (int i = 0; i < 100 && !shown.contains("950"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                shown = texts(activity.findViewById(R.id.mustCostLl));
            }
            assertTrue(shown, shown.contains("车船使用税||480|"));
            View total = activity.findViewById(R.id.totalCost);
            assertTrue(texts(total), texts(total).matches("\\|\\d{3},\\d{3}\\|\\|询底价\\|") && total.getWidth() > 0 && total.getHeight() > 0);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
