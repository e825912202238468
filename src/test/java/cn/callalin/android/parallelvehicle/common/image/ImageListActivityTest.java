package cn.callalin.android.parallelvehicle.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.wz.android.app.MyApplication;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A product's pictures: the categories from the server become tabs, the asked category's tab is selected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ImageListActivityTest {

    @Test
    public void categoriesBecomeTabsAndTheAskedOneIsSelected() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/product/image-category.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"id\":1,\"name\":\"外观\",\"count\":3},"
                    + "{\"id\":2,\"name\":\"中控\",\"count\":2},{\"id\":3,\"name\":\"座椅\",\"count\":1}]}");
            Application app = RuntimeEnvironment.getApplication();
            ProductEntity product = new ProductEntity();
            product.productId = 7;
            product.productName = "2018款 GLS450";
            ImageListActivity.startWithCategory(app, product, 3);
            Intent intent = shadowOf(app).getNextStartedActivity();
            ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.layout_image_list_tab);
            for (int i = 0; i < 300 && tabs.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(3, tabs.getTabCount());
            assertEquals("中控", tabs.getTabAt(1).getText().toString());
            assertEquals(2, tabs.getSelectedTabPosition());
            assertTrue(server.requests.toString(), server.find("GET /api/open/product/image-category.htm?productId=7") != null);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void noCategoriesShowsNoData() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/product/image-category.htm", "{\"success\":true,\"errorCode\":0,\"data\":[]}");
            Application app = RuntimeEnvironment.getApplication();
            ProductEntity product = new ProductEntity();
            product.productId = 7;
            ImageListActivity.startWithCategory(app, product, 3);
            ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            for (int i = 0; i < 300 && activity.loadView.getStatus() == LoadView.Status.ON_LOADING; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(LoadView.Status.NO_DATA, activity.loadView.getStatus());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
