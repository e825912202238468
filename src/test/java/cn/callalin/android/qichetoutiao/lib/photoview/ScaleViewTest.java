package cn.callalin.android.qichetoutiao.lib.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A downloaded picture is cached and shown (-1); one that can't be fetched is tried five times, then given up (-2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ScaleViewTest {

    @Test
    public void picturesAreDownloadedOrGivenUpAfterFiveTries() throws Exception {
        LocalApiServer server = new LocalApiServer();
        try {
            server.serve("/picture.png", "not a picture");
            final List<Integer> messages = new CopyOnWriteArrayList<>();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ScaleView view = new ScaleView(activity);
            view.setmHandler(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    messages.add(msg.what);
                }
            });
            String picture = server.base() + "/picture.png";
            view.setImageUrl(picture);
            for (int i = 0; i < 500 && messages.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Integer.valueOf(-1), messages.get(0));
            assertNotNull(ScaleView.bitmapCache.get(picture));
            assertNotNull(view.getDrawable());

            server.serve("/broken.png", 404, "not a picture");
            view.setImageUrl(server.base() + "/broken.png");
            for (int i = 0; i < 500 && messages.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Integer.valueOf(-2), messages.get(1));
            assertEquals(6, server.paths.size());
        } finally {
            server.stop();
        }
    }
}
