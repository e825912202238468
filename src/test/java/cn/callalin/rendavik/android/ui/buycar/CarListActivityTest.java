package cn.callalin.rendavik.android.ui.buycar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.optimus.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The car-list route: its query becomes the list's filter, prices in yuan widened to whole 10,000s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarListActivityTest {

    @Test
    public void routeQueryBecomesTheFilter() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://esc.nav.example/car/list?cityCode=110000&cityName=北京"
                + "&brand=5&brandName=大众&series=12&seriesName=朗逸&minPrice=125000&maxPrice=125000"));
        ActivityController<CarListActivity> controller = Robolectric.buildActivity(CarListActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CarListActivity activity = controller.setup().get();

        assertEquals("朗逸", ((TextView) activity.findViewById(R.id.tab_brand)).getText().toString());
        assertEquals("12-13万", ((TextView) activity.findViewById(R.id.tab_price)).getText().toString());
        assertEquals("北京二手车", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
