package cn.callalin.rendavik.android.ui.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.model.CarInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The used-car evaluation: the input form's check, and the result screen asking the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarEvaluationActivitiesTest {

    @Test
    public void emptyFormNamesTheFirstMissingField() {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        CarEvaluationEnterInfoActivity activity = Robolectric.buildActivity(CarEvaluationEnterInfoActivity.class).setup().get();
        activity.findViewById(R.id.buycar_evaluation).performClick();
        assertEquals("选择车型信息不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultShowsTheEvaluatedPrices() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/car/evaluate.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"evalPrice\":100000,\"dealerPrice\":120000,"
                    + "\"dealerBuyPrice\":90000,\"price\":200000}}");
            CarInfo car = new CarInfo();
            car.model = 100;
            car.modelName = "2015款 1.6L";
            car.seriesName = "某车系";
            car.city = 110000;
            car.cityName = "北京";
            car.boardTime = "2015-06";
            car.mileage = 32500;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarEvaluationResultActivity.class)
                    .putExtra("__car_evaluation_type", 1).putExtra("__car_evaluation_car_info", car);
            CarEvaluationResultActivity activity = Robolectric.buildActivity(CarEvaluationResultActivity.class, intent).setup().get();
            TextView price = (TextView) activity.findViewById(R.id.evaluated_price);
            for (int i = 0; i < 300 && price.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertEquals("10.00", price.getText().toString());
            assertEquals("12.00万", ((TextView) activity.findViewById(R.id.b2c_price)).getText().toString());
            assertEquals("上牌时间：2015年06月", ((TextView) activity.findViewById(R.id.board_time)).getText().toString());
            assertEquals("行驶里程：3.25万公里", ((TextView) activity.findViewById(R.id.mileage)).getText().toString());
            assertTrue(server.lastUri, server.lastUri.contains("model=100") && server.lastUri.contains("boardYear=2015&boardMonth=6"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void resultWithoutNewCarPriceStillShowsTheEvaluation() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/car/evaluate.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"evalPrice\":100000,\"dealerPrice\":120000,"
                    + "\"dealerBuyPrice\":90000}}");
            CarInfo car = new CarInfo();
            car.model = 100;
            car.modelName = "2015款 1.6L";
            car.seriesName = "某车系";
            car.city = 110000;
            car.cityName = "北京";
            car.boardTime = "2015-06";
            car.mileage = 32500;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarEvaluationResultActivity.class)
                    .putExtra("__car_evaluation_type", 1).putExtra("__car_evaluation_car_info", car);
            CarEvaluationResultActivity activity = Robolectric.buildActivity(CarEvaluationResultActivity.class, intent).setup().get();
            TextView price = (TextView) activity.findViewById(R.id.evaluated_price);
            for (int i = 0; i < 300 && price.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertEquals("10.00", price.getText().toString());
            assertEquals("12.00万", ((TextView) activity.findViewById(R.id.b2c_price)).getText().toString());
            assertEquals("0.00万", ((TextView) activity.findViewById(R.id.newcar_price)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
