package cn.callalin.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.resource.ShareIds;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The two-image share page sends its text and picture to Sina Weibo through the weibo share service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ShareTest {

    @Test
    public void textAndImageGoToTheShareService() throws Exception {
        // already authorised; the upload answers the resource that the post names
        LocalApiServer server = new LocalApiServer()
                .serve("/weibo/login.ashx", "{\"result\":true,\"data\":\"您已授权\"}")
                .serve("/weibo/upload.ashx", "{\"result\":true,\"data\":\"res42\"}")
                .serve("/weibo/submit.ashx", "{\"result\":true,\"data\":\"您已授权\"}");
        BaseApi.setHostOverride(server.base());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share.class).putExtra("share_content", "周末自驾去海边");
            Share share = Robolectric.buildActivity(Share.class, intent).setup().get();
            assertEquals("周末自驾去海边", ((EditText) share.findViewById(ShareIds.share_edit_text)).getText().toString());
            share.findViewById(ShareIds.btn_share_sina).performClick();
            Intent weibo = shadowOf(share).getNextStartedActivity();
            assertEquals("jiakaobaodian-sina", weibo.getStringExtra("_type__"));
            assertTrue(weibo.getByteArrayExtra("_image__").length > 0);

            WeiboActivity activity = Robolectric.buildActivity(WeiboActivity.class, weibo).setup().get();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("/weibo/login.ashx", "/weibo/upload.ashx", "/weibo/submit.ashx"),
                    server.paths.subList(server.paths.indexOf("/weibo/login.ashx"), server.paths.size()));
            assertTrue(server.requestUris.stream().anyMatch(u -> u.contains("message=%E5%91%A8") && u.contains("resource=res42")));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Not yet authorised: the service's sign-in page opens in the page's web view. */
    @Test
    @Config(shadows = MainThreadWebView.class)
    public void signInPageOpens() throws Exception {
        LocalApiServer server = new LocalApiServer()
                .serve("/weibo/login.ashx", "{\"result\":true,\"data\":{\"authorize\":\"http://weibo.example/oauth\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            Intent weibo = new Intent(RuntimeEnvironment.getApplication(), WeiboActivity.class)
                    .putExtra("_type__", "jiakaobaodian-sina").putExtra("_content__", "周末自驾去海边");
            WeiboActivity activity = Robolectric.buildActivity(WeiboActivity.class, weibo).setup().get();
            for (int i = 0; i < 100 && shadowOf(activity.webView).getLastLoadedUrl() == null && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("http://weibo.example/oauth", shadowOf(activity.webView).getLastLoadedUrl());
            assertFalse(activity.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A web view that, as on a device, refuses calls off the main thread. */
    @Implements(WebView.class)
    public static class MainThreadWebView extends ShadowWebView {
        @Implementation
        protected void loadUrl(String url) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
            }
            super.loadUrl(url);
        }
    }
}
