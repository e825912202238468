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
        host = track(Robolectric.buildActivity(Activity.class)).setup().get();
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
        // the screens go as a user leaving them would: a late answer then finds no window to lay out in the next test
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private <T extends Activity> org.robolectric.android.controller.ActivityController<T> track(org.robolectric.android.controller.ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return track(Robolectric.buildActivity(type, intent)).setup().get();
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

    /** The shown texts under the view, each followed by '|'. */
    public static String texts(View view) {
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

    /** The view is shown and laid out with room: visible up to the window, wider and higher than 0. */
    private static void assertRoom(View... views) {
        for (View view : views) {
            assertNotNull(view);
            assertTrue(view + " is " + view.getWidth() + "x" + view.getHeight(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
    }

    /** Runs the main looper until the condition holds (the loads run on worker threads). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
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
        server.requestUris.clear();
        waitForText(follow(host), "朗逸");
        assertTrue(server.requestUris.toString(), server.request("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm").contains("labelId=36"));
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
    public void seriesPageBargainAndLoanAreRecordedAsFromTheSeriesPage() throws Exception {
        cn.callalin.android.core.utils.PreferenceUtils.putString("bitauto", "bitauto_my_config",
                "{\"bitauto_show_advanced_function\":\"{\\\"showMoreInquiry\\\":true}\"}");
        server.answer("/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm", "{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2}")
                .answer("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm",
                        "{\"list\":[{\"name\":\"2024款\",\"list\":[{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\",\"CsID\":2370}]}]}");
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/car-serial/view?csid=2370&from=push"));
        Activity serial = follow(host);
        waitFor(() -> serial.findViewById(R.id.bargain_button) != null && serial.findViewById(R.id.bargain_button).isShown());
        serial.findViewById(R.id.bargain_button).performClick();
        assertEquals(cn.callalin.bitauto.order.OrderEntrance.Serial_Bargain, shadowOf(serial).getNextStartedActivity().getSerializableExtra("order_entrance"));
        serial.findViewById(R.id.loan_button).performClick();
        assertEquals(cn.callalin.bitauto.order.OrderEntrance.Serial_Loan, shadowOf(serial).getNextStartedActivity().getSerializableExtra("order_entrance"));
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

    /** Relocating waits up to five seconds for a fix; a user who leaves the picker meanwhile gets no crash from its answer. */
    @Test
    public void cityPickerLeftWhileRelocatingTakesTheLateAnswerQuietly() throws Exception {
        org.robolectric.android.controller.ActivityController<cn.callalin.bitauto.area.AreaActivity> picker = Robolectric.buildActivity(
                cn.callalin.bitauto.area.AreaActivity.class, cn.callalin.bitauto.area.AreaActivity.newIntent(host, "inquiry")).setup();
        waitForText(picker.get(), "广东");
        picker.get().findViewById(R.id.locationLL2).performClick();
        picker.pause().stop().destroy();
        for (int i = 0; i < 250; i++) { // past the five-second wait; the late answer is then run here
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** The brand panel adds its brand 700 ms after its view is made; a user who leaves before then gets no crash. */
    @Test
    public void brandPanelLeftBeforeItsDelayedBrandGetsNoCrash() throws Exception {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> screen = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        RightFragment panel = new RightFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("fragmentType", 1);
        cn.callalin.bitauto.data.BrandEntity brand = new cn.callalin.bitauto.data.BrandEntity();
        brand.setBsID(2);
        brand.setBsName("大众");
        args.putSerializable("brand", brand);
        panel.setArguments(args);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void garageListsTheSeriesAskedAbout() throws Exception {
        cn.callalin.bitauto.db.BitAutoDB.getInstance().addHistorySerial(2, "大众", 2370, "朗逸", "", "9.99-15.39万", "", "", 1);
        Activity garage = open(new Intent(host, cn.callalin.bitauto.my.BitAutoWareHouseActivity.class));
        String shown = waitForText(garage, "15.39万");
        assertTrue(shown, shown.contains("9.99-15.39万|") && shown.contains("降价推送|"));
        waitFor(() -> server.request("/api/open/bitauto/carport/save-carport.htm") != null);
        assertNotNull(server.requestUris.toString(), server.request("/api/open/bitauto/carport/save-carport.htm"));
    }

    /** The start-up copy runs once per process; tests share one, so run it for this test's fresh cache directory, with no server answer kept yet. */
    public static void runStartUpCopy() throws Exception {
        java.io.File[] kept = new java.io.File(Constant.getInstance().getPathJsonCache()).listFiles();
        for (java.io.File file : kept == null ? new java.io.File[0] : kept) {
            file.delete();
        }
        java.lang.reflect.Method copy = BitautoInitializer.class.getDeclaredMethod("onInitBackground");
        copy.setAccessible(true);
        copy.invoke(BitautoInitializer.INSTANCE);
    }

    @Test
    public void carPickerOffersTheBundledBrandsOffline() throws Exception {
        runStartUpCopy();
        server.stop(); // offline: the request fails, the brands come from the start-up copy of the asset
        android.support.v4.app.FragmentActivity activity = track(Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class)).setup().get();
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

    /** The car picker opened on a series, as the help-to-buy form opens it, shows its cars; back at the series, another brand's series stay to pick from. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    public void carPickerOpenedOnASeriesLetsAnotherBrandBePicked() throws Exception {
        final java.util.concurrent.CountDownLatch drawerOpen = new java.util.concurrent.CountDownLatch(1);
        server.stop();
        server = new BitautoServer() { // the series come after the drawer has slid open, as over a phone's network
            @Override
            protected String answerFor(String path) {
                try {
                    drawerOpen.await(path.contains("get-grouped-serial-list") ? 5 : 0, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return super.answerFor(path);
            }
        };
        BaseApi.setHostOverride(server.base());
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS).answer("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm",
                "[{\"cbID\":5,\"cbName\":\"一汽丰田\",\"list\":[{\"CsID\":1765,\"CsShowName\":\"卡罗拉\"}]}]");
        android.support.v4.app.FragmentActivity activity = track(Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class)).setup().get();
        carPickerOnASeries().show(activity.getSupportFragmentManager(), "select");
        shadowOf(Looper.getMainLooper()).idle();
        View window = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView title = (TextView) window.findViewById(R.id.title_view);
        for (int i = 0; i < 60; i++) {
            drawnPixels(window); // the drawer slides open frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        drawerOpen.countDown();
        waitFor(() -> com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(window, "卡罗拉") != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // then the series' cars open
        assertEquals("选择车型", title.getText().toString());
        touch(window.findViewById(R.id.back_view));
        assertEquals("选择车系", title.getText().toString());
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm", "[{\"cbID\":5,\"cbName\":\"一汽丰田\",\"list\":[{\"CsID\":1766,\"CsShowName\":\"凯美瑞\"}]}]");
        touch(com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(window, "丰田"));
        waitFor(() -> com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(window, "凯美瑞") != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(server.request("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm?bsID=17") != null);
        assertEquals("选择车系", title.getText().toString());
    }

    /** The car picker opened on a series and closed as soon as its series show stays closed: nothing opens the series' cars after it. */
    @Test
    public void carPickerClosedRightAfterItsSeriesShowStaysClosed() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS).answer("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm",
                "[{\"cbID\":5,\"cbName\":\"一汽丰田\",\"list\":[{\"CsID\":1765,\"CsShowName\":\"卡罗拉\"}]}]");
        android.support.v4.app.FragmentActivity activity = track(Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class)).setup().get();
        cn.callalin.bitauto.selectcar.SelectDialogFragment picker = carPickerOnASeries();
        picker.show(activity.getSupportFragmentManager(), "select");
        shadowOf(Looper.getMainLooper()).idle();
        View window = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> ((android.widget.ListView) window.findViewById(R.id.list_view)).getAdapter() != null);
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("select") == null);
    }

    /** The car picker opened on 大众's series 2370, as the help-to-buy form opens it. */
    private static cn.callalin.bitauto.selectcar.SelectDialogFragment carPickerOnASeries() {
        cn.callalin.bitauto.data.SerialEntity serial = new cn.callalin.bitauto.data.SerialEntity();
        serial.setBsID(2);
        serial.setCsID(2370);
        return cn.callalin.bitauto.selectcar.SelectDialogFragment.newInstance(cn.callalin.bitauto.selectcar.SelectStart.BRAND,
                cn.callalin.bitauto.selectcar.SelectDepth.CAR, serial, false);
    }

    private static final String BRANDS = "[{\"listDataType\":0,\"firstLetter\":\"D\",\"lists\":[{\"BsID\":2,\"BsName\":\"大众\"}]},"
            + "{\"listDataType\":0,\"firstLetter\":\"F\",\"lists\":[{\"BsID\":17,\"BsName\":\"丰田\"}]}]";

    @Test
    public void hubShowsItsTabs() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS);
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
        assertNotNull(server.requestUris.toString(), server.request("/api/open/bitauto/order/orders.htm"));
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
        // the adapter always holds its footer row: wait for the two pictures as well
        waitFor(() -> {
            android.support.v7.widget.RecyclerView shown = (android.support.v7.widget.RecyclerView) gallery.findViewById(R.id.image_list_recycler_view);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() >= 3;
        });
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) gallery.findViewById(R.id.image_list_recycler_view);
        assertTrue(server.request("/api/open/bitauto/safe-car-type-basic/get-images-by-serial-and-group.htm").contains("groupId=12"));
        assertTrue(grid.getAdapter().getItemCount() >= 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getHeight() > 0 && grid.getWidth() > 0 && grid.getChildCount() > 0);

        grid.getChildAt(0).performClick();
        Activity detail = follow(gallery);
        waitFor(() -> detail.findViewById(R.id.get_price_view) != null && detail.findViewById(R.id.get_price_view).isShown());
        assertOnScreen(detail.findViewById(R.id.get_price_view), detail.findViewById(R.id.link_view));
        detail.findViewById(R.id.get_price_view).performClick();
        assertEquals(cn.callalin.bitauto.clue.InquiryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
    /** The view is shown with room and lies inside the window. */
    public static void assertOnScreen(View... views) {
        assertRoom(views);
        for (View view : views) {
            assertTrue(view + " is off screen", view.getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }

    /** Lays the window out at 1080x2200, draws it, and gives the texts drawn, in order, each followed by '|'. */
    public static String drawnTexts(View window) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 2200, android.graphics.Bitmap.Config.ARGB_8888));
        drawOn(window, canvas);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
        }
        return drawn.toString();
    }

    /** The window laid out at 1080x2200 and drawn, as pixels (under native graphics, where drawnTexts' text history is not kept). */
    public static android.graphics.Bitmap drawnPixels(View window) {
        android.graphics.Bitmap pixels = android.graphics.Bitmap.createBitmap(1080, 2200, android.graphics.Bitmap.Config.ARGB_8888);
        drawOn(window, new android.graphics.Canvas(pixels));
        return pixels;
    }

    /** The views are drawn side by side, left to right, in one row: each one's middle lies within the first one's height. */
    public static void assertInRow(View... views) {
        int[] first = new int[2], before = new int[2], at = new int[2];
        assertOnScreen(views);
        views[0].getLocationOnScreen(first);
        for (int i = 1; i < views.length; i++) {
            views[i - 1].getLocationOnScreen(before);
            views[i].getLocationOnScreen(at);
            int middle = at[1] + views[i].getHeight() / 2;
            assertTrue(views[i] + " at " + at[0] + "," + at[1] + " beside " + views[i - 1] + " at " + before[0] + "," + before[1],
                    middle > first[1] && middle < first[1] + views[0].getHeight() && at[0] >= before[0] + views[i - 1].getWidth());
        }
    }

    /** The upper view is drawn above the lower one. */
    public static void assertAbove(View upper, View lower) {
        int[] top = new int[2], bottom = new int[2];
        assertOnScreen(upper, lower);
        upper.getLocationOnScreen(top);
        lower.getLocationOnScreen(bottom);
        assertTrue(upper + " at " + top[1] + " above " + lower + " at " + bottom[1], top[1] + upper.getHeight() <= bottom[1]);
    }

    /**
     * Draws the word's window as it is laid out (a dialog's window at its own size) and asserts the word's colour reads at 3:1
     * or more on the pixel drawn at the word's top-left corner: its own ground, or what shows through it. Native graphics only.
     */
    public static void assertReadable(TextView word) {
        assertReadable(word, 3);
    }

    /** The word's colour, blended over what its window draws behind it, reads at the given ratio or more. */
    public static void assertReadable(TextView word, double ratio) {
        View window = word.getRootView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        word.getLocationInWindow(at);
        int behind = drawn.getPixel(at[0], at[1]);
        int colour = android.support.v4.graphics.ColorUtils.compositeColors(word.getCurrentTextColor(), behind);
        assertTrue(word.getText() + ": " + Integer.toHexString(colour) + " on " + Integer.toHexString(behind),
                com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest.contrast(colour, behind) >= ratio);
    }

    /** The colour drawn at the view's centre, in its window's pixels. */
    public static int pixelAtCentre(android.graphics.Bitmap pixels, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return pixels.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** The mark is drawn larger than a few pixels, the colour at its centre reading at 3:1 or more on the ground colour given; gives that colour. */
    public static int assertMarkShows(android.graphics.Bitmap pixels, View mark, int ground) {
        int colour = pixelAtCentre(pixels, mark);
        assertTrue(mark + " " + mark.getWidth() + "x" + mark.getHeight() + " " + Integer.toHexString(colour) + " on " + Integer.toHexString(ground),
                mark.getWidth() > 8 && mark.getHeight() > 8 && com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest.contrast(colour, ground) >= 3);
        return colour;
    }

    /** Lays the window out at 1080x2200 and draws it on the canvas. */
    private static void drawOn(View window, android.graphics.Canvas canvas) {
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 2200);
        window.draw(canvas);
    }

    /**
     * Draws the view's window, checks the view is on screen with room, and sends a finger's touch at its centre through the
     * window, so whatever is drawn over it takes the touch; the clock runs on past a list's pressed-state delay.
     */
    public static void touch(View view) {
        View window = view.getRootView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialogs are drawn as pixels
    public void priceCutListHasRoomAndItsToolbarGoesBack() throws Exception {
        cn.callalin.android.core.utils.PreferenceUtils.putString("bitauto", "bitauto_my_config", "{\"show_yiche_400phone\":\"true\"}");
        String dealer = "{\"dealerId\":1,\"dealerName\":\"北京大众一店\",\"dealerTel\":\"4001234567\",\"carId\":101,\"serialId\":2370,\"salePrice\":9.5}";
        String row = "{\"carId\":101,\"carName\":\"1.5L 自动舒适版\",\"carYear\":\"2024\",\"csShowName\":\"朗逸\",\"serialId\":2370,"
                + "\"salePrice\":9.5,\"depreciatePrice\":1.2,\"referPrice\":10.7,\"dealerName\":\"北京大众一店\",\"dealerTel\":\"4001234567\",\"dealers\":["
                + dealer + "," + dealer.replace("一店", "二店").replace(":1,", ":2,") + "]}";
        server.serve("/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm", "{\"success\":true,\"errorCode\":0,\"data\":["
                + row + "," + row.replace("朗逸", "卡罗拉") + "],\"paging\":{\"page\":1,\"total\":2}}");
        server.answer("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", "{\"cartype\":{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\","
                + "\"CarYear\":\"2024\",\"CsID\":2370},\"serial\":{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2}}")
                .answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS);
        Activity cut = open(cn.callalin.bitauto.cutprice.CutPriceActivity.newIntent(host));
        String shown = waitForText(cut, "卡罗拉");
        assertTrue(shown, shown.contains("朗逸") && shown.contains("北京|"));
        android.widget.ListView list = (android.widget.ListView) cut.findViewById(R.id.result_list_view);
        assertTrue(list.getChildCount() >= 2);
        assertRoom(list, list.getChildAt(0), list.getChildAt(1), cut.findViewById(R.id.get_preferential_view), cut.findViewById(R.id.menu_item_text));
        View first = list.getChildAt(0);
        assertOnScreen(first.findViewById(R.id.dialog_button_view), first.findViewById(R.id.get_cut_button_view), first.findViewById(R.id.more_dealer_view));
        first.findViewById(R.id.more_dealer_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dealers = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dealers), texts(dealers).contains("北京大众二店|"));
        assertOnScreen(dealers.findViewById(R.id.get_cut_button_view), dealers.findViewById(R.id.close_view));
        assertReadable(com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(dealers, "北京大众一店"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(600); // the condition bar takes a tap 500 ms of the wall clock after it is built
        touch(((ViewGroup) cut.findViewById(R.id.condition_view)).getChildAt(1)); // 不限品牌 opens the brand picker
        View brands = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(brands, "全部车型") != null);
        assertReadable(com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(brands, "全部车型"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        first.findViewById(R.id.get_cut_button_view).performClick();
        Activity form = follow(cut);
        waitFor(() -> form.findViewById(R.id.phone_input_view) != null && form.findViewById(R.id.phone_input_view).isShown());
        assertOnScreen(form.findViewById(R.id.name_input_view), form.findViewById(R.id.phone_input_view));
        View back = cut.findViewById(R.id.navigation_view);
        assertRoom(back);
        back.performClick();
        assertTrue(cut.isFinishing());
    }

    @Test
    public void priceCutListAsksForTheSortItShows() throws Exception {
        Activity cut = open(cn.callalin.bitauto.cutprice.CutPriceActivity.newIntent(host));
        waitFor(() -> server.request("/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm") != null);
        String request = server.request("/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm");
        assertTrue(request, request.contains("type=4") && texts(cut.getWindow().getDecorView()).contains("销量最多|"));
    }

    /** A price tag of the hub with no upper bound ("80-0") searches from its lower bound, with no upper bound of 0. */
    @Test
    public void hubPriceTagWithoutUpperBoundSearchesFromItsLowerBound() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS);
        Activity hub = open(new Intent(host, cn.callalin.bitauto.main.BitautoMainActivity.class));
        waitFor(() -> server.request("/api/open/bitauto/safe-car-type-basic/search.htm") != null);
        cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils.sendBroadcastEvent(hub, new cn.callalin.bitauto.main.event.SearchCarBroadcastEvent("80-0"));
        waitFor(() -> server.requestUris.toString().contains("min=80"));
        String requests = server.requestUris.toString();
        assertTrue(requests, requests.contains("min=80") && !requests.contains("max="));
    }

    @Test
    public void personalityShowsEachGroupInItsOwnColour() throws Exception {
        String label = "{\"name\":\"省油\",\"serials\":[{\"CsID\":2370,\"CsShowName\":\"朗逸\"}]}";
        server.answer("/api/open/bitauto/recommend/search-by-personality.htm", "{\"itemList\":["
                + "{\"id\":1,\"name\":\"大空间\",\"description\":\"一家人出行\",\"labels\":[" + label + "]},"
                + "{\"id\":2,\"name\":\"动力强\",\"description\":\"驾驶乐趣\",\"labels\":[" + label + "]}]}");
        Activity personality = open(cn.callalin.bitauto.personality.PersonalityActivity.newIntent(host));
        String shown = waitForText(personality, "一家人出行");
        assertTrue(shown, shown.contains("大空间|") && shown.contains("动力强|"));
        TextView des = null;
        for (TextView t : textViews(personality.getWindow().getDecorView())) {
            if ("一家人出行".equals(t.getText().toString())) {
                des = t;
            }
        }
        ViewGroup cars = (ViewGroup) personality.findViewById(R.id.list_view);
        assertOnScreen(des, personality.findViewById(R.id.navigation_view), ((ViewGroup) ((ViewGroup) personality.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(2), cars.getChildAt(cars.getChildCount() - 1));
        assertTrue(texts(cars), texts(cars).contains("朗逸|"));
        assertEquals(personality.getResources().getColor(R.color.bitauto__personality_main_color_1), des.getCurrentTextColor());
    }

    @Test
    public void personalityShowsAGroupThatHasNoColourOfItsOwn() throws Exception {
        server.answer("/api/open/bitauto/recommend/search-by-personality.htm", "{\"itemList\":["
                + "{\"id\":1,\"name\":\"大空间\",\"description\":\"一家人出行\",\"labels\":[]},"
                + "{\"id\":99,\"name\":\"新玩法\",\"description\":\"尝鲜\",\"labels\":[]}]}");
        Activity personality = open(cn.callalin.bitauto.personality.PersonalityActivity.newIntent(host));
        String shown = waitForText(personality, "一家人出行");
        assertTrue(shown, shown.contains("大空间|") && shown.contains("新玩法|"));
    }

    private static java.util.List<TextView> textViews(View view) {
        java.util.List<TextView> all = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            all.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** The 买车 hub with the remote helper icon on, its brands listed and the helper's first-use guide closed. */
    private Activity hubWithHelperOn() throws Exception {
        cn.callalin.android.core.utils.PreferenceUtils.putString("bitauto", "bitauto_my_config", "{\"bitauto_show_advanced_function\":\"{\\\"showDna\\\":true}\"}");
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS);
        Activity hub = open(new Intent(host, cn.callalin.bitauto.main.BitautoMainActivity.class));
        waitForText(hub, "丰田");
        if (hub.findViewById(R.id.choose_car_helper_guide_view).isShown()) {
            touch(hub.findViewById(R.id.choose_car_helper_guide_view));
        }
        return hub;
    }

    /** With the remote helper icon on, a finger on a brand row still reaches the list under it, after 热销 has been shown too. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    public void brandTapOpensThatBrandsSeries() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm",
                "[{\"cbID\":5,\"cbName\":\"上汽大众\",\"list\":[{\"CsID\":2370,\"CsShowName\":\"朗逸\"},{\"CsID\":2371,\"CsShowName\":\"帕萨特\"}]}]");
        Activity hub = hubWithHelperOn();
        // 热销 shown, then back to 车库: the brand rows still open the brand under the finger
        for (String tab : new String[] {"热销", "车库"}) {
            for (TextView word : textViews(hub.findViewById(R.id.ui_framework__tab_strip))) {
                if (word.getText().toString().equals(tab)) {
                    touch(word);
                }
            }
            drawnPixels(hub.getWindow().getDecorView()); // a frame after the pager's scroll time: the scroll ends
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        waitForText(hub, "丰田");
        android.widget.ListView brands = ((cn.callalin.android.wuhan.widget.PullToRefreshPinnedHeaderListView) hub.findViewById(R.id.brand_list_view)).getRefreshableView();
        int row = -1;
        String rows = "";
        for (int i = 0; i < brands.getChildCount(); i++) {
            rows += i + ":" + texts(brands.getChildAt(i)) + " ";
            if (texts(brands.getChildAt(i)).contains("大众|")) {
                row = brands.getFirstVisiblePosition() + i;
            }
        }
        assertTrue(rows, row > 0);
        ViewGroup helper = (ViewGroup) hub.findViewById(R.id.choose_car_helper_layout);
        assertOnScreen(helper.getChildAt(helper.getChildCount() - 1)); // the icon, over the list
        touch(brands.getChildAt(row - brands.getFirstVisiblePosition()));
        String shown = "";
        for (int i = 0; i < 200 && !shown.contains("帕萨特"); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            shown = texts(hub.findViewById(R.id.sider_drawer_layout_righ_drag_view));
            Thread.sleep(10);
        }
        assertTrue(server.requestUris.toString(), server.request("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm").contains("bsID=2"));
        assertTrue(shown, shown.contains("朗逸|") && shown.contains("帕萨特|"));
        assertRoom(hub.findViewById(R.id.serial_list_view));
    }

    /** A finger drags the helper icon onto its target: the DNA dialog opens, and its 关闭 reads on the dialog's drawn ground. */
    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialog is drawn as pixels
    public void helperDragOpensTheDnaDialogWithAReadableClose() throws Exception {
        Activity hub = hubWithHelperOn();
        ViewGroup helper = (ViewGroup) hub.findViewById(R.id.choose_car_helper_layout);
        View icon = helper.getChildAt(helper.getChildCount() - 1), target = hub.findViewById(R.id.middle_circle_view);
        int[] from = new int[2], to = new int[2];
        icon.getLocationInWindow(from);
        target.getLocationInWindow(to);
        drag(hub.getWindow().getDecorView(), from[0] + icon.getWidth() / 2f, from[1] + icon.getHeight() / 2f,
                (to[0] + target.getWidth() / 2f - from[0] - icon.getWidth() / 2f) / 8, (to[1] + target.getHeight() / 2f - from[1] - icon.getHeight() / 2f) / 8, true);
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) { // the target's release animation, then the dialog
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        android.app.Dialog dna = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView close = (TextView) dna.findViewById(R.id.close_view);
        assertOnScreen(close);
        assertReadable(close);
    }

    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the image loader decodes its placeholder
    public void oldBrandTabListsTheBrandsOfAnEarlierRefresh() throws Exception {
        runStartUpCopy(); // start-up stores the bundled grouped brands (奥迪 first); the server's answer stands in their place
        server.answer("/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm", "[{\"BsID\":2,\"BsName\":\"大众\"},{\"BsID\":17,\"BsName\":\"丰田\"}]")
                .answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS);
        // the tab has no host in the app: a plain activity holds it; start-up stored no hot brands, so it opens on the error
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> first = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        CxkFragment tab = new CxkFragment();
        first.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(waitForText(first.get(), "网络错误").contains("网络错误，点击重试|"));
        // a refresh from the server, the screen left before its answer (that screen's own update needs an earlier load)
        tab.refreshData();
        first.pause().stop().destroy();
        waitFor(() -> server.request("/api/open/bitauto/safe-car-type-basic/get-all-city.htm") != null);

        // the tab in the hub's place: its brand drawer tells the hub (BitautoMainActivity) when it opens
        android.support.v4.app.FragmentActivity again = track(Robolectric.buildActivity(cn.callalin.bitauto.main.BitautoMainActivity.class)).setup().get();
        again.getSupportFragmentManager().beginTransaction().replace(again.getSupportFragmentManager().getFragments().get(0).getId(), new CxkFragment()).commitNow();
        String shown = waitForText(again, "丰田");
        View window = again.getWindow().getDecorView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(shown, shown.contains("大众|") && shown.contains("丰田|") && !shown.contains("奥迪|") && !shown.contains("网络错误"));
        android.widget.GridView hot = (android.widget.GridView) again.findViewById(R.id.gvHotBrand);
        assertEquals(2, hot.getCount());
        assertOnScreen(hot.getChildAt(1));
        assertTrue("a hot brand with no logo is " + hot.getChildAt(1).getHeight() + " high", hot.getChildAt(1).getHeight() > 1 && hot.getChildAt(1).getWidth() > 1);
        // a finger on a brand row opens that brand's series in the drawer; a swipe to the right puts the drawer away
        android.widget.ListView rows = ((cn.callalin.android.wuhan.widget.PullToRefreshPinnedHeaderListView) again.findViewById(R.id.lvCarTypeIndex)).getRefreshableView();
        View drawer = again.findViewById(R.id.layout_right);
        String[] brands = {"大众", "丰田"};
        for (int b = 0; b < brands.length; b++) {
            View row = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                row = texts(rows.getChildAt(i)).contains(brands[b] + "|") ? rows.getChildAt(i) : row;
            }
            assertNotNull(brands[b] + " in " + texts(rows), row);
            server.requestUris.clear();
            touch(row);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            waitFor(() -> server.request("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm") != null);
            assertTrue(brands[b] + " " + server.requestUris, String.valueOf(server.request("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm")).endsWith("bsID=" + (b == 0 ? 2 : 17)));
            int[] from = new int[2];
            drawer.getLocationInWindow(from);
            drag(window, from[0] + 50, from[1] + drawer.getHeight() / 2f, 100, 0, true);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // a finger pulls the loaded list down through the window; the server now answers a third brand
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS.replace("}]}]", "}]},{\"listDataType\":0,\"firstLetter\":\"Q\",\"lists\":[{\"BsID\":26,\"BsName\":\"奇瑞\"}]}]"));
        View list = again.findViewById(R.id.lvCarTypeIndex);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        drag(window, at[0] + list.getWidth() / 2f, at[1] + 50, 0, 100, true);
        assertTrue(waitForText(again, "奇瑞").contains("奇瑞|"));
    }

    /** A finger's drag through the window: down at (x, y), moves of (dx, dy) a frame apart, lifted at the eighth step if lift (else it stays down there). */
    public static void drag(View window, float x, float y, float dx, float dy, boolean lift) {
        for (int i = 0, action = android.view.MotionEvent.ACTION_DOWN; i <= 8; i++, action = i < 8 || !lift ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 16, action, x + i * dx, y + i * dy, 0));
        }
    }

    @Test
    public void usedCarTabHoldsTheUsedCarList() throws Exception {
        cn.callalin.android.core.utils.PreferenceUtils.putString("bitauto", "bitauto_my_config", "{\"bitauto_show_used_car\":\"true\"}");
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BRANDS);
        final Activity hub = open(new Intent(host, cn.callalin.bitauto.main.BitautoMainActivity.class));
        String shown = waitForText(hub, "二手车");
        assertTrue(shown, shown.contains("二手车|"));
        // the hub's own pager (a tab's ad banner is a ViewPager too, shown once its ad has loaded)
        ((android.support.v4.view.ViewPager) hub.findViewById(R.id.ui_framework__view_pager)).setCurrentItem(3);
        waitFor(() -> hub.findViewById(R.id.container_ly) != null && ((ViewGroup) hub.findViewById(R.id.container_ly)).getChildCount() > 0);
        ViewGroup container = (ViewGroup) hub.findViewById(R.id.container_ly);
        assertRoom(container, container.getChildAt(0));
    }

    /** The inquiry form takes only an eleven-digit phone; sent, it offers the competitor in a dialog whose words read. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialog is drawn as pixels
    public void inquiryFormHasRoomAndTakesOnlyAnElevenDigitPhone() throws Exception {
        cn.callalin.android.core.utils.PreferenceUtils.putString("bitauto", "bitauto_my_config", "{\"yiche_compete_dialog_after_query\":\"true\"}");
        String car = "{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\",\"CarYear\":\"2024\",\"CsID\":2370,\"minPrice\":9.99}";
        String pair = "{\"cartype\":" + car + ",\"serial\":{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2,\"CBName\":\"大众\"}}";
        String dealer = "{\"dealerId\":\"1\",\"dealerShortName\":\"北京大众一店\",\"tel400\":\"4001234567\",\"promotePrice\":\"9.5\",\"vendorPrice\":\"10.5\","
                + "\"address\":\"朝阳区\",\"bizMode\":\"4s店\",\"saleRange\":\"北京\"}";
        server.answer("/api/open/bitauto/safe-car-type-basic/get-latest-low-configured-cartype.htm", pair)
                .answer("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", pair)
                .answer("/api/open/bitauto/safe-car-type-basic/get-cartype-refer-transaction-price.htm", "{\"referTransactionPrice\":9.2}")
                .answer("/api/open/bitauto/price/get-by-car.htm", "[" + dealer + "," + dealer.replace("一店", "二店").replace("\"1\"", "\"2\"") + "]")
                .answer("/api/open/bitauto/recommend/get-recommend-city-list.htm", "[]")
                .answer("/api/open/bitauto/recommend/get-compete-serial.htm", "{\"CsID\":1765,\"CsShowName\":\"卡罗拉\",\"minPrice\":10.9}");
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/car-serial/price?csid=2370&from=push"));
        Activity inquiry = follow(host);
        String shown = waitForText(inquiry, "北京大众二店");
        assertTrue(shown, shown.contains("朗逸|") && shown.contains("北京大众一店|") && shown.contains("询最低价|"));
        android.widget.ScrollView scroll = (android.widget.ScrollView) inquiry.findViewById(R.id.scroll_content_view);
        android.widget.EditText phone = (android.widget.EditText) inquiry.findViewById(R.id.phone_input_view);
        android.widget.EditText name = (android.widget.EditText) inquiry.findViewById(R.id.name_input_view);
        View submit = inquiry.findViewById(R.id.clue_commit_button_view);
        ViewGroup dealers = (ViewGroup) inquiry.findViewById(R.id.local_dealer_list_view);
        assertRoom(name, phone, submit, inquiry.findViewById(R.id.change_city_view), dealers.getChildAt(1),
                inquiry.findViewById(R.id.menu_item_text), inquiry.findViewById(R.id.navigation_view));
        assertTrue(scroll.canScrollVertically(1));

        name.setText("张三");
        phone.setText("1380013800");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        assertTrue(((cn.callalin.bitauto.view.ToastFormEditText) phone).testValidity());
        Thread.sleep(800); // the button takes one tap in 800 ms of the wall clock
        submit.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.message_view) != null);
        assertReadable((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.message_view));
    }

    @Test
    public void helpBuySendsACodeOnlyToAnElevenDigitPhone() throws Exception {
        String pair = "{\"cartype\":{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\",\"CarYear\":\"2024\",\"CsID\":2370},"
                + "\"serial\":{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2}}";
        server.answer("/api/open/bitauto/safe-car-type-basic/get-latest-low-configured-cartype.htm", pair)
                .answer("/api/open/bitauto/safe-car-type-basic/getCarConsultant.htm", "{\"name\":\"王顾问\",\"title\":\"购车顾问\",\"avatar\":\"\"}")
                .answer("/api/open/validate-code/send.htm", "true");
        Activity helpBuy = open(cn.callalin.bitauto.clue.helpbuy.HelpBuyActivity.newIntent(host,
                cn.callalin.bitauto.order.OrderEntrance.Model_Help_Buy, 2370, 0));
        waitForText(helpBuy, "王顾问");
        String shown = waitForText(helpBuy, "朗逸|");
        assertTrue(shown, shown.contains("获取验证码|"));
        View getCode = helpBuy.findViewById(R.id.get_verify_code_button);
        android.widget.EditText phone = (android.widget.EditText) helpBuy.findViewById(R.id.phone_input_view);
        assertRoom(getCode, phone, helpBuy.findViewById(R.id.submit_button), helpBuy.findViewById(R.id.navigation_view));
        ((android.widget.EditText) helpBuy.findViewById(R.id.name_input_view)).setText("张三");
        phone.setText("1380013800");
        getCode.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, server.request("/api/open/validate-code/send.htm"));
        phone.setText("13800138000");
        getCode.performClick();
        waitFor(() -> server.request("/api/open/validate-code/send.htm") != null);
        assertNotNull(server.request("/api/open/validate-code/send.htm"));
    }

    @Test
    public void oldSeriesPageListsItsModelsAndTheCompetitorLoaderReadsItsSeries() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm",
                        "{\"list\":[{\"name\":\"2024款\",\"list\":[{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\",\"CsID\":2370},{\"CarID\":102,\"CarName\":\"1.5L 自动豪华版\",\"CsID\":2370}]}]}")
                .answer("/api/open/bitauto/recommend/get-compete-serial.htm",
                        "{\"MBName\":\"丰田\",\"CsShowName\":\"卡罗拉\",\"CsPic\":\"\",\"CsID\":1765,\"minPrice\":10.98}");
        cn.callalin.bitauto.data.SerialEntity serial = new cn.callalin.bitauto.data.SerialEntity();
        serial.setCsID(2370);
        serial.setCsShowName("朗逸");
        Activity page = open(new Intent(host, cn.callalin.bitauto.CarSerialActivity.class).putExtra("serial", serial));
        String shown = waitForText(page, "1.5L 自动豪华版");
        assertTrue(shown, shown.contains("1.5L 自动舒适版|"));
        android.widget.ListView cars = (android.widget.ListView) page.findViewById(R.id.lvCars);
        assertRoom(cars, cars.getChildAt(cars.getChildCount() - 1), page.findViewById(R.id.btnZuTuan), page.findViewById(R.id.ibtnBack));

        final cn.callalin.bitauto.controller.CompeteSerialLoader loader = new cn.callalin.bitauto.controller.CompeteSerialLoader(2370);
        loader.queryServer();
        waitFor(() -> loader.getLoadState() == cn.callalin.bitauto.controller.CompeteSerialLoader.LOAD_SUCCESS);
        assertEquals("卡罗拉", loader.getSerialName());
    }

    @Test
    public void oldSeriesPageWithoutModelsOpensNoGroupBuyForm() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm", "{\"list\":[]}");
        cn.callalin.bitauto.data.SerialEntity serial = new cn.callalin.bitauto.data.SerialEntity();
        serial.setCsID(2370);
        serial.setCsShowName("朗逸");
        Activity page = open(new Intent(host, cn.callalin.bitauto.CarSerialActivity.class).putExtra("serial", serial));
        waitFor(() -> page.findViewById(R.id.btnZuTuan).isShown());
        page.findViewById(R.id.btnZuTuan).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void oldGuideScreensGiveTheirRowsRoom() throws Exception {
        Activity info = open(new Intent(host, cn.callalin.bitauto.buycarguide.MyBuyCarInfoActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertRoom(info.findViewById(R.id.rlHeShi), info.findViewById(R.id.rlDuoShaoQian), info.findViewById(R.id.rlZhiYe),
                info.findViewById(R.id.rlNianDai), info.findViewById(R.id.rlContactInfo), info.findViewById(R.id.ibtnBack));
        Activity preferential = open(new Intent(host, cn.callalin.bitauto.SubmitPreferentialActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertRoom(preferential.findViewById(R.id.llChexing), preferential.findViewById(R.id.llDizhi));
        Activity guide = open(new Intent(host, cn.callalin.bitauto.buycarguide.QuaviRexActvity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertRoom(guide.findViewById(R.id.pager), guide.findViewById(R.id.ibtnClose));
    }
    @Test
    public void modelPageDealerRowsHaveTheirCallAndInquiryButtons() throws Exception {
        cn.callalin.android.core.utils.PreferenceUtils.putString("bitauto", "bitauto_my_config", "{\"show_yiche_400phone\":\"true\","
                + "\"bitauto_show_advanced_function\":\"{\\\"showMoreInquiry\\\":true,\\\"showBundled\\\":true}\"}");
        String pair = "{\"cartype\":{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\",\"CarYear\":\"2024\",\"CsID\":2370,\"minPrice\":9.99},"
                + "\"serial\":{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2}}";
        String dealer = "{\"dealerId\":\"1\",\"dealerShortName\":\"北京大众一店\",\"tel400\":\"4001234567\",\"promotePrice\":\"9.5\",\"vendorPrice\":\"10.5\","
                + "\"address\":\"朝阳区\",\"bizMode\":\"4s店\",\"saleRange\":\"北京\"}";
        server.answer("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", pair)
                .answer("/api/open/bitauto/price/get-by-car.htm", "[" + dealer + "," + dealer.replace("一店", "二店").replace("\"1\"", "\"2\"") + "]")
                .answer("/api/open/bitauto/recommend/get-recommend-city-list.htm", "[]")
                .answer("/api/open/bitauto/relation/get-callalin-relation.htm", "{\"callalinSerialId\":77,\"callalinCarId\":88}");
        UrlOpener.open("http://bitauto.nav.callalin.cn/car/view?carid=101");
        Activity model = follow(host);
        String shown = waitForText(model, "北京大众一店");
        assertTrue(shown, shown.contains("北京大众一店|") && shown.contains("询底价|"));
        assertRoom(model.findViewById(R.id.dial_action_view), model.findViewById(R.id.inquiry_action_view), model.findViewById(R.id.navigation_view),
                model.findViewById(R.id.loan_button), model.findViewById(R.id.specs_button));

        model.findViewById(R.id.specs_button).performClick(); // the quotation app is not installed: the moon dialog offers it
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("立即安装|"));
        assertRoom(dialog.findViewById(R.id.positive_button_view), dialog.findViewById(R.id.negative_button_view));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        model.findViewById(R.id.bargain_button).performClick();
        Activity bargain = follow(model);
        assertEquals(cn.callalin.bitauto.order.OrderEntrance.Model_Bargain, bargain.getIntent().getSerializableExtra("order_entrance"));
        shown = waitForText(bargain, "朗逸");
        assertTrue(shown, shown.contains("朗逸|"));
        assertRoom(bargain.findViewById(R.id.name_input_view), bargain.findViewById(R.id.phone_input_view), bargain.findViewById(R.id.city_view),
                bargain.findViewById(R.id.expect_price_edit_text), bargain.findViewById(R.id.submit_button), bargain.findViewById(R.id.navigation_view));
    }

    @Test
    public void modelPageShowsADealerAddressWithAPercentSignAsGiven() throws Exception {
        String dealer = "{\"dealerId\":\"1\",\"dealerShortName\":\"北京大众一店\",\"promotePrice\":\"9.5\",\"vendorPrice\":\"10.5\","
                + "\"address\":\"朝阳区5%折扣店\",\"bizMode\":\"4s店\",\"saleRange\":\"北京\"}";
        server.answer("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", "{\"cartype\":{\"CarID\":101,\"CarName\":\"1.5L 自动舒适版\","
                + "\"CarYear\":\"2024\",\"CsID\":2370,\"minPrice\":9.99},\"serial\":{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2}}")
                .answer("/api/open/bitauto/price/get-by-car.htm", "[" + dealer + "]")
                .answer("/api/open/bitauto/recommend/get-recommend-city-list.htm", "[]")
                .answer("/api/open/bitauto/relation/get-callalin-relation.htm", "{\"callalinSerialId\":77,\"callalinCarId\":88}");
        UrlOpener.open("http://bitauto.nav.callalin.cn/car/view?carid=101");
        String shown = waitForText(follow(host), "北京大众一店");
        assertTrue(shown, shown.contains("朝阳区5%折扣店|"));
    }

    /** A car the server doesn't know: its page says so in a dialog whose words read on the dialog's ground. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialog is drawn as pixels
    public void modelPageOfAnUnknownCarSaysSoReadably() throws Exception {
        server.answer("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", "{\"serial\":{\"CsID\":2370,\"CsShowName\":\"朗逸\",\"BsID\":2}}")
                .answer("/api/open/bitauto/price/get-by-car.htm", "[]").answer("/api/open/bitauto/recommend/get-recommend-city-list.htm", "[]")
                .answer("/api/open/bitauto/relation/get-callalin-relation.htm", "{\"callalinSerialId\":77,\"callalinCarId\":88}");
        UrlOpener.open("http://bitauto.nav.callalin.cn/car/view?carid=101");
        follow(host);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertReadable(com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提示"));
    }

    @Test
    public void practiceBookingShowsItsFormAndSubmit() throws Exception {
        server.answer("/api/open/bitauto/recommend/get-test-drive-list.htm", "[{\"id\":1,\"displayName\":\"小型车\",\"cars\":["
                + "{\"CsID\":2370,\"CsShowName\":\"朗逸\"},{\"CsID\":1765,\"CsShowName\":\"卡罗拉\"}]}]");
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/recommend-list?recommendType=2&from=push"));
        Activity practice = follow(host);
        String shown = waitForText(practice, "卡罗拉");
        assertTrue(shown, shown.contains("朗逸"));
        android.widget.ListView list = (android.widget.ListView) practice.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> practice.findViewById(R.id.phone_input_view) != null && practice.findViewById(R.id.phone_input_view).isShown());
        assertRoom(practice.findViewById(R.id.submit_button), practice.findViewById(R.id.name_input_view), practice.findViewById(R.id.phone_input_view));
    }
}
