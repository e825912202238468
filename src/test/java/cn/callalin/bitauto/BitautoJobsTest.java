package cn.callalin.bitauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The car-selection library's jobs, started as the app starts them: its routes through UrlOpener, or its screens' newIntent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BitautoJobsTest {
    private BitautoServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new BitautoServer();
        BaseApi.setHostOverride(server.base());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return open(next);
    }

    /** Runs the main looper until the screen shows the text (the loads run on worker threads). */
    private String waitForText(Activity activity, String text) throws Exception {
        String all = "";
        for (int i = 0; i < 100 && !all.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            all = texts(activity.getWindow().getDecorView());
            Thread.sleep(30);
        }
        return all;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void labelListsAskForTheirOwnLabel() throws Exception {
        server.answer("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm",
                "{\"cursor\":2,\"hasMore\":false,\"itemList\":[{\"CsID\":2370,\"CsShowName\":\"朗逸\"},{\"CsID\":1765,\"CsShowName\":\"卡罗拉\"}]}");
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/recommend-list?recommendType=4&from=push"));
        Activity list = follow(host);
        String shown = waitForText(list, "卡罗拉");
        assertTrue(shown, shown.contains("朗逸|") && shown.contains("卡罗拉|"));
        String request = server.request("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm");
        assertTrue(request, request.contains("labelId=31") && request.contains("bitauto_version=1.10"));

        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/recommend-list?recommendType=3&from=push"));
        server.requests.clear();
        waitForText(follow(host), "朗逸");
        assertTrue(server.requests.toString(), server.request("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm").contains("labelId=36"));
    }

    @Test
    public void seriesPageIsRecordedInHistoryAndShowsItsUsedCars() throws Exception {
        cn.callalin.android.core.utils.PreferenceUtils.putString("bitauto", "bitauto_my_config", "{\"bitauto_show_used_car\":\"true\"}");
        String car = "{\"image\":{\"big\":\"\",\"small\":\"\"},\"title\":\"大众朗逸 2019款\",\"price\":9,\"cityName\":\"北京\"}";
        server.answer("/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm",
                        "{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2,\"CBName\":\"大众\",\"minPrice\":9.99,\"maxPrice\":15.39}")
                .answer("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm",
                        "{\"list\":[{\"name\":\"2024款\",\"list\":[{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\",\"CsID\":2370}]}]}")
                .answer("/api/open/bitauto/relation/get-callalin-relation.htm", "{\"callalinSerialId\":77}")
                .answer("/api/ycjc/same-price-car/list.htm", "[" + car + "," + car + "]")
                .answer("/api/ycjc/same-series-car/list.htm", "{\"total\":2,\"list\":[" + car + "," + car + "]}");
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/car-serial/view?csid=2370&from=push"));
        Activity serial = follow(host);
        String shown = waitForText(serial, "1.5L 自动舒适版");
        assertTrue(shown, shown.contains("1.5L 自动舒适版") && shown.contains("询最低价|"));
        android.widget.ListView models = (android.widget.ListView) serial.findViewById(R.id.model_list_view);
        View footer = models.getAdapter().getView(models.getAdapter().getCount() - 1, null, models);
        android.support.v4.view.ViewPager usedCars = (android.support.v4.view.ViewPager) footer.findViewById(R.id.same_price_ershouche_view).findViewById(R.id.vpItems);
        for (int i = 0; i < 100 && usedCars.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(2, usedCars.getAdapter().getCount());
        assertEquals("朗逸", cn.callalin.bitauto.db.BitAutoDB.getInstance().getHistorySerial(2370).getSerialName());

        serial.findViewById(R.id.er_shou_che_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String offer = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(offer, offer.contains("同价位二手车|") && offer.contains("同车系二手车|"));
    }

    @Test
    public void cityPickerListsTheBundledProvincesAndMapsTheCityForUsedCars() throws Exception {
        Activity picker = open(cn.callalin.bitauto.area.AreaActivity.newIntent(host, "inquiry"));
        String shown = waitForText(picker, "广东");
        assertTrue(shown, shown.contains("北京|") && shown.contains("浙江|"));
        for (int i = 0; i < 100 && cn.callalin.bitauto.area.BitAutoAreaManager.getInstance().getCallalinCityId("201") == null; i++) {
            Thread.sleep(30);
        }
        assertEquals("110000", cn.callalin.bitauto.area.BitAutoAreaManager.getInstance().getCurrentCityCallalinId());
    }

    @Test
    public void garageListsTheSeriesAskedAbout() throws Exception {
        cn.callalin.bitauto.db.BitAutoDB.getInstance().addHistorySerial(2, "大众", 2370, "朗逸", "", "9.99-15.39万", "", "", 1);
        Activity garage = open(new Intent(host, cn.callalin.bitauto.my.BitAutoWareHouseActivity.class));
        String shown = waitForText(garage, "15.39万");
        assertTrue(shown, shown.contains("9.99-15.39万|") && shown.contains("降价推送|"));
    }

    @Test
    public void carPickerOffersTheBundledBrandsOffline() throws Exception {
        // the start-up copy runs once per process; tests share one, so run it for this test's fresh cache directory
        java.lang.reflect.Method copy = BitautoInitializer.class.getDeclaredMethod("onInitBackground");
        copy.setAccessible(true);
        copy.invoke(BitautoInitializer.INSTANCE);
        server.stop(); // offline: the request fails, the brands come from the start-up copy of the asset
        android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        cn.callalin.bitauto.selectcar.SelectDialogFragment.newInstance(cn.callalin.bitauto.selectcar.SelectStart.BRAND,
                cn.callalin.bitauto.selectcar.SelectDepth.SERIAL, null, false).show(activity.getSupportFragmentManager(), "select");
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("宝马"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select");
            shown = texts(dialog.getDialog().getWindow().getDecorView());
            Thread.sleep(30);
        }
        assertTrue(shown, shown.contains("奥迪|") && shown.contains("宝马|"));
    }

    @Test
    public void hubShowsItsTabs() throws Exception {
        Activity hub = open(new Intent(host, cn.callalin.bitauto.main.BitautoMainActivity.class));
        String shown = waitForText(hub, "热销");
        assertTrue(shown, shown.contains("车库|") && shown.contains("选车|"));
    }

    @Test
    public void oldScreensHaveTheirActionBar() throws Exception {
        Activity map = open(new Intent(host, cn.callalin.bitauto.map.MapActivity.class).putExtra("cityName", "北京").putExtra("dealerAddress", "朝阳区"));
        assertEquals("地图", ((TextView) map.findViewById(R.id.tvActionBarTitle)).getText().toString());
        map.findViewById(R.id.ibtnBack).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void dnaGuideStartsAndAsksItsQuestions() throws Exception {
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/dna/view"));
        Activity start = follow(host);
        assertTrue(waitForText(start, "开始测试").contains("开始测试|"));
        start.findViewById(R.id.start_test_button).performClick();
        Activity dna = follow(start);
        String shown = waitForText(dna, "你的");
        // a question page with the words of its choices
        assertTrue(shown, shown.contains("你的性别|男|女|") || shown.contains("你的购车预算|5万以下|5-8万|"));
    }

    @Test
    public void storedLeadIsSentAndMarkedSent() throws Exception {
        server.answer("/api/open/bitauto/order/orders.htm", "null");
        cn.callalin.bitauto.entity.Order order = new cn.callalin.bitauto.entity.Order();
        order.setSerialId(2370);
        order.setCarId(101);
        order.setMobile("13800138000");
        order.setSubmitPoint(cn.callalin.bitauto.order.OrderType.GET_PRICE.getId());
        cn.callalin.bitauto.db.BitAutoDB.getInstance().addOrder(order);
        cn.callalin.bitauto.order.OrderSubmitManager.getInstance().beginSubmit();
        for (int i = 0; i < 100 && cn.callalin.bitauto.db.BitAutoDB.getInstance().listOrderNeedSubmit(order.getSubmitPoint()).size() > 0; i++) {
            Thread.sleep(30);
        }
        assertNotNull(server.requests.toString(), server.request("/api/open/bitauto/order/orders.htm"));
        assertEquals(1, cn.callalin.bitauto.db.BitAutoDB.getInstance().listOrder(order.getSubmitPoint(),
                cn.callalin.bitauto.order.OrderSendStatus.ALREADY_SEND.ordinal()).size());
    }

    @Test
    public void galleryShowsThePicturesOfItsGroup() throws Exception {
        server.answer("/api/open/bitauto/relation/get-callalin-relation.htm", "{\"callalinSerialId\":77}")
                .answer("/api/open/bitauto/safe-car-type-basic/get-image-group-id-list-by-serial.htm",
                        "{\"itemList\":[{\"groupId\":6,\"groupName\":\"外观\"},{\"groupId\":12,\"groupName\":\"图解\"}]}")
                .answer("/api/open/bitauto/safe-car-type-basic/get-images-by-serial-and-group.htm",
                        "{\"cursor\":2,\"hasMore\":false,\"itemList\":[{\"url\":\"http://img.example/1.jpg\"},{\"url\":\"http://img.example/2.jpg\"}]}");
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/car-serial/list-images?csid=2370"));
        Activity gallery = follow(host);
        android.support.v7.widget.RecyclerView grid = null;
        for (int i = 0; i < 100 && (grid == null || grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = (android.support.v7.widget.RecyclerView) gallery.findViewById(R.id.image_list_recycler_view);
            Thread.sleep(30);
        }
        assertTrue(server.request("/api/open/bitauto/safe-car-type-basic/get-images-by-serial-and-group.htm").contains("groupId=12"));
        assertTrue(grid.getAdapter().getItemCount() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getHeight() > 0 && grid.getWidth() > 0 && grid.getChildCount() > 0);
    }
}
