package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest.contrast;
import static com.solvino.qichebaojia.lib.serials.main.SerialMainActivityTest.assertOnlyChosenMarked;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyListItemView;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyListTitleView;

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
            assertTrue(shown, shown.contains("交强险|6座以下|||||950|") && shown.contains("车船使用税|1.0-1.6L|||||420|") && shown.contains("上牌费用||||||500|"));
            assertTrue(shown.startsWith("必要花费||8,280|"));
            TextView title = activity.getTopBar().findViewById(R.id.title_view); // the manifest's label, not the app's name
            assertEquals("购车计算器", title.getText().toString());
            BitautoJobsTest.assertOnScreen(title);
            // price + necessary costs (8,280) + commercial insurance (5,171)
            assertEquals("|163,451||询底价|", texts(activity.findViewById(R.id.totalCost)));
            // 必要花费's total beside its title; 车船使用税's note and amount in its own row
            android.graphics.Bitmap opening = BitautoJobsTest.drawnPixels(activity.getWindow().getDecorView());
            CostClassifyListTitleView must = activity.findViewById(R.id.ccltvMust);
            BitautoJobsTest.assertInRow(must.getTvClassifyTitle(), must.getTvClassifyCost());
            CostClassifyListItemView useTax = activity.findViewById(R.id.ccliUseTax);
            BitautoJobsTest.assertInRow(useTax.getTvItemName(), useTax.getTvExplanation());
            BitautoJobsTest.assertInRow(useTax.getTvExplanation(), useTax.getTvMoney());
            // the boxes open ticked, as the model counts them (checked below by their pixels); a touch unticks 自燃损失险 and takes only its fee off 商业保险
            CostClassifyListItemView fireRow = activity.findViewById(R.id.ccliFireInsurance), thirdRow = activity.findViewById(R.id.ccliThirdPartyLiability);
            CheckBox fire = fireRow.getCheckBox(), third = thirdRow.getCheckBox();
            TextView insuranceCost = ((CostClassifyListTitleView) activity.findViewById(R.id.ccltvInsurance)).getTvClassifyCost();
            int before = Integer.parseInt(insuranceCost.getText().toString().replace(",", ""));
            int fee = Integer.parseInt(fireRow.getTvMoney().getText().toString().replace(",", ""));
            BitautoJobsTest.touch(fire);
            assertEquals(before - fee, Integer.parseInt(insuranceCost.getText().toString().replace(",", "")));
            // the untouched box is drawn chosen, the touched one unchosen, both on the page's ground
            android.graphics.Bitmap pixels = BitautoJobsTest.drawnPixels(activity.getWindow().getDecorView());
            int[] at = new int[2];
            third.getLocationInWindow(at);
            int ground = pixels.getPixel(at[0] + third.getWidth() + 4, at[1] + third.getHeight() / 2);
            assertTrue(!fire.isChecked() && third.isChecked());
            int chosen = BitautoJobsTest.assertMarkShows(pixels, third, ground), unchosen = BitautoJobsTest.assertMarkShows(pixels, fire, ground);
            assertTrue(Integer.toHexString(chosen) + " " + Integer.toHexString(unchosen), contrast(chosen, unchosen) >= 2);
            ViewGroup insurances = activity.findViewById(R.id.insuranceCostLl);
            for (int i = 1; i < insurances.getChildCount(); i++) {
                assertEquals(chosen, BitautoJobsTest.pixelAtCentre(opening, ((CostClassifyListItemView) insurances.getChildAt(i)).getCheckBox()));
            }
            // 第三者责任险's arrow, which tells that the row opens a choice, is drawn larger than a few pixels
            View arrow = thirdRow.getIvArrow();
            BitautoJobsTest.assertOnScreen(arrow);
            BitautoJobsTest.assertMarkShows(pixels, arrow, ground);
            // 车船使用税 opens its choices at the right, their words readable on the dialog's window
            BitautoJobsTest.touch(activity.findViewById(R.id.ccliUseTax));
            android.widget.ListView choices = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.colorsListView);
            BitautoJobsTest.assertReadable((TextView) choices.getChildAt(0).findViewById(R.id.tvName));
            // the option in use (1.0-1.6L) is marked, no other
            View inUse = null, other = null;
            for (int i = 0; i < choices.getChildCount(); i++) {
                View row = choices.getChildAt(i);
                if ("1.0-1.6L".equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                    inUse = row;
                } else {
                    other = row;
                }
            }
            assertOnlyChosenMarked(inUse.findViewById(R.id.configSelectedIv), other);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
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
            assertTrue(shown, shown.contains("车船使用税|1.6-2.0L|||||480|"));
            View total = activity.findViewById(R.id.totalCost);
            assertTrue(texts(total), texts(total).matches("\\|\\d{3},\\d{3}\\|\\|询底价\\|") && total.getWidth() > 0 && total.getHeight() > 0);
            // on the 贷款购车 tab, 分期服务费's input stands in its own row
            BitautoJobsTest.touch(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
            BitautoJobsTest.drawnPixels(activity.getWindow().getDecorView());
            ViewGroup pager = activity.findViewById(R.id.pager);
            CostClassifyListItemView byStage = pager.getChildAt(0).findViewById(R.id.ccliByStage);
            byStage = byStage.isShown() ? byStage : (CostClassifyListItemView) pager.getChildAt(1).findViewById(R.id.ccliByStage);
            BitautoJobsTest.assertInRow(byStage.getTvItemName(), byStage.getEtMoney());
            BitautoJobsTest.assertOnScreen(byStage.getEtMoney());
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
