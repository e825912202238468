package cn.callalin.calmetec.coupon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponApiTest {
    @Test
    public void validCouponIdIsTheFirstUsableCouponOrMinusOne() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/new-coupon/list.htm", "{\"success\":true,\"data\":[{\"id\":42},{\"id\":7}]}");
            assertEquals(42L, new CouponApi().getValidCouponId("u1"));
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/new-coupon/list.htm?status=1&callalinId=u1"));
            server.serve("/api/open/new-coupon/list.htm", "{\"success\":true,\"data\":[]}");
            assertEquals(-1L, new CouponApi().getValidCouponId("u1"));
            assertEquals(-1L, new CouponApi().getValidCouponId(null));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
