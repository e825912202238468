package cn.callalin.android.parallelvehicle.parallelimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportCarGroup;
import cn.callalin.android.parallelvehicle.parallelimport.widget.ParallelImportSelectCarLayout;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A brand's series list: "see all" opens the stopped-sale series; a parallel-import row opens the parallel-import series page (back button and title in its toolbar row) through its route; the list ad joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ParallelSerialRouteTest {

    @Test
    public void parallelRowOpensSeriesPage() throws Exception {
        LocalApiServer server = new LocalApiServer().serve("/get-serial-list-by-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"brand\":{\"id\":5,\"name\":\"奔驰\"},"
                + "\"showList\":[{\"groupName\":\"北京奔驰\",\"serialList\":[{\"id\":11,\"name\":\"C级\"}]}],"
                + "\"parallelSeriesGroupList\":[{\"groupName\":\"进口\",\"itemList\":[{\"id\":21,\"name\":\"G级\"}]}]}}");
        BaseApi.setHostOverride(server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ListView list = openBenzSeriesList(app);
            int row = -1;
            for (long end = System.currentTimeMillis() + 10000; row < 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                for (int i = 0; row < 0 && i < list.getCount(); i++) {
                    row = hasText(list.getAdapter().getView(i, null, list), "G级") ? i : -1;
                }
            }
            assertTrue(row >= 0);
            list.performItemClick(null, row, 0);
            Intent open = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(ParallelImportSerialActivity.class.getName(), open.getComponent().getClassName());
            ParallelImportSerialActivity serialPage = Robolectric.buildActivity(ParallelImportSerialActivity.class, open).setup().get();
            assertEquals("G级平行进口", String.valueOf(serialPage.getTitle()));
            // its toolbar row: the back button and the title have room, a tap goes back
            View back = serialPage.findViewById(com.solvino.qichebaojia.lib.R.id.navigation_button);
            TextView title = serialPage.findViewById(com.solvino.qichebaojia.lib.R.id.title_view);
            assertEquals("G级平行进口", title.getText().toString());
            assertTrue(back.getWidth() > 0 && back.getHeight() > 0 && title.getWidth() > 0 && title.getHeight() > 0);
            back.performClick();
            assertTrue(serialPage.isFinishing());
            // the brand fragment spells the route's host otherwise
            assertTrue(UrlOpener.open("http://routes.example/series/cartype/filter?series_id=21&title=G级平行进口", false));
            assertNotNull(Shadows.shadowOf(app).getNextStartedActivity().getData());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A parallel-import series whose name holds an ampersand opens its page under its whole name. */
    @Test
    public void parallelRowNameWithAmpersandStaysWhole() throws Exception {
        LocalApiServer server = new LocalApiServer().serve("/get-serial-list-by-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"brand\":{\"id\":5,\"name\":\"奔驰\"},"
                + "\"showList\":[{\"groupName\":\"北京奔驰\",\"serialList\":[{\"id\":11,\"name\":\"C级\"}]}],"
                + "\"parallelSeriesGroupList\":[{\"groupName\":\"进口\",\"itemList\":[{\"id\":22,\"name\":\"E级 Coupe & Cabrio\"}]}]}}");
        BaseApi.setHostOverride(server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ListView list = openBenzSeriesList(app);
            int row = -1;
            for (long end = System.currentTimeMillis() + 10000; row < 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                for (int i = 0; row < 0 && i < list.getCount(); i++) {
                    row = hasText(list.getAdapter().getView(i, null, list), "E级 Coupe & Cabrio") ? i : -1;
                }
            }
            assertTrue(row >= 0);
            list.performItemClick(null, row, 0);
            Intent open = Shadows.shadowOf(app).getNextStartedActivity();
            ParallelImportSerialActivity serialPage = Robolectric.buildActivity(ParallelImportSerialActivity.class, open).setup().get();
            assertEquals("E级 Coupe & Cabrio平行进口", String.valueOf(serialPage.getTitle()));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The list ad (space 308) that comes after the list joins the first group as a row; the group keeps every series. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void lateAdRowKeepsEverySeries() throws Exception {
        java.util.concurrent.CountDownLatch listShown = new java.util.concurrent.CountDownLatch(1);
        LocalApiServer server = new LocalApiServer() {
            @Override
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                if (!exchange.getRequestURI().getPath().contains("/advert-sdk/get.htm")) {
                    super.handle(exchange);
                    return;
                }
                new Thread(() -> { // the ad answers once the list shows, on its own thread: the list's request, whichever comes first, isn't held
                    try {
                        listShown.await(10, java.util.concurrent.TimeUnit.SECONDS);
                        super.handle(exchange);
                    } catch (Exception e) {
                        exchange.close();
                    }
                }).start();
            }
        };
        server.serve("/get-serial-list-by-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"brand\":{\"id\":5,\"name\":\"奔驰\"},"
                + "\"showList\":[{\"groupName\":\"北京奔驰\",\"serialList\":[{\"id\":11,\"name\":\"C级\"},{\"id\":12,\"name\":\"E级\"}]}]}}")
                .serve("/advert-sdk/get-host", "{\"success\":true,\"errorCode\":0,\"data\":\"" + server.base() + "\"}")
                .serve("/advert-sdk/get.htm", "{\"success\":true,\"errorCode\":0,\"cacheTime\":0,\"checkTime\":0,\"data\":{\"id\":308,\"list\":[{\"advertId\":7308,"
                        + "\"resourceId\":1,\"label\":\"广告\",\"content\":{\"title\":\"推荐车型\",\"images\":[{\"image\":\"" + server.base() + "/img.png\",\"width\":4,\"height\":3}]}}]}}");
        BaseApi.setHostOverride(server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ListView list = openBenzSeriesList(app);
            java.util.List<String> shown = new java.util.ArrayList<>();
            for (long end = System.currentTimeMillis() + 10000; shown.size() < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                shown.clear();
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    for (String name : new String[]{"推荐车型", "C级", "E级"}) {
                        if (hasText(row, name) && row.getWidth() > 0 && row.getHeight() > 0) {
                            shown.add(name);
                        }
                    }
                }
                if (shown.contains("E级")) {
                    listShown.countDown();
                }
            }
            assertEquals(java.util.Arrays.asList("推荐车型", "C级", "E级"), shown);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Two series on sale show first with the "see all" footer; a tap on it shows the two stopped-sale series with room. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void seeAllShowsStoppedSaleSeries() throws Exception {
        LocalApiServer server = new LocalApiServer().serve("/get-serial-list-by-brand.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"brand\":{\"id\":5,\"name\":\"奔驰\"},"
                + "\"showList\":[{\"groupName\":\"北京奔驰\",\"serialList\":[{\"id\":11,\"name\":\"C级\"},{\"id\":12,\"name\":\"E级\"}]}],"
                + "\"hideList\":[{\"groupName\":\"停售车系\",\"serialList\":[{\"id\":13,\"name\":\"R级\"},{\"id\":14,\"name\":\"CLK级\"}]}]}}");
        BaseApi.setHostOverride(server.base());
        try {
            ListView list = openBenzSeriesList(RuntimeEnvironment.getApplication());
            View seeAll = shownRow(list, "查看全部");
            assertNotNull(seeAll);
            assertTrue(hasText(list, "E级") && !hasText(list, "R级"));
            seeAll.performClick();
            assertNotNull(shownRow(list, "R级"));
            assertNotNull(shownRow(list, "CLK级"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The series page's model panel: a tap on its "全部车型" row goes back to all models; a tap on a group's title does not. */
    @Test
    public void allModelsRowSelectsAllModels() {
        ParallelImportSelectCarLayout panel = new ParallelImportSelectCarLayout(Robolectric.buildActivity(Activity.class).setup().get());
        final int[] allChosen = {0};
        panel.setOnSelectListener(new ParallelImportSelectCarLayout.OnCarSelectListener() {
            public void onModelSelected(ModelEntity model) {
            }

            public void onAllModelsSelected() {
                allChosen[0]++;
            }
        });
        ModelEntity model = new ModelEntity();
        model.id = 31;
        model.name = "G500";
        ParallelImportCarGroup group = new ParallelImportCarGroup();
        group.groupName = "4.0T";
        group.modelList = new java.util.ArrayList<>(java.util.Collections.singletonList(model));
        panel.setData(null, new java.util.ArrayList<>(java.util.Collections.singletonList(group)));
        ListView list = panel.findViewById(cn.callalin.android.parallelvehicle.lib.R.id.phlv_view);
        list.performItemClick(null, 1, 0);
        assertEquals(0, allChosen[0]);
        list.performItemClick(null, 0, 0);
        assertEquals(1, allChosen[0]);
    }

    /** Steps the clock until a row of the list holding the text is on screen with room; null if none comes. */
    private static View shownRow(ListView list, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (hasText(row, text) && row.getWidth() > 0 && row.getHeight() > 0 && row.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Opens brand 5 (奔驰)'s series list as the brand index does, and gives its list. */
    private static ListView openBenzSeriesList(Application app) {
        BrandEntity brand = new BrandEntity();
        brand.setId(5);
        brand.setName("奔驰");
        SerialListActivity.launch(app, brand, 0, null);
        SerialListActivity page = Robolectric.buildActivity(SerialListActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        return page.findViewById(com.solvino.qichebaojia.lib.R.id.lv_serial_list);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
