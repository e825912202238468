package cn.callalin.carassistant;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.carassistant.activity.CarInsuranceActivity;
import cn.callalin.carassistant.activity.CarInsuranceEditActivity;
import cn.callalin.carassistant.model.CarInsuranceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarInsuranceRouteTest {
    @Test
    public void opensEditPageUntilInsuranceDateIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.init(app);
        CarInsuranceActivity.open(app, "TEST123", "02");
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(CarInsuranceEditActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(true, first.getBooleanExtra("launch_add", false));

        CarInfoStore.getInstance().saveCarInsurance(new CarInsuranceModel("TEST123", 1700000000000L));
        CarInsuranceActivity.open(app, "TEST123", "02");
        Intent second = shadowOf(app).getNextStartedActivity();
        assertEquals(CarInsuranceActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("TEST123", second.getStringExtra("car_no"));
    }
}
