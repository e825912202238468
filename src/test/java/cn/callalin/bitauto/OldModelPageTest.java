package cn.callalin.bitauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The old model page and the inquiry, group-buy and preferential forms it and the old price-cut list open, on a 360x733dp phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp")
public class OldModelPageTest {
    private static final String DEALER = "{\"dealerId\":\"1\",\"dealerShortName\":\"北京大众一店\",\"tel400\":\"4001234567\",\"promotePrice\":\"9.5\","
            + "\"vendorPrice\":\"10.5\",\"address\":\"朝阳区\",\"bizMode\":\"4s店\",\"saleRange\":\"北京\"}";
    private BitautoServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BitautoServer();
        BaseApi.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private Activity follow(Activity from, Class<?> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static String text(View row, int id) {
        View view = row.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void modelPageOpensFromTheSeriesAndItsBarOpensTheInquiryAndGroupBuyForms() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm",
                        "{\"list\":[{\"name\":\"2024款\",\"list\":[{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\",\"CarYear\":\"2024\",\"CsID\":2370,\"minPrice\":9.99},"
                                + "{\"CarID\":102,\"CarName\":\"1.5L 自动豪华版\",\"CarYear\":\"2024\",\"CsID\":2370}]}]}")
                .answer("/api/open/bitauto/recommend/get-all-compete-serial.htm",
                        "[{\"CsID\":1765,\"CsShowName\":\"卡罗拉\"},{\"CsID\":2371,\"CsShowName\":\"帕萨特\"}]")
                .answer("/api/open/bitauto/recommend/get-recommend-city-list.htm", "[]");
        server.serve("/API/Common/Handler.ashx", "[" + DEALER + "," + DEALER.replace("一店", "二店").replace("\"1\"", "\"2\"") + "]");
        cn.callalin.bitauto.data.SerialEntity serial = new cn.callalin.bitauto.data.SerialEntity();
        serial.setCsID(2370);
        serial.setCsShowName("朗逸");
        Activity series = open(new Intent(RuntimeEnvironment.getApplication(), CarSerialActivity.class).putExtra("serial", serial));
        final ListView cars = (ListView) series.findViewById(R.id.lvCars);
        BitautoJobsTest.waitFor(() -> cars.getAdapter() != null && cars.getChildCount() > 3);
        int row = 0;
        while (row < cars.getChildCount() && !text(cars.getChildAt(row), R.id.tvCarName).endsWith("1.5L 自动舒适版")) {
            row++;
        }
        cars.performItemClick(cars.getChildAt(row), cars.getFirstVisiblePosition() + row, 0);
        final Activity model = follow(series, CarTypeActivity.class);
        final ListView dealers = (ListView) model.findViewById(R.id.dealersList);
        BitautoJobsTest.waitFor(() -> dealers.isShown() && dealers.getChildCount() > 2);
        String rows = "";
        for (int i = 0; i < dealers.getChildCount(); i++) {
            rows += text(dealers.getChildAt(i), R.id.dealerNameTv) + "|";
        }
        assertTrue(rows, rows.contains("北京大众一店|北京大众二店|"));
        BitautoJobsTest.assertOnScreen(model.findViewById(R.id.btnXunDiJia), model.findViewById(R.id.btnZuTuan), model.findViewById(R.id.tvSerialName),
                dealers.getChildAt(1).findViewById(R.id.llXunDiJia));

        model.findViewById(R.id.btnXunDiJia).performClick();
        Activity inquiry = follow(model, GetRealPriceActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View city = inquiry.findViewById(R.id.choseCityBg);
        BitautoJobsTest.assertOnScreen(city, inquiry.findViewById(R.id.localCityName), inquiry.findViewById(R.id.telEdit));
        city.performClick();
        assertEquals(cn.callalin.bitauto.area.AreaActivity.class.getName(), shadowOf(inquiry).getNextStartedActivity().getComponent().getClassName());

        model.findViewById(R.id.btnZuTuan).performClick();
        Activity groupBuy = follow(model, GroupBuyActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        BitautoJobsTest.assertOnScreen(groupBuy.findViewById(R.id.choseCityBg), groupBuy.findViewById(R.id.localCityName), groupBuy.findViewById(R.id.commitButton));
        assertEquals("朗逸", ((TextView) groupBuy.findViewById(R.id.tvSerialName)).getText().toString());
    }

    /** A ticked dealer taken off the form on its own page, after that page is rebuilt, is unticked on the form. */
    @Test
    public void dealerTakenOffOnItsRebuiltPageIsUntickedOnTheForm() throws Exception {
        server.serve("/API/Common/Handler.ashx", "[" + DEALER + "]");
        cn.callalin.bitauto.data.SerialEntity serial = new cn.callalin.bitauto.data.SerialEntity();
        serial.setCsID(2370);
        cn.callalin.bitauto.data.CarEntity car = new cn.callalin.bitauto.data.CarEntity();
        car.setCarID(101);
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), GetRealPriceActivity.class).putExtra("serial", serial).putExtra("car", car));
        final ViewGroup dealers = (ViewGroup) form.findViewById(R.id.dealersList);
        BitautoJobsTest.waitFor(() -> dealers.getChildCount() > 0);
        assertTrue(((android.widget.CheckBox) dealers.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        dealers.getChildAt(0).performClick();
        android.os.Parcel parcel = android.os.Parcel.obtain(); // the system hands the page a copy of the intent, as a phone does
        shadowOf(form).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ActivityController<DealerDetailActivity> page = Robolectric.buildActivity(DealerDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup();
        opened.add(page);
        page.recreate();
        page.get().findViewById(R.id.btnCancelSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
        assertFalse(((android.widget.CheckBox) dealers.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
    }

    /** A call from the model page ends with no name or phone stored: the dialog asks for them and stays open until both are right. */
    @Test
    public void afterCallDialogStaysOpenUntilItsFormIsValid() throws Exception {
        cn.callalin.bitauto.data.SerialEntity serial = new cn.callalin.bitauto.data.SerialEntity();
        serial.setCsID(2370);
        cn.callalin.bitauto.data.CarEntity car = new cn.callalin.bitauto.data.CarEntity();
        car.setCarID(101);
        Activity model = open(new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class).putExtra("serial", serial).putExtra("car", car));
        model.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", "IDLE"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof cn.callalin.bitauto.view.DialAfterDialog);
        ((TextView) dialog.findViewById(R.id.etName)).setText("张三");
        ((TextView) dialog.findViewById(R.id.etPhone)).setText("1380013800");
        BitautoJobsTest.touch(dialog.findViewById(R.id.btnScan));
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.etPhone)).setText("13800138000");
        BitautoJobsTest.touch(dialog.findViewById(R.id.btnScan));
        assertTrue(!dialog.isShowing());
    }

    /** The list row under root that shows text, or null. */
    private static View rowShowing(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof ListView ? row : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = rowShowing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A price range the web guide stored ("10-20") that no price choice of the list matches: the list still opens. */
    @Test
    public void priceCutListOpensWithAStoredRangeNoChoiceMatches() throws Exception {
        new cn.callalin.bitauto.sharepref.UserInfoPrefs(RuntimeEnvironment.getApplication()).edit().bitAutoPriceRange().put("10-20").apply();
        ActivityController<android.support.v4.app.FragmentActivity> controller = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        opened.add(controller);
        android.support.v4.app.FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CutPriceFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        BitautoJobsTest.assertOnScreen(host.findViewById(R.id.llBottom));
    }

    /** The form picks its car in the drawer and sends the lead; the drawer's 返回 and the sent lead's dialog read on their white ground. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialogs are drawn as pixels
    public void preferentialFormFromThePriceCutListPicksACarByBrandAndSeriesAndSendsTheLead() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm", "[{\"cbID\":1,\"cbName\":\"上汽大众\",\"list\":["
                        + "{\"CsID\":2370,\"CsShowName\":\"朗逸\"},{\"CsID\":2371,\"CsShowName\":\"帕萨特\"}]}]")
                .answer("/api/open/bitauto/safe-car-type-basic/get-all-car.htm", "[{\"CarID\":101},{\"CarID\":102}]")
                .answer("/api/open/bitauto/order/orders.htm", "null");
        ActivityController<android.support.v4.app.FragmentActivity> controller = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        opened.add(controller);
        android.support.v4.app.FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CutPriceFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        BitautoJobsTest.touch(host.findViewById(R.id.llBottom));
        final Activity form = follow(host, SubmitPreferentialActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Button submit = (Button) form.findViewById(R.id.commitButton);
        assertEquals("提交", submit.getText().toString());
        BitautoJobsTest.assertOnScreen(form.findViewById(R.id.ameEdit), form.findViewById(R.id.telEdit));

        // the picker lists the brands that start-up stored from the bundled list
        BitautoJobsTest.runStartUpCopy();
        // the drawer's size comes from the screen size read when Constant loads; tests share one process, so read this test's screen
        Constant.WIDTH_PIXELS = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        Constant.HEIGHT_PIXELS = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
        BitautoJobsTest.touch(form.findViewById(R.id.llChexing));
        final View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        BitautoJobsTest.waitFor(() -> rowShowing(picker, "大众") != null);
        assertNotNull(rowShowing(picker, "宝马"));

        BitautoJobsTest.touch(rowShowing(picker, "大众"));
        BitautoJobsTest.waitFor(() -> rowShowing(picker, "朗逸") != null);
        assertTrue(server.request("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm").contains("bsID=2"));
        BitautoJobsTest.assertReadable((TextView) picker.findViewById(R.id.tvBack));
        BitautoJobsTest.touch(rowShowing(picker, "朗逸"));
        BitautoJobsTest.waitFor(() -> "朗逸".equals(((TextView) form.findViewById(R.id.tvChexing)).getText().toString()));
        assertEquals("朗逸", ((TextView) form.findViewById(R.id.tvChexing)).getText().toString());

        ((TextView) form.findViewById(R.id.ameEdit)).setText("张三");
        ((TextView) form.findViewById(R.id.telEdit)).setText("13800138000");
        BitautoJobsTest.touch(submit);
        BitautoJobsTest.waitFor(() -> server.request("/api/open/bitauto/order/orders.htm") != null);
        String sent = server.request("/api/open/bitauto/order/orders.htm");
        assertTrue(server.requestUris.toString(), sent != null && sent.contains("carId=101") && sent.contains("csId=2370"));
        BitautoJobsTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.callalin.bitauto.view.QueryAfterDialog);
        BitautoJobsTest.assertReadable((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvNote));
    }
}
