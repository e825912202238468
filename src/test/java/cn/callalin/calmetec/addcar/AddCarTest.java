package cn.callalin.calmetec.addcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Adding a car: the add-car screen (home card, guide) and the car form in add mode open with their empty form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddCarTest {

    @Test
    public void addCarScreenAndFormOpenWithoutACar() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            AddCarActivity.launch(RuntimeEnvironment.getApplication());
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AddCarActivity.class.getName(), intent.getComponent().getClassName());
            Activity addCar = Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
            Activity form = Robolectric.buildActivity(EditCarActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(addCar.isFinishing());
            assertFalse(form.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
