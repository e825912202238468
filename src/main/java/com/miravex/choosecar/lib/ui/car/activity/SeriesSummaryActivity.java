package com.miravex.choosecar.lib.ui.car.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.base.BaseActivity;
import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.SpecEntity;
import com.miravex.choosecar.lib.internet.request.SpecListRequest;

import java.util.ArrayList;

/**
 * 车系综述: the models of one series (extras "seriesid", "seriesname"; "selltype" 3 = stopped
 * series) with their factory prices.
 */
public class SeriesSummaryActivity extends BaseActivity {

	private int seriesId;
	private int sellType;
	private ArrayList specList = new ArrayList();
	private ArrayListAdapter specAdapter;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		seriesId = getIntent().getIntExtra("seriesid", 0);
		sellType = getIntent().getIntExtra("selltype", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_seriessummary_activity);
	}

	@Override
	protected void FillStaticUI() {
		((TextView) findViewById(R.id.tvtitle)).setText(getIntent().getStringExtra("seriesname"));
		findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loading = findViewById(R.id.loading);
		specAdapter = new ArrayListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				SpecEntity spec = (SpecEntity) mList.get(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(spec.getSpecName());
				((TextView) convertView.findViewById(android.R.id.text2)).setText(
						sellType == 3 ? spec.getFctPrice() : "厂商指导价: ￥" + spec.getFctPrice());
				return convertView;
			}
		};
		((ListView) findViewById(R.id.lvspec)).setAdapter(specAdapter);
	}

	@Override
	protected void LoadData() throws ExceptionMgr {
		specList = new SpecListRequest().getSpecList(seriesId, sellType != 3, true);
	}

	@Override
	protected void FillUI() {
		loading.setVisibility(View.GONE);
		specAdapter.setList(specList);
	}

	@Override
	public String getStatName() {
		return "车系综述";
	}
}
