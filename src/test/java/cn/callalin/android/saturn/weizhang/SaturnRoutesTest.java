package cn.callalin.android.saturn.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.activity.LabelMainActivity;

import com.solvino.qichebaojia.lib.chexingku.saturn.PlatformRelationGetBlockIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaturnRoutesTest {

    @Test
    public void clubAndLabelLinksOpenTheClubHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.init(app);
        SaturnWeizhangInitializer.initForeground(app);
        Robolectric.buildActivity(Activity.class).setup();

        PlatformRelationGetBlockIdHelper.navigateToSaturnClubPage(42L);
        Intent club = shadowOf(app).getNextStartedActivity();
        assertEquals(LabelMainActivity.class.getName(), club.getComponent().getClassName());
        assertEquals(42L, club.getLongExtra("__club_id__", -1));

        PlatformRelationGetBlockIdHelper.navigateToSaturnLabelPage("7", "秦", null, "custom", "qin");
        Intent label = shadowOf(app).getNextStartedActivity();
        assertEquals(7L, label.getLongExtra("__club_id__", -1));
        assertEquals("custom", label.getStringExtra("__tag_type__"));
        assertEquals("qin", label.getStringExtra("__tag_code__"));
        assertEquals(2, label.getIntExtra("__select_tab__", 0));
        assertFalse(label.getBooleanExtra("__show_city__", true));
    }

    /** A club link without an id opens no club page and is reported as not handled. */
    @Test
    public void clubLinkWithoutIdOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.init(app);
        SaturnWeizhangInitializer.initForeground(app);
        Robolectric.buildActivity(Activity.class).setup();

        assertFalse(UrlOpener.open("http://saturn.nav.callalin.cn/club/detail"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
