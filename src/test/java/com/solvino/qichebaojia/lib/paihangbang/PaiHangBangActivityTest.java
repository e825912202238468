package com.solvino.qichebaojia.lib.paihangbang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 排行榜 shows its 销量 / 关注 / 降价 tabs below the action bar, and a finger on 关注 selects it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class PaiHangBangActivityTest {

    @Test
    public void aTouchOnAttentionSelectsIt() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            PaiHangBangActivity activity = Robolectric.buildActivity(PaiHangBangActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View attention = activity.findViewById(R.id.tvStare);
            assertFalse(attention.isSelected());
            BitautoJobsTest.touch(attention);
            assertTrue(attention.isSelected() && !activity.findViewById(R.id.tvSale).isSelected());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
