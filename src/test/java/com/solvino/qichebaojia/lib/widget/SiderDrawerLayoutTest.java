package com.solvino.qichebaojia.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The right drawer, let go with less than half of it shown, slides shut. */
@RunWith(RobolectricTestRunner.class)
public class SiderDrawerLayoutTest {

    @Test
    public void aDrawerLetGoLessThanHalfShownCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SiderDrawerLayout layout = new SiderDrawerLayout(activity);
        layout.addView(new View(activity));
        View drawer = new View(activity);
        layout.addView(drawer, new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        layout.onFinishInflate(); // as inflating it from a layout does
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        int width = layout.getWidth();
        layout.openRight();
        frame(activity);
        assertTrue(layout.isRightOpened());
        touch(layout, MotionEvent.ACTION_DOWN, width - 100);
        touch(layout, MotionEvent.ACTION_MOVE, width + 200); // the drawer dragged off the right edge
        touch(layout, MotionEvent.ACTION_MOVE, width + 50); // and back until a quarter of it shows
        touch(layout, MotionEvent.ACTION_UP, width + 50);
        frame(activity);
        assertEquals(width, drawer.getLeft());
    }

    /** A frame drawn once the slide's time is over: the layout moves its drawer in computeScroll, as on a screen. */
    private static void frame(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
