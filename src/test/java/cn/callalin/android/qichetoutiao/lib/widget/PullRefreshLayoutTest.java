package cn.callalin.android.qichetoutiao.lib.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A release in the tool band starts the tool refresh; a second one while it runs starts none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PullRefreshLayoutTest {

    private final int[] refreshes = new int[1];

    @Test
    public void aSecondReleaseWhileRefreshingStartsNoToolRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullRefreshLayout layout = new PullRefreshLayout(activity);
        LinearLayout action = new LinearLayout(activity);
        ImageView loading = new ImageView(activity);
        loading.setId(R.id.refresh_loading);
        loading.setBackground(new AnimationDrawable());
        action.addView(loading);
        ImageView arrow = new ImageView(activity);
        arrow.setId(R.id.refresh_arrow);
        action.addView(arrow);
        TextView note = new TextView(activity);
        note.setId(R.id.pull_note);
        action.addView(note);
        action.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
        layout.setActionView(action);
        View tool = new View(activity);
        tool.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        layout.setToolView(tool);
        layout.setOnToolPullListener(new OnPullActionListener() {
            public void onRefresh() { refreshes[0]++; }
            public void onShow() { }
            public void onHide() { }
        });
        activity.setContentView(layout);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        drag(activity, layout);
        drag(activity, layout);
        assertEquals(1, refreshes[0]);
    }

    /** Pulls from the layout's current offset to 70 px down (the tool band is 60 to 100), and lets go. */
    private void drag(Activity activity, PullRefreshLayout layout) {
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + 100, y = at[1] + 300;
        float end = y + 2 * (70 + layout.getScrollY());
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 4, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, end, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
