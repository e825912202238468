package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

import vehicle.VehicleManager;

/** My garage (route garage/view) shows the local cars in its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text is measured as a phone measures it
public class MyGarageTest {

    @Test
    public void garageShowsTheLocalCars() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            VehicleEntity car = new VehicleEntity();
            car.setCarno("苏A12345");
            car.setCarType("02");
            VehicleManager.getInstance().saveVehicle(car, Collections.singletonList("320100"), null);
            Robolectric.buildActivity(android.app.Activity.class).setup();
            UrlOpener.open("http://wz.nav.callalin.cn/garage/view");
            MyCarsActivity garage = Robolectric.buildActivity(MyCarsActivity.class,
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ListView list = garage.findViewById(R.id.lv_local_cars);
            for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(list, ((ViewFlipper) garage.findViewById(R.id.view_flipper)).getCurrentView());
            assertEquals(VehicleManager.getInstance().getVehicles().size(), list.getCount() - list.getFooterViewsCount());
            TextView plate = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_top);
            assertEquals("苏A12345", plate.getText().toString().replace(" ", ""));
            // the row's 上传, laid out and drawn: its line has the height that the button leaves inside its padding
            cn.callalin.bitauto.BitautoJobsTest.drawnPixels(garage.getWindow().getDecorView());
            android.widget.Button upload = list.getChildAt(0).findViewById(R.id.btn_option);
            assertEquals("上传", upload.getText().toString());
            cn.callalin.bitauto.BitautoJobsTest.assertOnScreen(upload);
            assertTrue(upload.getLayout().getHeight() + " in " + upload.getHeight(),
                    upload.getLayout().getHeight() <= upload.getHeight() - upload.getExtendedPaddingTop() - upload.getExtendedPaddingBottom());
        } finally {
            VehicleManager.getInstance().deleteVehicle("苏A12345", "02");
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
