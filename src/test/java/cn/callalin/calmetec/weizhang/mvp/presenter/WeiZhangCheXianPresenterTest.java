package cn.callalin.calmetec.weizhang.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.mvp.view.WeiZhangCheXianView;
import cn.callalin.wz.android.app.MyApplication;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vehicle.VehicleManager;

/** A saved car without insurance data gets the form; 完成 saves it and shows the months left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WeiZhangCheXianPresenterTest {

    @Test
    public void completeSavesTheFormAndShowsTheRemainingMonths() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            VehicleEntity car = new VehicleEntity();
            car.setCarno("京A12347");
            car.setCarType("02");
            VehicleManager.getInstance().insertVehicles(Collections.singletonList(car));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WeiZhangCheXianView view = (WeiZhangCheXianView) LayoutInflater.from(activity).inflate(R.layout.calmetec__view_weizhang_chexian, null);
            activity.setContentView(view);
            new WeiZhangCheXianPresenter(view).bind(VehicleManager.getInstance().findVehicle("京A12347", "02"));
            assertEquals(View.VISIBLE, view.getEditCheXianLayout().getVisibility());

            Calendar now = Calendar.getInstance();
            view.getDateHint().setText("2015-03-01");
            view.getMonthHint().setText((now.get(Calendar.YEAR) + 1) + "-07");
            view.getMoneyHint().setText("12.5");
            view.getComplete().performClick();

            VehicleEntity saved = VehicleManager.getInstance().findVehicle("京A12347", "02");
            assertEquals("2015-03-01", saved.getBuyYear());
            assertEquals(7, saved.getExpiredMonth());
            assertEquals(12.5f, saved.getBuyPrice(), 0f);
            assertEquals(View.GONE, view.getEditCheXianLayout().getVisibility());
            assertEquals("车险还有" + (18 - now.get(Calendar.MONTH)) + "个月到期", view.getMonthSuffix().getText().toString());
            assertEquals("重新输入", view.getComplete().getText().toString());
        } finally {
            VehicleManager.getInstance().deleteVehicle("京A12347", "02");
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
