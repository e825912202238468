package cn.callalin.xiaomi.android.wz.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The push settings' rows each have a 复制 button that copies the row's value; the MiPush page's row too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PushEntryTest {

    private static SubmitButton copyButton(Activity page, int row) {
        SubmitButton copy = page.findViewById(row).findViewById(R.id.wz_push_item_copy);
        assertEquals("复制", copy.getText().toString());
        assertTrue(copy.getWidth() > 0 && copy.getHeight() > 0);
        return copy;
    }

    @Test
    public void copyButtonsShowAndCopy() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            // nothing in the app opens it; its launch(...) takes an activity, so the plain intent that launch sends
            PushEntryActivity page = Robolectric.buildActivity(PushEntryActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PushEntryActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            copyButton(page, R.id.view_mucangid).performClick();
            ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(((TextView) page.findViewById(R.id.view_mucangid).findViewById(R.id.wz__push_item_desc)).getText().toString(),
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            page.findViewById(R.id.wz_push_mi).performClick();
            Intent mi = shadowOf(page).getNextStartedActivity();
            Activity miPage = Robolectric.buildActivity(OriginMiPushInfoActivity.class, mi).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            copyButton(miPage, R.id.view_mi_token);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
