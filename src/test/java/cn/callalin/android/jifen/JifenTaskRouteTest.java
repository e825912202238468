package cn.callalin.android.jifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.jifen.lib.R;
import cn.callalin.android.jifen.lib.ui.JifenTaskActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Me tab's coin link (the task-centre route) opens the task centre, which lists the server's task groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JifenTaskRouteTest {

    @Test
    public void taskCenterRouteOpensTheTaskList() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/task/unfinished-list.htm", "{\"success\":true,\"data\":[{\"title\":\"每日任务\",\"list\":[{\"title\":\"签到\",\"actionName\":\"去签到\"}]},"
                    + "{\"title\":\"新手任务\",\"list\":[]}]}");
            Activity current = Robolectric.buildActivity(Activity.class).setup().get();
            UrlOpener.open("http://jifen.nav.example/taskcenter?page=all");
            Intent started = shadowOf(current).getNextStartedActivity();
            assertEquals(JifenTaskActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("all", started.getStringExtra(JifenTaskActivity.EXTRA_PAGE));

            JifenTaskActivity activity = Robolectric.buildActivity(JifenTaskActivity.class, started).setup().get();
            ViewGroup tasks = (ViewGroup) activity.findViewById(R.id.task_container);
            for (int i = 0; i < 300 && tasks.getChildCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("每日任务", ((TextView) tasks.getChildAt(0).findViewById(R.id.section_title)).getText().toString());
            assertEquals("新手任务", ((TextView) tasks.getChildAt(1).findViewById(R.id.section_title)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
