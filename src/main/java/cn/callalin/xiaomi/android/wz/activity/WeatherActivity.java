/*
 * Shows a weather list for a city and lets the user switch cities. initData fills the list from
 * WeatherData for the stored city code and shows the first entry's city name. Choosing a city goes
 * to SelectCityActivity with request code 100. Its result saves the code to CityConfig and
 * CityCodes.currentCityCode, which ViolationInfoActivity also reads, then starts CityChangeTask.
 * The new list arrives as message 1 on the handler, which this activity serves as callback.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.xiaomi.android.wz.data.WeatherData;
import cn.callalin.xiaomi.android.wz.entity.WeatherEntity;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.CityCodes;

import java.util.List;

/**
 * 天气界面
 * 
 */
public class WeatherActivity extends BaseTitleActivity {
	private ListView weatherList;
	private TextView tvCurrentCity;
	private Button btnChooseCity;
	/**
	 * Set only by onActivityResult; handleMessage shows a list only when it is non-null. The local
	 * in initData shadows it.
	 */
	String cityCode = null;

	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		setTitleText(getResString(R.string.text_weather));
	}

	@Override
	protected void initView() {
		// The activity itself is the handler's callback, so posted messages reach handleMessage
		// below.
		handler = new Handler(this);
		weatherList = (ListView) findViewById(R.id.weather_list);
		tvCurrentCity = (TextView) findViewById(R.id.tv_current_city);

		btnChooseCity = (Button) findViewById(R.id.vq_btn_choose_city);
		btnChooseCity.setOnClickListener(this);
	}

	@Override
	protected void clearData() {

	}

	@Override
	protected void initData() {
		String cityCode = CityConfig.getCityCode();
		List<WeatherEntity> list = WeatherData.getInstance().getWeatherList(cityCode);
		if (CommonUtils.isNotEmpty(list)) {
			CityWeatherAdapter adapter = new CityWeatherAdapter(this);
			adapter.setData(list, CityConfig.getCityCode());
			weatherList.setAdapter(adapter);


            // The first entry's city name labels the whole list.
            WeatherEntity city = list.get(0);
			tvCurrentCity.setText(city.getCityName());
		}

		if (!CommonUtils.isNetworkAvailable()) {
			showToast("请连接网络...");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					List<WeatherEntity> list = (List<WeatherEntity>) msg.obj;
					if (CommonUtils.isNotEmpty(list) && cityCode != null) {
						CityWeatherAdapter adapter = new CityWeatherAdapter(this);
						adapter.setData(list, cityCode);
						weatherList.setAdapter(adapter);
					} else {
						showToast("未获取到天气信息");
						CityWeatherAdapter adapter = new CityWeatherAdapter(this);
						adapter.setEmpty();
						weatherList.setAdapter(adapter);
					}
				} else {
					CityWeatherAdapter adapter = new CityWeatherAdapter(this);
					adapter.setEmpty();
					weatherList.setAdapter(adapter);
					showToast("未获取到天气信息");
				}
				break;

			default:
				break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public String getStatName() {
		return "天气界面";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			// A missing "city" parcelable ends handling before any state changes.
			if (resultCode == RESULT_OK && data != null) {

				if (!CommonUtils.isNetworkAvailable()) {
					showToast("没有网络连接...");
				}

				City city = (City) data.getExtras().getParcelable("city");
				if (city == null)
					return;
				cityCode = city.getCode();
				tvCurrentCity.setText(city.getName());

				CityConfig.setCityCode(cityCode);
				CityCodes.currentCityCode = cityCode;

				AppInitializer.execute(new CityChangeTask(this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (!CommonUtils.isNetworkAvailable()) {
			showToast("请连接网络...");
			return;
		}

		if (v == btnChooseCity) {
			Intent intent = new Intent(this, SelectCityActivity.class);
			intent.putExtra("select", true);
			startActivityForResult(intent, 100);
		}
	}
}
