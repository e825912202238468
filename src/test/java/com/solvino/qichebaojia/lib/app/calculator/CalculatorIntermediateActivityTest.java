package com.solvino.qichebaojia.lib.app.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest;
import com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The calculator's first page takes a bare-car price and opens the cost breakdown, whose total is computed from that price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CalculatorIntermediateActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedPriceGivesTheTotalCost() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String config = new String(Files.readAllBytes(Paths.get("src/main/assets/builtindata/calculate_config")), StandardCharsets.UTF_8);
            server.serve("/calc.htm", "{\"success\":true,\"errorCode\":0,\"data\":" + config + "}");
            CalculatorIntermediateActivity.launch(RuntimeEnvironment.getApplication(), "calculator", null);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            CalculatorIntermediateActivity page = Robolectric.buildActivity(CalculatorIntermediateActivity.class, started).setup().get();
            View full = null;
            for (int i = 0; i < 200 && (full == null || ((android.view.ViewGroup) full.findViewById(R.id.yearFlowLayout)).getChildCount() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                    if (f.getView() != null && "全款".equals(((CalculatorIntermediateFragment) f).getTitle())) {
                        full = f.getView();
                    }
                }
            }
            // the chosen tab's word reads on the strip drawn behind it
            android.graphics.Bitmap drawn = BitautoJobsTest.drawnPixels(page.getWindow().getDecorView());
            TextView chosen = BrandIndexTabTest.shown(page.getWindow().getDecorView(), "全款");
            int[] at = new int[2];
            chosen.getLocationInWindow(at);
            assertTrue(Integer.toHexString(drawn.getPixel(at[0], at[1])), BrandAllActivityTest.contrast(chosen.getCurrentTextColor(), drawn.getPixel(at[0], at[1])) >= 3);
            assertEquals("1年", ((TextView) ((android.view.ViewGroup) full.findViewById(R.id.yearFlowLayout)).getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
            ((EditText) full.findViewById(R.id.edit_calculator_intermediate_price)).setText("150000");
            full.findViewById(R.id.btn_calculator_intermediate_calculate).performClick();

            Intent result = shadowOf(page).getNextStartedActivity();
            assertEquals(CalculatorActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(150000L, result.getLongExtra("totalPrice", 0));
            CalculatorActivity breakdown = Robolectric.buildActivity(CalculatorActivity.class, result).setup().get();
            TextView total = null;
            for (int i = 0; i < 200 && (total == null || total.getText().length() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                total = (TextView) breakdown.findViewById(R.id.tvTotalCost);
            }
            long shown = Long.parseLong(total.getText().toString().replace(",", ""));
            assertTrue("total " + shown, shown > 150000 && shown < 200000);
            TextView title = breakdown.getTopBar().findViewById(R.id.title_view); // the manifest's label, not the app's name
            assertEquals("购车计算", title.getText().toString());
            assertTrue(title.getWidth() > 0 && title.getGlobalVisibleRect(new android.graphics.Rect()));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
