package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Publishing, opened as the guide opens it: picking the futures type leaves two extra cells (no city). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PublishProduct1ActivityTest {

    @Test
    public void pickedProductTypeSetsTheExtraCells() {
        PublishProductActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PublishProduct1Activity activity = Robolectric.buildActivity(PublishProductActivity.class, intent).setup().get();
        ViewGroup extra = (ViewGroup) activity.findViewById(R.id.tableview_extra_info);
        assertEquals(3, extra.getChildCount());

        ((ViewGroup) activity.findViewById(R.id.tableview_car_info)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("__list_collector_collected_result", "期货"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, extra.getChildCount());
    }
}
