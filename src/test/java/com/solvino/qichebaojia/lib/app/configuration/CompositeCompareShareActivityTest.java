package com.solvino.qichebaojia.lib.app.configuration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.wz.android.app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The compare picture shows both cars, their prices, the purchase tax at the configured rate and each item side by side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CompositeCompareShareActivityTest {

    @Test
    public void showsBothCarsValues() throws Exception {
        CalculateConfigEntity config = JSON.parseObject(new String(Files.readAllBytes(
                Paths.get("src/main/assets/builtindata/calculate_config")), StandardCharsets.UTF_8), CalculateConfigEntity.class);
        CompositeCompareShareActivity.start(RuntimeEnvironment.getApplication(), car(1, "轩逸", 117000), car(2, "卡罗拉", 234000),
                item("8.9s", 70), item("10.2s", 40), config);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CompositeCompareShareActivity page = Robolectric.buildActivity(CompositeCompareShareActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(page.getWindow().getDecorView());
        for (String s : new String[]{"轩逸", "卡罗拉", "11.7万", "23.4万", "1万", "2万", "百公里加速", "8.9s", "10.2s"}) {
            assertTrue(s + " in " + shown, shown.contains("|" + s + "|"));
        }
        page.finish();
    }

    private static CarEntity car(long id, String serial, long price) {
        CarEntity car = new CarEntity();
        car.setId(id);
        car.setSerialName(serial);
        car.setName("自动舒适版");
        car.setPrice(price);
        return car;
    }

    private static CarComprehensiveCompareEntity item(String value, int score) {
        CarComprehensiveCompareEntity entity = new CarComprehensiveCompareEntity();
        entity.setItemList(Arrays.asList(new CarComprehensiveCompareEntity.ItemEntity("百公里加速", value, score)));
        return entity;
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder("|");
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)).substring(1));
            }
        }
        return sb.toString();
    }
}
