package cn.callalin.android.saturn.owners.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The role list of a tag is fetched from the community server and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RoleManagerActivityTest {

    @Test
    public void rolesOfTheTagAreListed() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/tag/role-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"userId\":\"a\",\"nickName\":\"老王\",\"roleName\":\"会长\"},"
                + "{\"userId\":\"b\",\"nickName\":\"小李\",\"roleName\":\"副会长\"}]}");
        BaseApi.setHostOverride(server.base());
        try {
            Robolectric.buildActivity(android.app.Activity.class).setup(); // the links open from a current screen
            RoleManagerActivity.launch("9", "秦车友会");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            RoleManagerActivity activity = Robolectric.buildActivity(RoleManagerActivity.class, intent).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.content);
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(server.requestUris.toString(), server.requestUris.stream().anyMatch(u -> u.contains("tagId=9")));
            assertEquals("秦车友会", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertEquals(2, list.getAdapter().getItemCount());
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            assertEquals("副会长", ((TextView) list.getChildAt(1).findViewById(R.id.role)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
