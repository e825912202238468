package cn.callalin.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.resource.ShareIds;
import cn.callalin.android.share.model.ShareParams;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The share panel hands its text to the share SDK; with no client installed the user is told it failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ShareSDKUIActivityTest {

    @Test
    public void sharingWithoutAClientReportsFailure() {
        ShareParams params = new ShareParams();
        params.fallbackValue = "好文分享";
        params.source = "http://share.example/a";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSDKUIActivity.class)
                .putExtra("share_params", params);
        ShareSDKUIActivity activity = Robolectric.buildActivity(ShareSDKUIActivity.class, intent).setup().get();
        activity.findViewById(ShareIds.share_sina_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(ShareIds.share_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
