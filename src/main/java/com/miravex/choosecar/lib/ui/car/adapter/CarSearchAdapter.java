/*
 * Fills each car_searchlist_item row with the name of one search result from the adapter's list. A
 * row and its holder are inflated only when no recycled view is passed in.
 */
package com.miravex.choosecar.lib.ui.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.ui.car.entity.CarSearchResultEntity;

/**
 * 车型搜索结果adapter
 */
public class CarSearchAdapter extends ArrayListAdapter {

	public CarSearchAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = mActivity.getLayoutInflater();
			convertView = vi.inflate(R.layout.car_searchlist_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tvname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Entries must be CarSearchResultEntity objects. Only the name is shown, so the holder
		// keeps just one text view.
		CarSearchResultEntity seriesEntity = (CarSearchResultEntity) mList.get(position);
		
		holder.name.setText(seriesEntity.getName());
		

		return convertView;
	}


}
