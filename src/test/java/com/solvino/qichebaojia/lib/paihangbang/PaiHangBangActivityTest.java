package com.solvino.qichebaojia.lib.paihangbang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 排行榜 shows its 销量 / 关注 / 降价 tabs below the action bar, and a finger on 关注 selects it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class PaiHangBangActivityTest {

    @Test
    public void aTouchOnAttentionSelectsIt() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            PaiHangBangActivity activity = Robolectric.buildActivity(PaiHangBangActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View attention = activity.findViewById(R.id.tvStare);
            assertFalse(attention.isSelected());
            touchOnScreen(attention);
            assertTrue(attention.isSelected() && !activity.findViewById(R.id.tvSale).isSelected());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Draws the view's window, checks the view has room there, and taps its centre as a finger does, through the window. */
    public static void touchOnScreen(View view) {
        View window = view.getRootView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(view + " has no room", view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // a list performs its item click after the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
