package com.solvino.qichebaojia.libapp.cxk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntity;
import com.solvino.qichebaojia.lib.chexingku.HasConfigHotCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The same-configuration cars' 查看更多 opens the full list without its configuration heading, which its caller hides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1080dp-h2200dp")
public class SameConfigHotCarFragementTest {

    @Test
    public void moreOpensTheListWithItsHeadingHidden() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/get-has-highlights-serials.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"serialId\":31,\"serialName\":\"3系\"},"
                    + "{\"serialId\":32,\"serialName\":\"A4L\"}],\"paging\":{\"page\":1,\"total\":2}}");
            HighlightResultEntity sunroof = new HighlightResultEntity();
            sunroof.setAliases("全景天窗");
            sunroof.setPercentage(85f);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SameConfigHotCarFragement.newInstance(sunroof)).commitNow();
            BitautoJobsTest.waitFor(() -> BitautoJobsTest.texts(host.getWindow().getDecorView()).contains("A4L|"));
            BitautoJobsTest.touch(host.findViewById(R.id.tvMore));
            Activity list = Robolectric.buildActivity(HasConfigHotCarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            BitautoJobsTest.drawnTexts(list.getWindow().getDecorView());
            assertTrue(BitautoJobsTest.texts(list.findViewById(R.id.lvConfigHotCarList)).contains("A4L|"));
            for (int heading : new int[]{R.id.ivLogo, R.id.tvTitle, R.id.tvInfo}) { // logo, 全景天窗 and 领先同级85%的车型, hidden with their block
                assertFalse(list.findViewById(heading).isShown());
            }
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
