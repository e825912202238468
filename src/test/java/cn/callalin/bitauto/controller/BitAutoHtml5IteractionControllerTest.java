package cn.callalin.bitauto.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitAutoHtml5IteractionControllerTest {
    private Activity page;
    private BitAutoHtml5IteractionController controller;

    @Before
    public void setUp() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).create().resume().get();
        controller = new BitAutoHtml5IteractionController(page);
    }

    @Test
    public void openSerialShowsTheSeriesPageFromTheGuide() throws Exception {
        controller.onHandleOpenNative("bitAutoOpenSerial", new JSONObject("{\"showName\":\"朗逸\",\"id\":2370,"
                + "\"picUrl\":\"\",\"level\":\"紧凑型\",\"imageCount\":3,\"displacement\":\"1.6L\",\"country\":\"德系\"}"), null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CarSerialActivity.class.getName(), started.getComponent().getClassName());
        SerialEntity serial = (SerialEntity) started.getSerializableExtra("serial");
        assertEquals(2370, serial.getCsID());
        assertEquals("朗逸", serial.getCsShowName());
        assertEquals(SecondEntrance.ZD, Constant.getInstance().getSecondEntrance());
    }

    @Test
    public void profileFromThePageIsSavedWithItsPriceRangeAndLastPage() throws Exception {
        controller.onHandleOpenNative("bitAutoSendUsrProfile", new JSONObject("{\"min\":10,\"max\":20,\"priceLabelId\":4,"
                + "\"profession\":\"IT\",\"buyPlanMonth\":3,\"era\":80,\"gender\":1,\"pg\":8}"), null);
        UserInfoPrefs prefs = new UserInfoPrefs(page);
        assertEquals("10-20", prefs.bitAutoPriceRange().get());
        assertEquals("9", prefs.bitAutoHtmlPg().get());
        assertEquals("80", prefs.bitAutoEra().get());
        assertEquals("cn.callalin.bitauto.ACTION_FIRST_USER_INFO_FINISH",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
