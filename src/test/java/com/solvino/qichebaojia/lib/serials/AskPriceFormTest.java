package com.solvino.qichebaojia.lib.serials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest.contrast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceCancelReasonExitDialog;
import com.solvino.qichebaojia.lib.chexingku.chexing.CXingBaoJiaoInfoActivity;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceResultActivity;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceSelectCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The test-drive form shows an on-sale car without the stopped-sale message, hints its fields, refuses a phone that is no mobile number and keeps its button; the ask-floor-price form sorts its dealers and shows its chosen dealer and car; the cancel-reason dialog lists every reason with its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AskPriceFormTest {

    @Test
    public void testDriveFormChecksThePhone() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            // as the dealer quote's 约试驾 opens it
            Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), XunDiJiaOrYueShiJiaActivity.class)
                    .putExtra("cartypeId", 601).putExtra("dealerId", 8).putExtra("orderType", OrderType.TEST_DRIVE).putExtra("entrance", "车型报价详情");
            server.serve("/get-car-type-cover.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"serialId\":41,\"serialName\":\"A4L\",\"saleStatus\":0}}");
            XunDiJiaOrYueShiJiaActivity form = Robolectric.buildActivity(XunDiJiaOrYueShiJiaActivity.class, intent).setup().get();
            TextView title = (TextView) form.findViewById(R.id.car_title);
            for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // an on-sale car: no stopped-sale message, and both fields say what they take
            assertEquals("A4L", title.getText().toString());
            assertFalse(form.findViewById(R.id.tv_msg_ting_shou).isShown());
            assertEquals("请输入您的姓名", String.valueOf(((EditText) form.findViewById(R.id.ame_edit)).getHint()));
            assertEquals("请输入您的手机号码", String.valueOf(((EditText) form.findViewById(R.id.tel_edit)).getHint()));
            ((EditText) form.findViewById(R.id.ame_edit)).setText("张三");
            EditText tel = (EditText) form.findViewById(R.id.tel_edit);
            tel.setText("12345");
            View commit = form.findViewById(R.id.commit_button);
            assertTrue(tel.getWidth() > 0 && tel.getHeight() > 0 && commit.getWidth() > 0 && commit.getHeight() > 0);
            commit.performClick();
            assertEquals("请确认手机号码是否正确", String.valueOf(tel.getError()));
            tel.setText("13912345678");
            commit.performClick();
            assertNull(tel.getError());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Opened for a car without a chosen dealer, the test-drive form lists the city's dealers to pick from. */
    @Test
    public void testDriveFormWithoutADealerListsTheDealers() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"serialId\":41,\"serialName\":\"A4L\",\"saleStatus\":0}}");
            server.serve("/get-car-price-by-inquiry.htm", ok + "{\"localData\":[{\"dealerId\":7,\"shortName\":\"南京奥迪\",\"type\":\"4s\",\"minPrice\":299800}]},\"paging\":{\"page\":1,\"total\":1,\"pageSize\":20}}");
            Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), XunDiJiaOrYueShiJiaActivity.class)
                    .putExtra("cartypeId", 601).putExtra("orderType", OrderType.TEST_DRIVE).putExtra("entrance", "车型报价详情");
            XunDiJiaOrYueShiJiaActivity form = Robolectric.buildActivity(XunDiJiaOrYueShiJiaActivity.class, intent).setup().get();
            View dealers = form.findViewById(R.id.dealers_list);
            BitautoJobsTest.waitFor(() -> BitautoJobsTest.texts(dealers).contains("南京奥迪"));
            assertTrue(BitautoJobsTest.texts(dealers), BitautoJobsTest.texts(dealers).contains("南京奥迪"));
            assertEquals(View.VISIBLE, form.findViewById(R.id.ll_dealer_list).getVisibility());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Opened by the dealer quote's 预约试驾, the form keeps its button on screen after the car picture arrives and the phone shows its error. */
    @Test
    @Config(qualifiers = "w1080dp-h2200dp")
    public void testDriveButtonStaysWhenThePictureArrives() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"serialId\":41,\"serialName\":\"A4L\",\"saleStatus\":0}}");
            server.serve("/get-dealer-car-basic-info.htm", ok + "{\"cartypeId\":601,\"dealerId\":8,\"dealerName\":\"奥迪4S店\",\"type\":\"4S\",\"guidePrice\":329800,\"minPrice\":289800}}");
            server.serve("/calc-related-data.htm", ok + "{\"displacement\":\"2.0\",\"seat\":\"5\"}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CXingBaoJiaoInfoActivity.launch(from, 601, 8, 41);
            CXingBaoJiaoInfoActivity quote = Robolectric.buildActivity(CXingBaoJiaoInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View drive = quote.findViewById(R.id.make_test_drive_tv);
            BitautoJobsTest.waitFor(() -> ((TextView) quote.findViewById(R.id.dealer_name_tv)).getText().length() > 0 && drive.isShown());
            drive.requestRectangleOnScreen(new Rect(0, 0, drive.getWidth(), drive.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            BitautoJobsTest.touch(drive);
            XunDiJiaOrYueShiJiaActivity form = Robolectric.buildActivity(XunDiJiaOrYueShiJiaActivity.class, shadowOf(quote).getNextStartedActivity()).setup().get();
            BitautoJobsTest.waitFor(() -> ((TextView) form.findViewById(R.id.car_title)).getText().length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the car picture comes after the form is laid out; a tap with a bad phone shows the field's error icon
            ((ImageView) form.findViewById(R.id.car_logo_view)).setImageBitmap(Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Button commit = (Button) form.findViewById(R.id.commit_button);
            EditText name = (EditText) form.findViewById(R.id.ame_edit);
            EditText tel = (EditText) form.findViewById(R.id.tel_edit);
            name.setText("");
            tel.setText("");
            BitautoJobsTest.touch(commit);
            assertEquals("请输入姓名|请输入手机号", name.getError() + "|" + tel.getError());
            name.setText("张三");
            tel.setText("12345");
            BitautoJobsTest.touch(commit);
            assertEquals("请确认手机号码是否正确", String.valueOf(tel.getError()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            form.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888)));
            assertEquals("预约试驾", commit.getText().toString());
            BitautoJobsTest.assertOnScreen(commit);
            tel.setText("13912345678");
            BitautoJobsTest.touch(commit);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The ask-floor-price form hints its fields and names its three dealer sorts; a touch on 价格最低 shows the dealers in the order the server sorts them by price, each price right of its dealer's name; a touched dealer's box reads chosen; a touch on the car lists its cars under 选择车型, each price under its name and the picked car hooked; the result page reads 询价结果. */
    @Test
    @Config(qualifiers = "w1080dp-h2200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the boxes and the hook are drawn as pixels
    public void floorPriceDealersSortByTouch() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            String nanjing = "{\"dealerId\":7,\"shortName\":\"南京奥迪\",\"type\":\"4s\",\"minPrice\":299800}";
            String jinling = "{\"dealerId\":8,\"shortName\":\"金陵奥迪\",\"type\":\"4s\",\"minPrice\":289800}";
            String paging = "},\"paging\":{\"page\":1,\"total\":2,\"pageSize\":20}}";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"serialId\":41,\"serialName\":\"A4L\",\"factoryName\":\"一汽奥迪\",\"year\":2024}}");
            server.serve("/get-car-price-by-inquiry.htm", ok + "{\"localData\":[" + nanjing + "," + jinling + "]" + paging);
            AreaContext.getInstance().setCurrArea("320100", "南京");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AskAboutFloorPriceActivity.launchCarType(from, 601);
            AskAboutFloorPriceActivity form = Robolectric.buildActivity(AskAboutFloorPriceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ViewGroup dealers = (ViewGroup) form.findViewById(R.id.ask_about_floor_price_dealers_list);
            BitautoJobsTest.waitFor(() -> dealerNames(dealers).equals("南京奥迪|金陵奥迪|"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            form.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888)));
            EditText name = (EditText) form.findViewById(R.id.ask_about_floor_price_name);
            EditText phone = (EditText) form.findViewById(R.id.ask_about_floor_price_phone);
            assertEquals("请输入您的姓名|请输入您的手机号码", name.getHint() + "|" + phone.getHint());
            TextView title = (TextView) form.getTopBar().findViewById(R.id.title_view);
            assertEquals("询底价", title.getText().toString());
            BitautoJobsTest.assertOnScreen(title);
            TextView mostAsk = (TextView) form.findViewById(R.id.ask_about_floor_price_most_ask_rb);
            TextView cheapest = (TextView) form.findViewById(R.id.ask_about_floor_price_cheapest_rb);
            TextView nearest = (TextView) form.findViewById(R.id.ask_about_floor_price_nearest_rb);
            assertEquals("询价最多|价格最低|距离最近", mostAsk.getText() + "|" + cheapest.getText() + "|" + nearest.getText());
            BitautoJobsTest.assertOnScreen(name, phone, mostAsk, cheapest, nearest);
            server.serve("/get-car-price-by-inquiry.htm", ok + "{\"localData\":[" + jinling + "," + nanjing + "]" + paging);
            BitautoJobsTest.touch(cheapest);
            BitautoJobsTest.waitFor(() -> dealerNames(dealers).equals("金陵奥迪|南京奥迪|"));
            assertEquals("金陵奥迪|南京奥迪|", dealerNames(dealers));
            BitautoJobsTest.assertOnScreen(dealers.getChildAt(0));
            assertTrue(server.requestUris.toString(), server.requestUris.toString().matches(".*get-car-price-by-inquiry.htm[^,]*orderField=2.*"));
            BitautoJobsTest.drawnPixels(form.getWindow().getDecorView());
            BitautoJobsTest.assertInRow((View) dealers.findViewById(R.id.ask_about_floor_price_dealer_item_title).getParent(), dealers.findViewById(R.id.ask_about_floor_price_dealer_item_price)); // a dealer's price right of its name block
            // a touch unticks the first-loaded dealer (南京, now second) and ticks 金陵: its box drawn chosen, 南京's unchosen, both apart from the row's ground
            BitautoJobsTest.touch(dealers.getChildAt(1));
            BitautoJobsTest.touch(dealers.getChildAt(0));
            View chosen = dealers.getChildAt(0).findViewById(R.id.ask_about_floor_price_dealer_item_checkhook), unchosen = dealers.getChildAt(1).findViewById(R.id.ask_about_floor_price_dealer_item_checkhook);
            Bitmap pixels = BitautoJobsTest.drawnPixels(form.getWindow().getDecorView());
            int[] at = new int[2];
            unchosen.getLocationInWindow(at);
            int ground = pixels.getPixel(at[0] + unchosen.getWidth() + 4, at[1] + unchosen.getHeight() / 2);
            int on = BitautoJobsTest.assertMarkShows(pixels, chosen, ground), off = BitautoJobsTest.assertMarkShows(pixels, unchosen, ground);
            assertTrue(Integer.toHexString(on) + " " + Integer.toHexString(off), contrast(on, off) >= 2);
            // a touch on the car opens the car list: each car's price drawn under its own name
            server.serve("/get-car-category-price.htm", ok + "{\"saleCategory\":[{\"name\":\"2.0T\",\"cartypes\":[{\"cartypeId\":601,\"name\":\"40TFSI\",\"year\":\"2024\",\"minPrice\":32.98}]}]}}");
            BitautoJobsTest.touch(form.findViewById(R.id.ask_about_floor_price_car_info_layout));
            AskAboutFloorPriceSelectCarActivity cars = Robolectric.buildActivity(AskAboutFloorPriceSelectCarActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
            BitautoJobsTest.waitFor(() -> BitautoJobsTest.texts(cars.getWindow().getDecorView()).contains("2024款 40TFSI|"));
            pixels = BitautoJobsTest.drawnPixels(cars.getWindow().getDecorView());
            assertEquals("选择车型", ((TextView) cars.getTopBar().findViewById(R.id.title_view)).getText().toString());
            View car = ((ViewGroup) cars.findViewById(R.id.ask_about_floor_price_select_car_listview)).getChildAt(1); // under its group's 2.0T
            BitautoJobsTest.assertAbove(car.findViewById(R.id.ask_about_floor_price_select_car_item_title), car.findViewById(R.id.ask_about_floor_price_select_car_item_price));
            View hook = car.findViewById(R.id.ask_about_floor_price_select_car_item_hook); // the form's car is the picked one
            hook.getLocationInWindow(at);
            BitautoJobsTest.assertMarkShows(pixels, hook, pixels.getPixel(at[0] - 4, at[1] + hook.getHeight() / 2));
            AskAboutFloorPriceResultActivity.launch(cars, "28.98万", ""); // its own launch: no screen of the app starts it
            AskAboutFloorPriceResultActivity result = Robolectric.buildActivity(AskAboutFloorPriceResultActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
            assertEquals("询价结果", ((TextView) result.getTopBar().findViewById(R.id.title_view)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A dealer address with a percent sign shows as the server sent it. */
    @Test
    public void floorPriceDealerAddressShowsAsSent() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"serialId\":41,\"serialName\":\"A4L\",\"factoryName\":\"一汽奥迪\",\"year\":2024}}");
            server.serve("/get-car-price-by-inquiry.htm", ok + "{\"localData\":[{\"dealerId\":7,\"shortName\":\"南京奥迪\",\"type\":\"4s\",\"minPrice\":299800,\"address\":\"江东中路98号(100%原厂配件)\"}]},\"paging\":{\"page\":1,\"total\":1,\"pageSize\":20}}");
            AreaContext.getInstance().setCurrArea("320100", "南京");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AskAboutFloorPriceActivity.launchCarType(from, 601);
            AskAboutFloorPriceActivity form = Robolectric.buildActivity(AskAboutFloorPriceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            ViewGroup dealers = (ViewGroup) form.findViewById(R.id.ask_about_floor_price_dealers_list);
            BitautoJobsTest.waitFor(() -> dealerNames(dealers).equals("南京奥迪|"));
            TextView address = (TextView) dealers.getChildAt(0).findViewById(R.id.ask_about_floor_price_dealer_item_subtitle);
            assertEquals("江东中路98号(100%原厂配件)", address.getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A mobile number starting 166 passes the phone check; a dealer list that fails to load shows the retry panel, not the loading one. */
    @Test
    public void floorPriceFormTakesA166NumberAndOffersRetry() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/get-car-type-cover.htm", ok + "{\"cartypeId\":601,\"cartypeName\":\"A4L 40TFSI\",\"serialId\":41,\"serialName\":\"A4L\",\"factoryName\":\"一汽奥迪\",\"year\":2024}}");
            server.serve("/get-car-price-by-inquiry.htm", 500, "");
            AreaContext.getInstance().setCurrArea("320100", "南京");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AskAboutFloorPriceActivity.launchCarType(from, 601);
            AskAboutFloorPriceActivity form = Robolectric.buildActivity(AskAboutFloorPriceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View loading = form.findViewById(R.id.llMsgLoading), retry = form.findViewById(R.id.llMsgNetError);
            BitautoJobsTest.waitFor(() -> server.paths.toString().contains("get-car-price-by-inquiry.htm") && retry.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertEquals(View.GONE, loading.getVisibility());
            ((EditText) form.findViewById(R.id.ask_about_floor_price_name)).setText("张三");
            ((EditText) form.findViewById(R.id.ask_about_floor_price_phone)).setText("16612345678");
            form.findViewById(R.id.ask_about_floor_price_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("请确认手机号码是否正确".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The dialog a sent order shows over the form closes when the phone turns, instead of the recreated page crashing on it. */
    @Test
    public void floorPriceSentDialogClosesWhenTheFormIsRecreated() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            AreaContext.getInstance().setCurrArea("320100", "南京");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AskAboutFloorPriceActivity.launchCarType(from, 601);
            org.robolectric.android.controller.ActivityController<AskAboutFloorPriceActivity> form = Robolectric.buildActivity(AskAboutFloorPriceActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            new com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceDialog(new com.solvino.qichebaojia.lib.chexingku.controller.CompeteSerialLoader(0)).show(form.get().getSupportFragmentManager(), "commit");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            form.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(form.get().getSupportFragmentManager().findFragmentByTag("commit"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static String dealerNames(ViewGroup dealers) {
        String names = "";
        for (int i = 0; i < dealers.getChildCount(); i++) {
            View title = dealers.getChildAt(i).findViewById(R.id.ask_about_floor_price_dealer_item_title);
            names += title == null ? "" : ((TextView) title).getText() + "|";
        }
        return names;
    }

    @Test
    public void cancelReasonDialogListsEveryReason() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCancelReasonInfoRsp reasons = new OrderCancelReasonInfoRsp();
        reasons.setTitle("为什么不询价了？");
        reasons.setReasonList(Arrays.asList("价格太高", "不想留电话", "再看看"));
        AskPriceCancelReasonExitDialog dialog = new AskPriceCancelReasonExitDialog(host, 41, 601, reasons);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_ask_price_exit_reason_list);
        assertEquals(3, list.getChildCount());
        assertEquals("再看看", ((TextView) list.getChildAt(2).findViewById(R.id.tv_ask_price_cancel_reason_title)).getText().toString());
        for (int id : new int[] {R.id.tv_ask_price_exit_go, R.id.tv_ask_price_exit_skip, R.id.iv_ask_price_exit_close}) {
            View v = dialog.findViewById(id);
            assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        }
        assertEquals("提交并退出", ((TextView) dialog.findViewById(R.id.tv_ask_price_exit_go)).getText().toString());
        assertNotNull(list.getChildAt(2).findViewById(R.id.check_ask_price_cancel_reason_check));
    }
}
