package cn.callalin.android.select.car.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.select.car.library.model.ApSerialListTabType;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

/**
 * 车系列表：每个厂商一节，节内是它的车系
 */
public class ApSerialAdapter extends SectionedBaseAdapter {

	private final Context context;
	private final List<ApFactoryEntity> factories;

	public ApSerialAdapter(Context context, List<ApFactoryEntity> factories, ApSerialListTabType tabType) {
		this.context = context;
		this.factories = factories;
	}

	@Override
	public Object getItem(int section, int position) {
		return factories.get(section).getLists().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return factories.get(section).getLists().get(position).getId();
	}

	@Override
	public int getSectionCount() {
		return factories.size();
	}

	@Override
	public int getCountForSection(int section) {
		List<?> serials = factories.get(section).getLists();
		return serials == null ? 0 : serials.size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent);
		view.setText(factories.get(section).getLists().get(position).getName());
		return view;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent);
		view.setBackgroundColor(Color.rgb(238, 238, 238));
		view.setText(factories.get(section).getFactoryName());
		return view;
	}

	private TextView row(View convertView, ViewGroup parent) {
		return (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
	}
}
