package cn.callalin.android.sdk.advert.priv.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The test-drive page keeps one fragment, named by the title, when it is recreated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DriveActivityTest {

    @Test
    public void recreatedPageKeepsOneFragmentNamedByTheTitle() {
        DriveActivity.start(RuntimeEnvironment.getApplication(), new DriveParams("试驾"));
        ActivityController<DriveActivity> controller = Robolectric.buildActivity(DriveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate();
        FragmentActivity page = controller.get();
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        DriveFragment fragment = (DriveFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals("试驾", fragment.getStatName());
    }
}
