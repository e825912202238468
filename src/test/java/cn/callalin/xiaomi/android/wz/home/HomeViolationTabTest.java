package cn.callalin.xiaomi.android.wz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;
import cn.callalin.xiaomi.android.wz.data.Dial;
import cn.callalin.xiaomi.android.wz.home.view.DialView;
import cn.callalin.xiaomi.android.wz.home.view.HomeAddCarView;
import cn.callalin.xiaomi.android.wz.home.view.HomeCarView;
import cn.callalin.xiaomi.android.wz.home.view.HomeSaturnView;
import cn.callalin.xiaomi.android.wz.provider.DialProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

import vehicle.VehicleManager;

/** The violation tab of the home screen lists the saved car, the add-car row, the Q&A card and the dial, and its auto refresh runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h1600dp")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the bottom menu's icons are drawn as pixels
public class HomeViolationTabTest {

    @Test
    public void homeTabShowsCarRowsDialAndRefreshes() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            VehicleEntity car = new VehicleEntity();
            car.setCarno("苏A12345");
            car.setCarType("02");
            VehicleManager.getInstance().insertVehicles(Collections.singletonList(car));
            // the dials shown last time: the ad server has none, so these come back
            List<Dial> dials = new ArrayList<>();
            for (String title : new String[]{"罚款代缴", "驾照查分", "年检"}) {
                Dial dial = new Dial();
                dial.setTitle(title);
                dials.add(dial);
            }
            DialProvider.saveShowData(dials);
            server.serve("/recommend-asks.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                    + "{\"topicId\":1,\"title\":\"年检要带什么？\",\"commentCount\":3},{\"topicId\":2,\"title\":\"违章怎么处理？\",\"commentCount\":5}]}}");

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            RecyclerView list = home.findViewById(R.id.rec_list);
            DialView dialView = home.findViewById(R.id.wz__home_dial_view);
            List<String> plates = new ArrayList<>();
            View qa = null;
            View card = null;
            for (int i = 0; i < 100 && (!plates.contains("苏A12345") || dialView.getCurrentShowData() == null || qa == null); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                plates.clear();
                qa = null;
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (list.getChildAt(c) instanceof HomeCarView) {
                        card = list.getChildAt(c);
                        plates.add(((TextView) list.getChildAt(c).findViewById(R.id.home_car_number)).getText().toString().replace(" ", ""));
                    }
                    if (list.getChildAt(c) instanceof HomeSaturnView && list.getChildAt(c).findViewById(R.id.wz__view_ask_title) != null) {
                        qa = list.getChildAt(c);
                    }
                }
            }
            assertTrue(list.getHeight() > 0);
            assertTrue(plates.toString(), plates.contains("苏A12345"));
            boolean addCarRow = false;
            for (int c = 0; c < list.getChildCount(); c++) {
                addCarRow |= list.getChildAt(c) instanceof HomeAddCarView;
            }
            assertTrue(addCarRow);
            // the Q&A card shows the first recommended question, with room for it and its three buttons
            assertEquals("年检要带什么？", ((TextView) qa.findViewById(R.id.wz__view_ask_title)).getText().toString());
            for (int id : new int[]{R.id.wz__view_ask_title, R.id.wz__home_saturn_more, R.id.wz__home_saturn_ask, R.id.wz__home_saturn_answer}) {
                View v = qa.findViewById(id);
                assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
            }
            // each bottom tab draws its icon on the white menu; the car card's numbers each follow their caption
            android.graphics.Bitmap drawn = cn.callalin.bitauto.BitautoJobsTest.drawnPixels(home.getWindow().getDecorView());
            for (int id : new int[]{R.id.iv_tab_1, R.id.iv_tab_2, R.id.iv_tab_3, R.id.iv_tab_4, R.id.iv_tab_5}) {
                int icon = cn.callalin.bitauto.BitautoJobsTest.pixelAtCentre(drawn, home.findViewById(id));
                assertTrue(Integer.toHexString(icon), icon != android.graphics.Color.WHITE);
            }
            String[] captions = {"违章", "罚款", "扣分"};
            int[] numbers = {R.id.home_car_count, R.id.home_car_fine, R.id.home_car_score};
            for (int k = 0; k < 3; k++) {
                TextView caption = com.solvino.qichebaojia.lib.carmodels.BrandIndexTabTest.shown(card, captions[k]);
                View number = card.findViewById(numbers[k]);
                cn.callalin.bitauto.BitautoJobsTest.assertOnScreen(caption, number);
                int[] at = new int[2], numberAt = new int[2];
                caption.getLocationInWindow(at);
                number.getLocationInWindow(numberAt);
                assertTrue(captions[k], at[0] + caption.getWidth() <= numberAt[0] && Math.abs(at[1] - numberAt[1]) < caption.getHeight());
            }
            assertEquals(View.VISIBLE, dialView.getVisibility());
            assertEquals(2, dialView.getCurrentShowData().size());

            // the auto refresh 3 s after opening starts the refreshing animation, and ends
            for (int i = 0; i < 500; i++) {
                // step the clock by frames: the header's scroll re-posts itself until its time is up
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                for (int j = 0; j < 50 && !Shadows.shadowOf(Looper.getMainLooper()).isIdle(); j++) {
                    Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            assertFalse(home.isFinishing());
            home.finish(); // its location task answers up to 6 s later: a finished screen ignores it, so it can't reach a later test
        } finally {
            VehicleManager.getInstance().deleteVehicle("苏A12345", "02");
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
