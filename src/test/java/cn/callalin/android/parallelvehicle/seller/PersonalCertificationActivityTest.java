package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.tableview.TableView;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The personal certification form: name and id number cells, and the id photo cell opens the device's picture picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PersonalCertificationActivityTest {

    @Test
    public void idPhotoCellOpensThePicturePicker() {
        PersonalCertificationActivity activity = Robolectric.buildActivity(PersonalCertificationActivity.class).setup().get();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.tableview_info)).getChildCount());
        TableView images = (TableView) activity.findViewById(R.id.tableview_image);
        images.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
    }
}
