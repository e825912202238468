/*
 * Lists insurers that can quote for a car passed as JSON in the "_data_" extra, and opens the
 * quote detail screen for the one the user taps. onCreate parses and checks the car, then starts
 * LoadInsuranceTask to fill the list through the shared adapter. onItemClick writes the chosen
 * insurer name into carData and forwards the whole car as JSON under the same extra key.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.weizhanglib.data.CheXianData;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.DisplayUtils;

import com.alibaba.fastjson.JSON;

public class CheXianBaoJiaListActivity extends WzBaseActivity
		implements OnItemClickListener {

	/**
	 * Created with the activity itself when the object is constructed, before onCreate, and
	 * attached to the list view in onCreate.
	 */
	private BaseAdapter adapter = new InsuranceListAdapter(this);
	private ListView listView;
	TextView tvPrice;

	CheXianData.CheXianJiSuanCar carData;

	public void trackEvent(String tag) {
		StatisticsUtils.onEvent(this, "weizhang-6", "#车险报价页# - " + tag);
	}

	@Override
	public String getStatName() {
		return "车险报价列表";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexian_baojia_activity);
		backButton.setImageResource(R.drawable.ic_back_bl);
		backButton.setPadding(-DisplayUtils.dip2px(this, 10), 0, 0, 0);
		tvTitle.setText("车险报价");

		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		tvPrice = (TextView) findViewById(R.id.baojia_price);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(new BackClickListener(this));
		String data = getIntent().getStringExtra("_data_");
		if (CheckUtils.isEmpty(data)) {
			finish();
			return;
		}
		carData = JSON.parseObject(data,
				CheXianData.CheXianJiSuanCar.class);
		if (carData == null) {
			finish();
			return;
		}
		// Like the checks above, these finish and return before the loading task below
		// starts.
		String phone = carData.getPhoneNum();
		if (CheckUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码为空，请先完善车险信息", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		int buyYear = carData.getYear();
		if (buyYear <= 0) {
			Toast.makeText(this, "请输入购车年份", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		CallalinConfig.execute(new LoadInsuranceTask(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no network the tap is ignored and carData is left unchanged.
		if (!CheckUtils.isNetworkConnected()) {
			Toast.makeText(this, "网络未连接...", Toast.LENGTH_SHORT).show();
			return;
		}
		InsuranceItem item = (InsuranceItem) adapter.getItem(position);
		// carData is changed in place, so each tap overwrites the insurer name set by the previous
		// tap.
		carData.setQueryInsuranceName(item.name);
		// Months outside 1 to 12 are reset to 1 before forwarding, so 0 or 13 both become 1. The
		// detail screen does not check the month itself.
		if (carData.getExpiredMonth() > 12 || carData.getExpiredMonth() < 1) {
			carData.setExpiredMonth(1);
		}
		trackEvent("点击-" + item.name + " 车险");
		// CheXianBaoJiaActivity also requires an owner name, which this screen does not check. A
		// car without one reaches that screen and is turned away there.
		Intent intent = new Intent(this, CheXianBaoJiaActivity.class);
		intent.putExtra("_data_", JSON.toJSONString(carData));
		startActivity(intent);
	}
}
