package cn.callalin.android.sdk.advert.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItemDialogExtra;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A dialog ad allowed once in 3 days stays hidden when it was shown 2 days ago, and shows again after 4. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogLimitTest {

    @Test
    public void onceInThreeDaysCountsAShowOfTwoDaysAgo() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        Ad ad = new Ad();
        ad.setId(77);
        ReflectionHelpers.setField(ad, "dialogAdExtra", new AdItemDialogExtra().fill(new JSONObject("{\"days\":3,\"times\":1}")));
        assertFalse(AdDialogManager.getInstance().shouldShow(shownDaysAgo(ad, 2)));
        assertTrue(AdDialogManager.getInstance().shouldShow(shownDaysAgo(ad, 4)));
    }

    /** Stores one show of the ad the given days ago, as the manager records them. */
    private static Ad shownDaysAgo(Ad ad, int days) {
        long time = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        // the manager's own store: it keeps the context of the first application of this JVM
        ReflectionHelpers.<SharedPreferences>getField(AdDialogManager.getInstance(), "sp")
                .edit().putString("__fuck__" + ad.getId(), "[{\"showTime\":" + time + "}]").commit();
        return ad;
    }
}
