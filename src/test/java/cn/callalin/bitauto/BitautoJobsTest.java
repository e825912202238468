package cn.callalin.bitauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The car-selection library's jobs, started as the app starts them: its routes through UrlOpener, or its screens' newIntent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BitautoJobsTest {
    private BitautoServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new BitautoServer();
        BaseApi.setHostOverride(server.base());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return open(next);
    }

    /** Runs the main looper until the screen shows the text (the loads run on worker threads). */
    private String waitForText(Activity activity, String text) throws Exception {
        String all = "";
        for (int i = 0; i < 100 && !all.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            all = texts(activity.getWindow().getDecorView());
            Thread.sleep(30);
        }
        return all;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void labelListsAskForTheirOwnLabel() throws Exception {
        server.answer("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm",
                "{\"cursor\":2,\"hasMore\":false,\"itemList\":[{\"CsID\":2370,\"CsShowName\":\"朗逸\"},{\"CsID\":1765,\"CsShowName\":\"卡罗拉\"}]}");
        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/recommend-list?recommendType=4&from=push"));
        Activity list = follow(host);
        String shown = waitForText(list, "卡罗拉");
        assertTrue(shown, shown.contains("朗逸|") && shown.contains("卡罗拉|"));
        String request = server.request("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm");
        assertTrue(request, request.contains("labelId=31") && request.contains("bitauto_version=1.10"));

        assertTrue(UrlOpener.open("http://bitauto.nav.callalin.cn/recommend-list?recommendType=3&from=push"));
        server.requests.clear();
        waitForText(follow(host), "朗逸");
        assertTrue(server.requests.toString(), server.request("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm").contains("labelId=36"));
    }
}
