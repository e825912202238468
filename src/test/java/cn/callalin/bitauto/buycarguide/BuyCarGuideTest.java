package cn.callalin.bitauto.buycarguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.wuhan.widget.CheckButton;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The old buying guide: its four question steps, and editing one answer from the buyer's info, started from the guide tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BuyCarGuideTest {
    private LocalApiServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The guide tab, hosted as its pager hosts it. */
    private FragmentActivity guideTab() {
        FragmentActivity host = open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GuideReportFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Taps the shown choice with this word, after checking it has room on screen; the page moves on after the guide's short delay. */
    private static void choose(View page, String word) {
        CheckButton button = find(page, word);
        assertNotNull(word, button);
        assertTrue(word + " is " + button.getWidth() + "x" + button.getHeight(),
                button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && button.getGlobalVisibleRect(new Rect()));
        button.performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    private static CheckButton find(View view, String word) {
        if (view instanceof CheckButton && word.equals(((TextView) view).getText().toString())) {
            return (CheckButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckButton found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void guideStepsOfferTheirChoicesAndKeepTheOnesPicked() {
        FragmentActivity tab = guideTab();
        tab.findViewById(R.id.btnSubmitInfo).performClick();
        QuaviRexActvity guide = follow(tab, QuaviRexActvity.class);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.pager);
        String[] words = {"3个月内", "8-12万", "白领", "80后"};
        for (int step = 0; step < words.length; step++) {
            assertEquals(step, pager.getCurrentItem());
            choose(guide.getWindow().getDecorView(), words[step]);
            // a smooth scroll moves on as its pager is drawn, which Robolectric doesn't do by itself: two frames end it
            pager.computeScroll();
            pager.computeScroll();
        }
        assertEquals(4, pager.getCurrentItem());
        UserInfoPrefs prefs = new UserInfoPrefs(guide);
        assertEquals("3", prefs.bitAutoPlanMonth().get());
        assertEquals("8-12", prefs.bitAutoPriceRange().get());
        assertEquals("白领", prefs.bitAutoJob().get());
        assertEquals("1980", prefs.bitAutoEra().get());
        assertEquals("80后", prefs.bitAutoEraText().get());
    }

    @Test
    public void oneAnswerIsEditedFromTheBuyersInfo() {
        UserInfoPrefs prefs = new UserInfoPrefs(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.edit().bitAutoPlanMonth().put("3").apply();
        prefs.edit().bitAutoPlanMonthText().put("3个月内").apply();
        prefs.edit().bitAutoPriceRange().put("8-12").apply();
        prefs.edit().bitAutoJob().put("白领").apply();
        prefs.edit().bitAutoEra().put("1980").apply();
        server.serve("/api/open/bitauto/recommend/get-label-recommend-serial.htm", "{\"success\":true,\"errorCode\":0,\"data\":["
                + "{\"CsID\":2370,\"CsShowName\":\"朗逸\"},{\"CsID\":1765,\"CsShowName\":\"卡罗拉\"}]}");
        FragmentActivity tab = guideTab();
        tab.findViewById(R.id.rlMyBuyCarInfo).performClick();
        MyBuyCarInfoActivity info = follow(tab, MyBuyCarInfoActivity.class);
        info.findViewById(R.id.rlHeShi).performClick();
        QuaviRexSingleInfoActvity edit = follow(info, QuaviRexSingleInfoActvity.class);
        shadowOf(Looper.getMainLooper()).idle();
        choose(edit.findViewById(R.id.layoutFragment), "半年内");
        assertTrue(edit.isFinishing());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("valueChanged", false));
        assertEquals("6", prefs.bitAutoPlanMonth().get());
        assertEquals("半年内", prefs.bitAutoPlanMonthText().get());
    }

    @Test
    public void anAnswerPickedJustBeforeLeavingIsKept() {
        FragmentActivity tab = guideTab();
        tab.findViewById(R.id.rlMyBuyCarInfo).performClick();
        MyBuyCarInfoActivity info = follow(tab, MyBuyCarInfoActivity.class);
        info.findViewById(R.id.rlHeShi).performClick();
        QuaviRexSingleInfoActvity edit = follow(info, QuaviRexSingleInfoActvity.class);
        shadowOf(Looper.getMainLooper()).idle();
        find(edit.findViewById(R.id.layoutFragment), "半年内").performClick();
        opened.remove(opened.size() - 1).pause().stop().destroy(); // left within the guide's short delay
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("6", new UserInfoPrefs(info).bitAutoPlanMonth().get());
    }
}
