package com.solvino.qichebaojia.lib.duibi;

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
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.other.mycar.GarageType;
import com.solvino.qichebaojia.lib.other.mycar.MyGarageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The compare result, opened by the compare list's 开始对比 with the two cars a finger picked, drawn at 1080x2200: its 配置对比 tab heads each column with its car's name, over that car's values, also after 切换车型; its 综合对比 tab shows both cars' values, and a car's 换车 swaps it for the one picked in the car picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class DuiBiActivityTest {

    @Test
    public void generalComparisonDrawsBothCars() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            StringBuilder units = new StringBuilder();
            String[][] values = {{"carName", "325Li", "A4L"}, {"serialId", "31", "32"}, {"brandId", "3", "1"}, {"netFuel", "6.5", "7.8"},
                    {"praise", "4.5", "4.2"}, {"30sale", "1200", "900"}, {"acceleration", "7.1", "8.0"}, {"dealerSum", "12", "9"},
                    {"decline", "2.1", "3.0"}, {"nj", "300", "320"}, {"power", "135", "140"}, {"speed", "230", "225"}, {"xh", "8.0", "8.5"},
                    {"bulk", "480", "500"}, {"guidePrice", "34.99", "32.18"}, {"praiseCount", "150", "120"},
                    {"carHeight", "1460", "1440"}, {"carLength", "4838", "4858"}, {"carWheel", "2961", "2908"}, {"carWidth", "1827", "1847"}};
            for (String[] v : values) {
                units.append(units.length() == 0 ? "" : ",").append("{\"key\":\"").append(v[0]).append("\",\"values\":[\"").append(v[1]).append("\",\"").append(v[2]).append("\"]}");
            }
            server.serve("/property/get-multiple.htm", "{\"success\":true,\"errorCode\":0,\"data\":[" + units + "]}");
            server.serve("/property/get-by-car.htm", table("501", "34.99万", "502", "32.18万"));
            server.serve("/get-interested-serial.htm", "{\"success\":true,\"errorCode\":0,\"data\":[]}");
            for (Compare earlier : QcbjzjDB.getInstance().listCompare()) { // cars an earlier test left in the list
                QcbjzjDB.getInstance().delCompareByCarId(earlier.getCarId());
            }
            for (int carId : new int[]{501, 502, 503}) {
                Compare compare = new Compare();
                compare.setCarId(carId);
                compare.setCarName(carId == 501 ? "325Li" : carId == 502 ? "A4L" : "Q5L");
                compare.setCarFullName(compare.getCarName());
                compare.setCreateTime(new java.util.Date());
                QcbjzjDB.getInstance().addCompare(compare);
                QcbjzjDB.getInstance().inCompare(QcbjzjDB.getInstance().findCompareByCarId(carId).getId(), 0);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGarageActivity.class);
            intent.putExtra("garageType", GarageType.DUI_BI.getId());
            MyGarageActivity list = Robolectric.buildActivity(MyGarageActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            String garage = BitautoJobsTest.drawnTexts(list.getWindow().getDecorView());
            assertTrue(garage, garage.contains("我的车库|")); // the garage's title
            // a finger picks 325Li on its row and A4L on its check box
            BitautoJobsTest.touch(row(list, "325Li|"));
            BitautoJobsTest.touch(row(list, "A4L|").findViewById(R.id.cbCheck));
            BitautoJobsTest.touch(list.findViewById(R.id.btnBeginDuibi));
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(DuiBiActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("carIds"), started.getStringExtra("carIds").matches("501,502|502,501"));
            DuiBiActivity page = Robolectric.buildActivity(DuiBiActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertColumns(page, "325Li", "34.99万", "A4L", "32.18万"); // 配置对比, the first tab: the compare list's names head the columns
            android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) page.findViewById(R.id.indicator);
            BitautoJobsTest.touch(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
            BitautoJobsTest.waitFor(() -> page.findViewById(R.id.textUnitViewFuel) != null && texts(page.findViewById(R.id.textUnitViewFuel)).indexOf("6.5") >= 0);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the rows' one-second reveal
            String drawn = BitautoJobsTest.drawnTexts(page.getWindow().getDecorView());
            // the car names over the rows, the length bar with both cars' lengths and its label, the fuel row
            for (String row : new String[]{"325Li|", "A4L|", "4838|4858|长|", "6.5L|油耗|7.8L|"}) {
                assertTrue(drawn, drawn.indexOf(row) >= 0);
            }
            for (int word : new int[]{R.id.tvLeft, R.id.tvSpecies, R.id.tvRight}) { // the fuel row's values and label at 12sp or more
                assertTrue(((TextView) page.findViewById(R.id.textUnitViewFuel).findViewById(word)).getTextSize() >= 12 * page.getResources().getDisplayMetrics().scaledDensity);
            }
            android.graphics.Canvas lengthRow = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 2200, android.graphics.Bitmap.Config.ARGB_8888));
            page.findViewById(R.id.spaceUnitViewLength).draw(lengthRow);
            for (int i = 0; i < 2; i++) { // the length bar's two values, drawn inside the row at 14sp
                org.robolectric.shadows.ShadowCanvas.TextHistoryEvent value = shadowOf(lengthRow).getDrawnTextEvent(i);
                assertTrue(value.text + " at " + value.x, value.x >= 0 && value.x < 1080 && value.paint.getTextSize() >= 14 * page.getResources().getDisplayMetrics().scaledDensity);
            }
            BitautoJobsTest.assertOnScreen(page.findViewById(R.id.modelPager), page.findViewById(R.id.spaceUnitViewLength),
                    page.findViewById(R.id.textUnitViewFuel), page.findViewById(R.id.fuelUnitView1), page.findViewById(R.id.fuelUnitView2));
            for (int[] pair : new int[][]{{R.id.barLeft, R.id.barRight, R.id.textUnitViewSaleVolume}, {R.id.dealerCount1, R.id.dealerCount2, R.id.textUnitViewDealerCount},
                    {R.id.fuelUnitView1, R.id.fuelUnitView2, R.id.textUnitViewFuel}}) { // each pair drawn left and right of its row's label, just above the row
                View left = page.findViewById(pair[0]), right = page.findViewById(pair[1]), label = page.findViewById(pair[2]).findViewById(R.id.tvSpecies);
                int[] l = new int[2], r = new int[2], at = new int[2];
                left.getLocationOnScreen(l); right.getLocationOnScreen(r); label.getLocationOnScreen(at);
                int middle = at[0] + label.getWidth() / 2, gap = at[1] - l[1] - left.getHeight();
                assertTrue(l[0] + "," + r[0] + " around " + middle + ", " + gap + " px over the row", l[0] + left.getWidth() <= middle && middle <= r[0] && l[1] == r[1] && gap >= 0 && gap < 100);
            }
            // 325Li's 换车 opens the picker at its brand and serial; the model a finger picks there takes 325Li's column
            server.serve("grouped-brand", "{\"success\":true,\"data\":[{\"firstLetter\":\"B\",\"lists\":[{\"id\":3,\"name\":\"宝马\"}]}]}")
                    .serve("serial-list", "{\"success\":true,\"data\":[{\"factoryName\":\"华晨宝马\",\"lists\":[{\"id\":31,\"name\":\"3系\"}]}]}")
                    .serve("category-price", "{\"success\":true,\"data\":{\"saleCategory\":[{\"year\":\"2020款\",\"carInfos\":[{\"id\":601,\"name\":\"330Li\",\"isPk\":true}]}]}}");
            BitautoJobsTest.touch(page.findViewById(R.id.modelPager).findViewWithTag("325Li"));
            android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            java.util.ArrayList<View> models = new java.util.ArrayList<>();
            BitautoJobsTest.waitFor(() -> { picker.getWindow().getDecorView().findViewsWithText(models, "330Li", View.FIND_VIEWS_WITH_TEXT); return !models.isEmpty(); });
            BitautoJobsTest.touch(models.get(0));
            String asked = "get-multiple.htm?carIds=" + started.getStringExtra("carIds").replaceFirst("^\\d+", "601").replace(",", "%2C") + "&";
            BitautoJobsTest.waitFor(() -> server.requestUris.toString().contains(asked));
            assertTrue(server.requestUris.toString(), !picker.isShowing() && server.requestUris.toString().contains(asked));
            // back on 配置对比, 325Li's 切换车型 swaps in the 330Li a finger picks, headed by its name
            server.serve("/property/get-by-car.htm", table("601", "35.99万", "502", "32.18万"));
            BitautoJobsTest.touch(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
            BitautoJobsTest.touch(BrandIndexTabTest.shown((View) BrandIndexTabTest.shown(page.findViewById(R.id.llHeaderCells), "325Li").getParent(), "切换车型"));
            android.app.Dialog switchPicker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            models.clear();
            BitautoJobsTest.waitFor(() -> { switchPicker.getWindow().getDecorView().findViewsWithText(models, "330Li", View.FIND_VIEWS_WITH_TEXT); return !models.isEmpty(); });
            BitautoJobsTest.touch(models.get(0));
            assertColumns(page, "3系 330Li", "35.99万", "A4L", "32.18万");
            BitautoJobsTest.touch(BrandIndexTabTest.shown((View) BrandIndexTabTest.shown(page.findViewById(R.id.llHeaderCells), "3系 330Li").getParent(), "+对比"));
            assertEquals("3系 330Li", QcbjzjDB.getInstance().findCompareByCarId(601).getCarFullName()); // its 加入对比 keeps its name
        } finally {
            QcbjzjDB.getInstance().delCompareByCarId(501);
            QcbjzjDB.getInstance().delCompareByCarId(502);
            QcbjzjDB.getInstance().delCompareByCarId(503);
            QcbjzjDB.getInstance().delCompareByCarId(601);
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void anOpenPickerClosesWhenTheScreenIsRecreated() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/property/get-by-car.htm", table("501", "34.99万", "502", "32.18万"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuiBiActivity.class).putExtra("carIds", "501,502");
            org.robolectric.android.controller.ActivityController<DuiBiActivity> controller = Robolectric.buildActivity(DuiBiActivity.class, intent).setup();
            BitautoJobsTest.waitFor(() -> controller.get().findViewById(R.id.llHeaderCells).findViewById(R.id.tvChangeCar) != null);
            BitautoJobsTest.touch(controller.get().findViewById(R.id.llHeaderCells).findViewById(R.id.tvChangeCar)); // 切换车型 opens the picker
            android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            controller.recreate(); // the phone turns while the picker is open
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && controller.get().findViewById(R.id.modelPager) != null); // the picker, whose caller is gone, closed
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A named picker, which the system can make again. */
    public static class NamedPicker extends com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectCarLibFragment {
        public int startBrandId() {
            return 0;
        }

        public int startSerialId() {
            return 0;
        }

        public void onCarSelected(cn.callalin.android.select.car.library.model.ApReturnedResultItem item) {
        }
    }

    @Test
    public void aNamedPickerComesBackWithOneBrandList() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> controller = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
            new NamedPicker().show(controller.get().getSupportFragmentManager(), "picker");
            shadowOf(Looper.getMainLooper()).idle();
            controller.recreate(); // the phone turns while the picker is open
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.app.Fragment picker = controller.get().getSupportFragmentManager().findFragmentByTag("picker");
            assertEquals(1, picker.getChildFragmentManager().getFragments().size()); // one brand list, not the restored one and a new one over it
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A 参数配置 answer: the two cars (id, then 厂商指导价) in one 基本信息 row. */
    private static String table(String car1, String price1, String car2, String price2) {
        return "{\"success\":true,\"errorCode\":0,\"data\":{\"cars\":[{\"carId\":" + car1 + ",\"serialId\":31,\"brandId\":\"3\"},{\"carId\":" + car2
                + ",\"serialId\":32,\"brandId\":\"1\"}],\"items\":[{\"name\":\"基本信息\",\"items\":[{\"id\":1,\"name\":\"厂商指导价\",\"values\":[{\"carId\":"
                + car1 + ",\"value\":\"" + price1 + "\"},{\"carId\":" + car2 + ",\"value\":\"" + price2 + "\"}]}]}]}}";
    }

    /** On the drawn 配置对比 tab, each car's name heads a column with the car's 厂商指导价 under it, and the row's title stands under 车型 beside them. */
    private static void assertColumns(DuiBiActivity page, String... nameThenValue) throws Exception {
        View list = page.findViewById(R.id.lvCanPei), heads = page.findViewById(R.id.llHeaderCells);
        BitautoJobsTest.waitFor(() -> BitautoJobsTest.drawnTexts(page.getWindow().getDecorView()).contains(nameThenValue[nameThenValue.length - 1] + "|"));
        TextView title = BrandIndexTabTest.shown(list, "厂商指导价");
        assertUnder(title, page.findViewById(R.id.tvHeaderTitle));
        for (int i = 0; i < nameThenValue.length; i += 2) {
            TextView head = BrandIndexTabTest.shown(heads, nameThenValue[i]), value = BrandIndexTabTest.shown(list, nameThenValue[i + 1]);
            assertTrue(texts(heads) + " has no head " + nameThenValue[i], head != null);
            assertUnder(value, (View) head.getParent());
            int[] at = new int[2], row = new int[2];
            value.getLocationOnScreen(at);
            title.getLocationOnScreen(row);
            assertTrue(value.getText() + " at y " + at[1] + ", its title at " + row[1], at[1] + value.getHeight() / 2 > row[1] && at[1] + value.getHeight() / 2 < row[1] + title.getHeight());
        }
    }

    /** The word's centre lies within the head's columns. */
    private static void assertUnder(View word, View head) {
        int[] at = new int[2], over = new int[2];
        word.getLocationOnScreen(at);
        head.getLocationOnScreen(over);
        int centre = at[0] + word.getWidth() / 2;
        assertTrue(word + " at x " + centre + ", its head from " + over[0] + " to " + (over[0] + head.getWidth()), centre >= over[0] && centre < over[0] + head.getWidth());
    }

    /** The compare list's shown row whose texts hold the name. */
    private static View row(MyGarageActivity page, String name) {
        ViewGroup rows = ((cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView) page.findViewById(R.id.lvList)).getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).indexOf(name) >= 0) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The texts under the view, each followed by "|". */
    static StringBuilder texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
