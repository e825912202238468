package app.wz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.FAQActivity;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;
import cn.callalin.xiaomi.android.wz.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 我 tab, chosen in the home screen's bottom menu, shows its 反馈 and 设置 rows, and a finger on each opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class MeTabTest {

    @Test
    public void feedbackAndSettingRowsShowTheirWordsAndOpen() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View decor = home.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 2200);
            BitautoJobsTest.touch(home.findViewById(R.id.ll_container_5));
            String drawn = BitautoJobsTest.drawnTexts(decor);
            assertTrue(drawn, drawn.indexOf("|反馈|") >= 0 && drawn.indexOf("|设置|") >= 0);
            BitautoJobsTest.touch(home.findViewById(R.id.wz__layout_me_fragment_setting));
            assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            BitautoJobsTest.touch(home.findViewById(R.id.wz__layout_me_fragment_feedback));
            assertEquals(FAQActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            home.finish(); // its location task answers up to 6 s later: a finished screen ignores it, so it can't reach a later test
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
