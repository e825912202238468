package cn.callalin.android.saturn.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.wz.android.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The add cell opens the album; the pictures picked there join the attachment grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ImageSelectFragmentTest {

    @Test
    public void pickedPicturesAreAttached() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.start(from, ImageSelectFragment.class, "图片");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ImageSelectFragment fragment = (ImageSelectFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ViewGroup grid = (ViewGroup) fragment.getView();
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();

        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(9, album.intent.getIntExtra("image_select_count", 0));
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("image_selected", new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))));
        assertEquals(2, fragment.getImages().size());
        assertEquals("/sdcard/b.jpg", fragment.getImages().get(1).path);
        assertEquals(3, ((ViewGroup) grid.getChildAt(0)).getChildCount());
    }
}
