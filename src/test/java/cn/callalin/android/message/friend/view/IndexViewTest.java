package cn.callalin.android.message.friend.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.wz.android.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Touching a letter of the friends' index bar selects that letter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class IndexViewTest {

    @Test
    public void touchOnTheFirstLetterSelectsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexView indexView = new IndexView(activity);
        indexView.setIndexes(new String[]{"A", "B", "C"}, null);
        final List<String> selected = new ArrayList<>();
        indexView.setOnIndexChangedListener(new IndexView.OnIndexChangedListener() {
            public void onIndexSelected(String index) {
                selected.add(index);
            }

            public void onTouchReleased() {
            }
        });
        indexView.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        indexView.layout(0, 0, 60, 300);

        long now = SystemClock.uptimeMillis();
        indexView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 1, 0));
        assertEquals("A", selected.get(0));
    }
}
