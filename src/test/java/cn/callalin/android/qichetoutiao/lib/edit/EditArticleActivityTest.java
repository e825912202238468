package cn.callalin.android.qichetoutiao.lib.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

/** The tag editor fetches the article's edit id, lists its tags, and submits them without the deleted one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EditArticleActivityTest {

    @Test
    public void editedTagsAreSubmitted() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/edit/", "{\"success\":true,\"data\":99}");
            Activity current = Robolectric.buildActivity(Activity.class).setup().get();
            EditArticleActivity.startTagEdit("SUV,新能源,评测", 7L);
            Intent started = shadowOf(current).getNextStartedActivityForResult().intent;
            EditArticleActivity editor = Robolectric.buildActivity(EditArticleActivity.class, started).setup().get();
            GridView grid = null;
            for (int i = 0; i < 300 && grid == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                grid = (GridView) editor.findViewById(R.id.toutiao__edit);
            }
            assertEquals(3, grid.getAdapter().getCount());
            grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_item_channel_del).performClick();
            editor.findViewById(R.id.title_bar_right).performClick();
            for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.requestUris.stream().anyMatch(u -> u.startsWith("/api/open/edit/submit.htm")));
            assertTrue(server.bodies.stream().anyMatch(b -> URLDecoder.decode(b, java.nio.charset.StandardCharsets.UTF_8).contains("editId=99")));
            assertTrue(server.bodies.stream().anyMatch(b -> URLDecoder.decode(b, java.nio.charset.StandardCharsets.UTF_8).contains("tags=SUV,评测")));
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
