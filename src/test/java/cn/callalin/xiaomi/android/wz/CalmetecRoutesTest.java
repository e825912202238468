package cn.callalin.xiaomi.android.wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.coupon.MyCouponActivity;
import cn.callalin.calmetec.tbk.activity.TbkSearchActivity;
import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import cn.callalin.calmetec.vip.activity.VipActivity;
import cn.callalin.calmetec.weizhang.activity.AddDriverLicenseActivity;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The routes that the app's screens open (VIP badge, flash-sale 更多, back home from adding a car, licence score, coupons, orders) reach their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CalmetecRoutesTest {

    @Test
    public void routesOpenTheirScreens() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            Robolectric.buildActivity(Activity.class).setup();
            assertEquals(VipActivity.class.getName(), open("http://wz.nav.example/vip/home").getComponent().getClassName());
            Intent search = open("http://wz.nav.callalin.cn/tbk/search?keyWord=%E8%BD%AE%E8%83%8E");
            assertEquals(TbkSearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("轮胎", search.getStringExtra(TbkSearchActivity.EXTRA_KEYWORD));
            // the add-car screen's way back home
            assertEquals(HomeActivity.class.getName(), open("http://wz.nav.example/wz-home/view").getComponent().getClassName());
            assertEquals(MyCouponActivity.class.getName(), open("http://wz.nav.callalin.cn/my-coupon/list/view").getComponent().getClassName());
            assertEquals(TicketOrderListActivity.class.getName(), open("http://wz.nav.callalin.cn/my/order/list/view").getComponent().getClassName());

            // no licence saved: the score query starts with adding one, whose tabs open in its container
            Intent licence = open("http://wz.nav.callalin.cn/driverlicense/view");
            assertEquals(AddDriverLicenseActivity.class.getName(), licence.getComponent().getClassName());
            Activity add = Robolectric.buildActivity(AddDriverLicenseActivity.class, licence).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(add.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static Intent open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        UrlOpener.open(url);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }
}
