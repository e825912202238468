package com.solvino.qichebaojia.lib.chexingku.publishpraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.publishpraise.model.PublishPraiseModel;
import com.solvino.qichebaojia.lib.chexingku.publishpraise.widget.PraiseRating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A review goes through both steps and is sent with the user's auth token to car-reputation/add. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PublishPraiseTest {

    @Test
    public void reviewIsSentWithTheAuthToken() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("car-reputation/add.htm", "{\"success\":true,\"errorCode\":0,\"data\":true}");
            AuthUser user = new AuthUser();
            user.setCallalinId("u1");
            user.setAuthToken("t1");
            AccountManager.getInstance().login(user, true, "");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            PublishPraiseStepOneActivity.launch(from);
            PublishPraiseStepOneActivity one = Robolectric.buildActivity(PublishPraiseStepOneActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            EditText price = (EditText) one.findViewById(R.id.carPurchasePriceEt);
            price.getText().append("28.5");
            ((EditText) one.findViewById(R.id.roadHaulEt)).getText().append("1200");
            assertEquals("285", price.getText().toString());
            // the price read-out (285 + 1200 = 0.1万) is drawn inside the 裸车价 row
            cn.callalin.bitauto.BitautoJobsTest.drawnPixels(one.getWindow().getDecorView());
            android.widget.TextView readOut = (android.widget.TextView) one.findViewById(R.id.right);
            View priceRow = (View) price.getParent();
            int[] shown = new int[2], row = new int[2];
            readOut.getLocationOnScreen(shown);
            priceRow.getLocationOnScreen(row);
            assertEquals("0.1万", readOut.getText().toString());
            assertTrue(shown[1] + " in " + row[1] + "+" + priceRow.getHeight(), readOut.isShown() && shown[1] >= row[1] && shown[1] + readOut.getHeight() <= row[1] + priceRow.getHeight());
            // the pickers' results
            PublishPraiseModel model = PublishPraiseStepOneActivity.publishPraiseModel;
            model.carId = 501;
            model.buyTime = "2024-05";
            model.buyCityCode = "320100";
            model.buyPurposes = "上下班";
            model.buyDealerId = "7";
            ((EditText) one.findViewById(R.id.fuel100km)).setText("7.5");
            ((EditText) one.findViewById(R.id.satisfiedInfoEt)).setText("空间大");
            ((EditText) one.findViewById(R.id.dissatisfiedInfoEt)).setText("油耗高");
            for (int id : new int[] {R.id.ibtnBack, R.id.pickCarModelLl, R.id.pickCarTimeLl, R.id.pickCarLocaleLl,
                    R.id.cxk_publish_praise_dealer_layout, R.id.cxk_publish_praise_purpose_layout, R.id.nextBtn}) {
                View v = one.findViewById(id);
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
            }
            one.findViewById(R.id.nextBtn).performClick();
            Intent next = shadowOf(one).getNextStartedActivity();
            PublishPraiseStepTwoActivity two = Robolectric.buildActivity(PublishPraiseStepTwoActivity.class, next).setup().get();
            for (int id : new int[] {R.id.spacePr, R.id.powerPr, R.id.manipulatePr, R.id.fuelPr, R.id.comfortablePr,
                    R.id.appearancePr, R.id.interiorPr, R.id.costPerformancePr}) {
                ((PraiseRating) two.findViewById(id)).setScore(4);
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : new int[] {R.id.ibtnBack, R.id.spacePr, R.id.spaceEt, R.id.upload_layout, R.id.commit_btn}) {
                View v = two.findViewById(id);
                assertTrue(two.getResources().getResourceEntryName(id) + " " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
            }
            two.findViewById(R.id.commit_btn).performClick();
            for (int i = 0; i < 200 && !two.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int at = 0;
            while (!server.paths.get(at).contains("car-reputation/add.htm")) {
                at++;
            }
            assertTrue(server.requestUris.get(at), server.requestUris.get(at).contains("authToken=t1"));
            JSONObject sent = JSON.parseObject(server.bodies.get(at));
            assertEquals(501, sent.getIntValue("carId"));
            assertEquals("285", sent.getString("bareVehiclePrice"));
            assertEquals(4f, sent.getFloatValue("powerScore"), 0f);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The purpose picker, opened from its row, draws its purposes on a ground they read on. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialog is drawn as pixels
    public void purposePickerReads() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublishPraiseStepOneActivity.launch(from);
        PublishPraiseStepOneActivity one = Robolectric.buildActivity(PublishPraiseStepOneActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        cn.callalin.bitauto.BitautoJobsTest.touch(one.findViewById(R.id.cxk_publish_praise_purpose_layout));
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        cn.callalin.bitauto.BitautoJobsTest.assertReadable(com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(picker, "上下班"));
        // a touched purpose's box is drawn chosen, an untouched one not, each with room
        cn.callalin.bitauto.BitautoJobsTest.touch(com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(picker, "上下班"));
        View chosen = ((View) com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(picker, "上下班").getParent()).findViewById(R.id.purpose_item_checkbox);
        View other = ((View) com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(picker, "购物").getParent()).findViewById(R.id.purpose_item_checkbox);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        picker.draw(new android.graphics.Canvas(drawn));
        assertTrue(chosen.getWidth() + "x" + chosen.getHeight(), chosen.getWidth() > 1 && chosen.getHeight() > 1 && other.getWidth() > 1 && other.getHeight() > 1);
        assertEquals(0xFF3A8EE6, cn.callalin.bitauto.BitautoJobsTest.pixelAtCentre(drawn, chosen));
        assertEquals(0xFF8A8A8A, cn.callalin.bitauto.BitautoJobsTest.pixelAtCentre(drawn, other));
    }

    /** The dealer picker, opened from its row, draws each dealer's address readably on its white ground. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialog is drawn as pixels
    public void dealerPickerAddressesRead() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("get-dealer-price-by-car.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"dealerId\":7,\"shortName\":\"南京一店\","
                    + "\"address\":\"中山路1号\"},{\"dealerId\":8,\"shortName\":\"南京二店\",\"address\":\"北京路2号\"}]}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            PublishPraiseStepOneActivity.launch(from);
            PublishPraiseStepOneActivity one = Robolectric.buildActivity(PublishPraiseStepOneActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            cn.callalin.bitauto.BitautoJobsTest.touch(one.findViewById(R.id.cxk_publish_praise_dealer_layout));
            View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(picker, "北京路2号") != null);
            cn.callalin.bitauto.BitautoJobsTest.assertReadable(com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(picker, "北京路2号"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A decimal point typed first in the consumption field leaves the screen up with the point shown. */
    @Test
    public void aDecimalPointTypedFirstInTheConsumptionFieldIsKept() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        user.setAuthToken("t1");
        AccountManager.getInstance().login(user, true, "");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublishPraiseStepOneActivity.launch(from);
        PublishPraiseStepOneActivity one = Robolectric.buildActivity(PublishPraiseStepOneActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        EditText fuel = (EditText) one.findViewById(R.id.fuel100km);
        fuel.getText().append(".");
        assertEquals(".", fuel.getText().toString());
        assertTrue(!one.isFinishing());
    }

    /** A petrol car's consumption scores by its tier: 6.5 gets four stars, 12 one. */
    @Test
    public void aPetrolConsumptionScoresByItsTier() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublishPraiseStepOneActivity.launch(from);
        PublishPraiseStepOneActivity one = Robolectric.buildActivity(PublishPraiseStepOneActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        EditText fuel = (EditText) one.findViewById(R.id.fuel100km);
        fuel.setText("6.5");
        assertEquals(4f, PublishPraiseStepOneActivity.publishPraiseModel.fuelScore, 0f);
        fuel.setText("12");
        assertEquals(1f, PublishPraiseStepOneActivity.publishPraiseModel.fuelScore, 0f);
    }

    /** A comment typed in step two just before tapping commit goes out with the review. */
    @Test
    public void theCommentTypedJustBeforeCommitIsSent() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("car-reputation/add.htm", "{\"success\":true,\"errorCode\":0,\"data\":true}");
            AuthUser user = new AuthUser();
            user.setCallalinId("u1");
            user.setAuthToken("t1");
            AccountManager.getInstance().login(user, true, "");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            PublishPraiseStepOneActivity.launch(from);
            PublishPraiseStepOneActivity one = Robolectric.buildActivity(PublishPraiseStepOneActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ((EditText) one.findViewById(R.id.carPurchasePriceEt)).getText().append("28.5");
            ((EditText) one.findViewById(R.id.roadHaulEt)).getText().append("1200");
            PublishPraiseModel model = PublishPraiseStepOneActivity.publishPraiseModel;
            model.carId = 501;
            model.buyTime = "2024-05";
            model.buyCityCode = "320100";
            model.buyPurposes = "上下班";
            model.buyDealerId = "7";
            ((EditText) one.findViewById(R.id.fuel100km)).setText("7.5");
            ((EditText) one.findViewById(R.id.satisfiedInfoEt)).setText("空间大");
            ((EditText) one.findViewById(R.id.dissatisfiedInfoEt)).setText("油耗高");
            one.findViewById(R.id.nextBtn).performClick();
            PublishPraiseStepTwoActivity two = Robolectric.buildActivity(PublishPraiseStepTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
            for (int id : new int[] {R.id.spacePr, R.id.powerPr, R.id.manipulatePr, R.id.fuelPr, R.id.comfortablePr,
                    R.id.appearancePr, R.id.interiorPr, R.id.costPerformancePr}) {
                ((PraiseRating) two.findViewById(id)).setScore(4);
            }
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) two.findViewById(R.id.spaceEt)).setText("后排宽敞");
            two.findViewById(R.id.commit_btn).performClick();
            for (int i = 0; i < 200 && !two.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int at = 0;
            while (!server.paths.get(at).contains("car-reputation/add.htm")) {
                at++;
            }
            assertEquals("后排宽敞", JSON.parseObject(server.bodies.get(at)).getString("space"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
