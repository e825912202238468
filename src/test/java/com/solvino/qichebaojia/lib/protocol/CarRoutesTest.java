package com.solvino.qichebaojia.lib.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.rendavik.android.ui.buycar.CarListActivity;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.BjInitializer;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.utils.SecondCarNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The routes that the app registers at start-up take the library's links to the screens they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CarRoutesTest {

    @Test
    public void usedCarListAndModelPageLinksOpenTheirScreens() {
        BjInitializer.init(); // the app runs it in the background at start-up: this waits for it
        Activity current = Robolectric.buildActivity(Activity.class).setup().get(); // routes start from the current screen
        SecondCarNavigator.openCarList(0, 101, "朗逸", -1, -1);
        Intent list = shadowOf(current).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("101", list.getData().getQueryParameter("series"));

        UrlOpener.open("http://car.nav.callalin.cn/car/view?serialId=101&carId=5");
        Intent model = shadowOf(current).getNextStartedActivity();
        assertEquals(ModelMainActivity.class.getName(), model.getComponent().getClassName());
        assertEquals(5, model.getIntExtra("cartypeId", 0));
    }
}
