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

    @Test
    @org.robolectric.annotation.Config(application = cn.callalin.wz.android.app.MyApplication.class)
    public void couponsForATicketWithNoVendorAskWithoutAVendor() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/new-coupon/list-by-type.htm", "{\"success\":true,\"data\":{}}");
            new CouponApi().getCouponsByType("1", "京A12345", null, null);
            String asked = null;
            for (String uri : server.requestUris) {
                if (uri.startsWith("/api/open/new-coupon/list-by-type.htm")) {
                    asked = uri;
                }
            }
            assertTrue(asked, asked.startsWith("/api/open/new-coupon/list-by-type.htm?orderType=1&carNo=") && !asked.contains("vendor"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
