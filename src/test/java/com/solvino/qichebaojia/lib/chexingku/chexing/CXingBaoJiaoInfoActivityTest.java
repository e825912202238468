package com.solvino.qichebaojia.lib.chexingku.chexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.view.DialAfterDialog;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A dealer's quote for one car type, opened as the model page's dealer row opens it, shows the dealer's price, the serial it was opened for, the calculation detail and the picture strip; a network error offers a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CXingBaoJiaoInfoActivityTest {

    @Test
    public void dealerQuoteShowsThePriceAndCarriesTheSerial() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":501,\"cartypeName\":\"325Li\",\"serialId\":31,\"serialName\":\"3系\"}}");
            server.serve("/get-dealer-car-basic-info.htm", ok + "{\"cartypeId\":501,\"dealerId\":7,\"dealerName\":\"宝马4S店\",\"nameWithYear\":\"2024款 325Li\","
                    + "\"address\":\"中山路1号\",\"guidePrice\":349900,\"minPrice\":299900,\"type\":\"4S\",\"saleArea\":\"南京\"}}");
            server.serve("/calc-related-data.htm", ok + "{\"displacement\":\"2.0\",\"seat\":\"5\"}}");
            server.serve("/car-image/list-category.htm", ok + "{\"imageCount\":40,\"firstCategoryLists\":[{\"count\":25,\"firstCategoryId\":1,"
                    + "\"firstCategoryName\":\"外观\",\"imageLists\":[{\"imgId\":1},{\"imgId\":2}]},{\"count\":15,\"firstCategoryId\":2,\"firstCategoryName\":\"内饰\",\"imageLists\":[{\"imgId\":4}]}]}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CXingBaoJiaoInfoActivity.launch(from, 501, 7, 31);
            Intent intent = shadowOf(from).getNextStartedActivity();
            assertEquals(31, intent.getIntExtra("serialId", 0));
            CXingBaoJiaoInfoActivity activity = Robolectric.buildActivity(CXingBaoJiaoInfoActivity.class, intent).setup().get();
            TextView dealer = (TextView) activity.findViewById(R.id.dealer_name_tv);
            for (int i = 0; i < 100 && dealer.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("宝马4S店", dealer.getText().toString());
            assertEquals("2024款 325Li", ((TextView) activity.findViewById(R.id.car_type_name_tv)).getText().toString());
            assertEquals("5万", ((TextView) activity.findViewById(R.id.cut_price_tv)).getText().toString());
            // the calculation detail, and the picture strip's pages and its "more"
            View pager = activity.findViewById(R.id.pagerPic);
            for (int i = 0; i < 100 && ((android.view.ViewGroup) pager).getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            for (int id : new int[] {R.id.tv_calc_detail, R.id.btnMoreImage, R.id.pagerPic}) {
                View v = activity.findViewById(id);
                v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
                com.solvino.qichebaojia.lib.serials.main.SerialMainActivityTest.assertShown(v);
                assertTrue(v.getGlobalVisibleRect(new android.graphics.Rect()));
            }
            assertEquals("计算详情", ((TextView) activity.findViewById(R.id.tv_calc_detail)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void favouriteKeepsBrandAndSerialAndACallEndsInTheFollowUpDialog() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"brandId\":3,\"brandName\":\"奥迪\",\"serialId\":41,\"serialName\":\"A4L\"}}");
            server.serve("/get-dealer-car-basic-info.htm", ok + "{\"cartypeId\":601,\"dealerId\":8,\"dealerName\":\"奥迪4S店\",\"phoneNumber\":\"025-84561234\",\"type\":\"4S\",\"saleArea\":\"南京\",\"address\":\"中山路2号\",\"guidePrice\":329800,\"minPrice\":289800}}");
            server.serve("/calc-related-data.htm", ok + "{\"displacement\":\"2.0\",\"seat\":\"5\"}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CXingBaoJiaoInfoActivity.launch(from, 601, 8, 41);
            CXingBaoJiaoInfoActivity activity = Robolectric.buildActivity(CXingBaoJiaoInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            TextView dealer = (TextView) activity.findViewById(R.id.dealer_name_tv);
            for (int i = 0; i < 100 && dealer.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View content = activity.findViewById(R.id.sv_main_content);
            for (int i = 0; i < 100 && !(server.paths.toString().contains("list-category.htm") && content.getVisibility() == View.VISIBLE); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            View favorite = activity.findViewById(R.id.cb_favorite);
            View call = activity.findViewById(R.id.telephone_counseling_tv);
            assertTrue(favorite.getWidth() > 0 && favorite.getHeight() > 0 && call.getWidth() > 0 && call.getHeight() > 0);
            favorite.performClick();
            assertEquals("奥迪", QcbjzjDB.getInstance().getFavoriteCar(601).getBrandName());
            assertEquals("A4L", QcbjzjDB.getInstance().getFavoriteCar(601).getSerialName());
            favorite.performClick(); // and off again: the favourites stay as other tests find them
            call.performClick();
            activity.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialAfterDialog);
            DialAfterDialog follow = (DialAfterDialog) ShadowDialog.getLatestDialog();
            EditText phone = (EditText) follow.findViewById(R.id.etPhone);
            BitautoJobsTest.touch(follow.findViewById(R.id.btnScan)); // nothing filled in: the name's message, then the phone's
            assertEquals("请输入姓名", String.valueOf(((EditText) follow.findViewById(R.id.etName)).getError()));
            ((EditText) follow.findViewById(R.id.etName)).setText("李四");
            BitautoJobsTest.touch(follow.findViewById(R.id.btnScan));
            assertEquals("请输入手机号", String.valueOf(phone.getError()));
            phone.setText("12345");
            for (int id : new int[] {R.id.etName, R.id.etPhone, R.id.btnCancel, R.id.btnScan}) {
                View v = follow.findViewById(id);
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
            }
            assertEquals("手机号", phone.getHint().toString());
            follow.findViewById(R.id.btnScan).performClick();
            assertTrue(follow.isShowing());
            assertEquals("请确认手机号码是否正确", String.valueOf(phone.getError()));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A network error shows its message on screen with room; a tap on it loads the quote again. */
    @Test
    public void netErrorShowsItsMessageAndATapLoadsAgain() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":701,\"cartypeName\":\"1.5L 舒适型\",\"serialId\":51,\"serialName\":\"朗逸\"}}");
            server.serve("/calc-related-data.htm", ok + "{\"displacement\":\"1.5\",\"seat\":\"5\"}}");
            server.serve("/get-dealer-car-basic-info.htm", 500, "");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CXingBaoJiaoInfoActivity.launch(from, 701, 9, 51);
            CXingBaoJiaoInfoActivity activity = Robolectric.buildActivity(CXingBaoJiaoInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View error = activity.findViewById(R.id.llMsgNetError);
            for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            TextView word = (TextView) error.findViewById(R.id.tvNeError);
            assertEquals("网络异常，点击重试", word.getText().toString());
            assertTrue(word.getWidth() > 0 && word.getHeight() > 0 && word.getGlobalVisibleRect(new Rect()));

            server.serve("/get-dealer-car-basic-info.htm", ok + "{\"cartypeId\":701,\"dealerId\":9,\"dealerName\":\"大众4S店\",\"type\":\"4S\",\"guidePrice\":159900,\"minPrice\":139900}}");
            error.performClick();
            TextView dealer = (TextView) activity.findViewById(R.id.dealer_name_tv);
            for (int i = 0; i < 100 && dealer.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("大众4S店", dealer.getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
