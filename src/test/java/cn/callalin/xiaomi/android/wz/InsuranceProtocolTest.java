package cn.callalin.xiaomi.android.wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.carassistant.activity.CarInsuranceActivity;
import cn.callalin.carassistant.activity.CarInsuranceEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsuranceProtocolTest {
    private static final String URL = "http://wz.nav.callalin.cn/insurance/view?car_no=%E4%BA%ACA12345&car_type=02";

    @Test
    public void opensTheEditPageUntilTheCarHasAReminder() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.init(app);
        InsuranceProtocol protocol = new InsuranceProtocol(app);

        assertTrue(protocol.start(null, URL));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(CarInsuranceEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("京A12345", edit.getStringExtra("car_no"));
        assertEquals("02", edit.getStringExtra("car_type"));
        assertTrue(edit.getBooleanExtra("launch_add", false));

        CalmetecPrefs.setCarInsuranceRemind("京A12345", System.currentTimeMillis());
        assertTrue(protocol.start(null, URL));
        assertEquals(CarInsuranceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
