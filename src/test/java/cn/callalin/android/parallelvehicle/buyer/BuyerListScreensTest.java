package cn.callalin.android.parallelvehicle.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportBrandActivity;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportSerialActivity;
import cn.callalin.wz.android.app.MyApplication;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The brand grid and the series list of a link: rows from the server, a tap opens the built brand or series page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BuyerListScreensTest {
    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    public static void waitForRows(AbsListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 300 && list.getAdapter().getCount() < rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void brandGridShowsAllBrandsAndOpensTheTappedBrand() throws Exception {
        server.serve("/api/open/brand/group-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"groupName\":\"A\",\"brandList\":[{\"id\":1,\"name\":\"奥迪\"},"
                + "{\"id\":2,\"name\":\"阿斯顿马丁\"}]},{\"groupName\":\"B\",\"brandList\":[{\"id\":3,\"name\":\"宝马\"}]}]}");
        Activity activity = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        AbsListView grid = (AbsListView) activity.findViewById(R.id.grid_parallel_import_brand_list);
        waitForRows(grid, 3);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("宝马", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(server.requests.toString(), server.find("GET /api/open/brand/group-list.htm"));
        grid.requestLayout(); // laid out in its window's four columns, each name has room
        shadowOf(Looper.getMainLooper()).idle();
        View name = grid.getChildAt(2).findViewById(R.id.tv_name);
        assertTrue(name.getWidth() > 0 && name.getHeight() > 0 && name.getGlobalVisibleRect(new Rect()));
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParallelImportBrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((BrandEntity) next.getSerializableExtra("brand")).getId());
    }

    @Test
    public void seriesOfALinkAreListedAndOpenTheSeriesPage() throws Exception {
        server.serve("/api/open/series/list-by-chn-id.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"id\":11,\"name\":\"GLS\"},{\"id\":12,\"name\":\"G级\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SerialListByChnIdActivity.class)
                .setData(Uri.parse("http://parallel.nav.example/series/list?series_id=5&title=奔驰"));
        Activity activity = Robolectric.buildActivity(SerialListByChnIdActivity.class, intent).setup().get();
        AbsListView list = (AbsListView) activity.findViewById(R.id.list_single_list);
        waitForRows(list, 2);
        assertEquals("G级", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(server.requests.toString(), server.find("GET /api/open/series/list-by-chn-id.htm?id=5"));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParallelImportSerialActivity.class.getName(), next.getComponent().getClassName());
    }
}
