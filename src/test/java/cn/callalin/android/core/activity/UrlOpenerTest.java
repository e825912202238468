package cn.callalin.android.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Nav routes reach the handler registered for their path, whatever the nav host; other http URLs open as a web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlOpenerTest {

    @Test
    public void navRoutesReachTheirHandlerAndOthersOpenAsWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.init(app);
        final List<String> opened = new ArrayList<>();
        UrlOpener.register("http://wz.nav.callalin.cn/weather/view", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                opened.add(url);
                return true;
            }
        });

        assertTrue(UrlOpener.open("http://community.nav.example/weather/view/?city=110000"));
        assertEquals("http://community.nav.example/weather/view/?city=110000", opened.get(0));

        assertFalse(UrlOpener.open("http://page.example/weather/view", false));
        assertFalse(UrlOpener.open("mc-unknown://nothing/here"));
        assertTrue(UrlOpener.open("http://page.example/weather/view"));
        assertEquals(1, opened.size());
    }
}
