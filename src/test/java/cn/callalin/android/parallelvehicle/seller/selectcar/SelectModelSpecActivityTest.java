package cn.callalin.android.parallelvehicle.seller.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The seller car picker's first step: the specs come from the server, a picked spec goes on to the brand step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectModelSpecActivityTest {

    @Test
    public void pickedSpecOpensTheBrandStepWithIt() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/model-spec/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"modelSpec\":\"中东版\",\"modelSpecType\":2},"
                    + "{\"modelSpec\":\"美规版\",\"modelSpecType\":3}]}");
            ActivityController<SelectModelSpecActivity> controller = Robolectric.buildActivity(SelectModelSpecActivity.class);
            controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            SelectModelSpecActivity activity = controller.setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list);
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(2, list.getAdapter().getCount());
            TextView row = (TextView) list.getAdapter().getView(1, null, list);
            assertEquals("美规版", row.getText().toString());

            list.performItemClick(row, 1, 1);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SelectBrandActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(3, ((ModelSpecEntity) next.getSerializableExtra("selected_model_spec")).modelSpecType);
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/model-spec/list.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
