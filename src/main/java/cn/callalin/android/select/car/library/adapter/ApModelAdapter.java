package cn.callalin.android.select.car.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.select.car.library.model.ApCarEntity;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;
import cn.callalin.android.select.car.library.model.ApSaleStatus;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

/**
 * 车型列表：每个年款一节，节内是车型和指导价
 */
public class ApModelAdapter extends SectionedBaseAdapter {

	private final Context context;
	private final List<ApCarGroupEntity> groups;
	private ApSaleStatus saleStatus = ApSaleStatus.SALE;

	public ApModelAdapter(Context context, List<ApCarGroupEntity> groups) {
		this.context = context;
		this.groups = groups;
	}

	public void setSaleStatus(ApSaleStatus saleStatus) {
		this.saleStatus = saleStatus;
	}

	@Override
	public Object getItem(int section, int position) {
		return groups.get(section).getCarInfos().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return groups.get(section).getCarInfos().get(position).getId();
	}

	@Override
	public int getSectionCount() {
		return groups.size();
	}

	@Override
	public int getCountForSection(int section) {
		List<?> cars = groups.get(section).getCarInfos();
		return cars == null ? 0 : cars.size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent);
		ApCarEntity car = groups.get(section).getCarInfos().get(position);
		view.setText(car.getPrice() == null ? car.getName() : car.getName() + "  " + car.getPrice());
		return view;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent);
		view.setBackgroundColor(Color.rgb(238, 238, 238));
		view.setText(groups.get(section).getYear() + (saleStatus == ApSaleStatus.STOP_SALE ? " 停售" : ""));
		return view;
	}

	private TextView row(View convertView, ViewGroup parent) {
		return (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
	}
}
