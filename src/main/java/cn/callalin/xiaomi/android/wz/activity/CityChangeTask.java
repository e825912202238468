package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.data.WeatherData;
import cn.callalin.xiaomi.android.wz.entity.WeatherEntity;

/**
 * Runs off the UI thread after the weather screen switched city: fetches the saved city's weather
 * and hands the stored forecast to the screen's handler as message 1.
 */
class CityChangeTask implements Runnable {

    private final WeakReference<WeatherActivity> ref;

    CityChangeTask(WeatherActivity activity) {
        this.ref = new WeakReference<WeatherActivity>(activity);
    }

    @Override
    public void run() {
        String cityCode = CityConfig.getCityCode();
        WeatherData.getInstance().requestWeather(cityCode);
        List<WeatherEntity> list = WeatherData.getInstance().getWeatherList(cityCode);
        WeatherActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            Message.obtain(activity.handler, 1, list).sendToTarget();
        }
    }
}
