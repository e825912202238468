package cn.callalin.android.saturn.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import calmetec.navigation.CalmetecNavigator;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.activity.LabelMainActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tag and car-series community links that the app's start-up registers open the tag page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CommunityRoutesTest {

    @Test
    public void tagAndCarSerialLinksOpenTheTagPage() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(android.app.Activity.class).setup(); // the links open from a current screen
            CalmetecNavigator.openTopicList(28681L);
            Intent tag = shadowOf(app).getNextStartedActivity();
            assertEquals(LabelMainActivity.class.getName(), tag.getComponent().getClassName());
            assertEquals(28681L, tag.getLongExtra("__club_id__", -1));
            assertFalse(Robolectric.buildActivity(LabelMainActivity.class, tag).setup().get().isFinishing());

            CalmetecNavigator.openCarSerialSubscribe("55", 0);
            Intent serial = shadowOf(app).getNextStartedActivity();
            assertEquals(LabelMainActivity.class.getName(), serial.getComponent().getClassName());
            assertEquals("7", serial.getStringExtra("__tag_type__"));
            assertEquals("55", serial.getStringExtra("__tag_code__"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
