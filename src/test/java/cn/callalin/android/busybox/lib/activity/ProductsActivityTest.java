package cn.callalin.android.busybox.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Opened for the left product alone (open mode 1), the page shows that product's title instead
 * of the tabs and lists the items of module 4.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {

    @Test
    public void openModeOneListsTheLeftProductAlone() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/box/list.htm", "{\"success\":true,\"data\":[{\"itemId\":1,\"title\":\"预约试驾\",\"subTitle\":\"免费\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.application, ProductsActivity.class)
                    .putExtra("__box_extra_open_mode__", 1).putExtra("__box_extra_tab_left_text__", "试驾");
            ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
            assertEquals(View.GONE, activity.findViewById(R.id.tab2_view).getVisibility());
            assertEquals("试驾", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getView();
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getCount());
            assertTrue(server.requestUris.toString().contains("moduleId=4"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    @Config(application = MyApplication.class)
    public void theRightTabShowsItsListAlone() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/box/list.htm", "{\"success\":true,\"data\":[{\"itemId\":1,\"title\":\"预约试驾\",\"subTitle\":\"免费\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.application, ProductsActivity.class)
                    .putExtra("__box_extra_tab_left_text__", "试驾").putExtra("__box_extra_tab_right_text__", "保养");
            ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
            Fragment left = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            activity.findViewById(R.id.button_right).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
            assertTrue(left.isHidden());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    @Config(application = MyApplication.class)
    public void aRecreatedScreenKeepsOneList() {
        Intent intent = new Intent(RuntimeEnvironment.application, ProductsActivity.class)
                .putExtra("__box_extra_tab_left_text__", "试驾").putExtra("__box_extra_tab_right_text__", "保养");
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().recreate().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
