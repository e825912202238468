package cn.callalin.android.parallelvehicle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A ratio image already on screen takes the size of a ratio set later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RatioImageViewTest {

    @Test
    public void ratioSetOnAShownViewResizesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RatioImageView image = new RatioImageView(activity);
        parent.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(image.getWidth() > 0);

        image.setRatio(0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(image.getWidth() / 2, image.getHeight());
    }
}
