/*
 * Shows one search result as a list: an optional brand row first, then one row for each car
 * series. getCount, getItem and getItemViewType share one index rule. When a brand is present it
 * takes position 0 and every series moves down by one; otherwise series start at 0. getView asks
 * getItemViewType which layout and holder class to use, so brand rows and series rows stay in
 * separate recycling pools. setSearchResultEntity only replaces the stored reference and leaves
 * redrawing the list to the caller.
 */
package com.solvino.qichebaojia.lib.other.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SearchResultBrandEntity;
import com.solvino.qichebaojia.lib.api.data.SearchResultEntity;
import com.solvino.qichebaojia.lib.api.data.SearchResultSerialEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 搜索结果适配器
 *
 */
public class SearchResultAdapter extends BaseAdapter {
	/**
	 * View-type ids returned by getItemViewType; ListView requires them to lie in 0..TYPE_COUNT-1.
	 */
	public static final int TYPE_BRAND = 0; // 品牌
	public static final int TYPE_CAR_SERIAL = 1; // 车系
	/**
	 * Must equal the number of distinct view types, or recycled rows of the two kinds could be
	 * mixed.
	 */
	public static final int TYPE_COUNT = 2;


	public void setSearchResultEntity(SearchResultEntity searchResultEntity) {
		this.searchResultEntity = searchResultEntity;
	}

	private SearchResultEntity searchResultEntity;

	public SearchResultAdapter(SearchResultEntity searchResultEntity) {
		this.searchResultEntity = searchResultEntity;
	}

	@Override
	public int getCount() {
		int count = 0;

		// A null entity gives an empty list. Otherwise the count is the series plus one row for a
		// brand, so a brand with 3 series gives 4 rows.
		if (searchResultEntity != null) {
			count += searchResultEntity.serials.size();
			if (searchResultEntity.brand != null) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Uses the same offset as getCount. With a brand, position 0 is the brand and position 2
		// maps to serials.get(1). Without a brand, position 2 maps to serials.get(2).
		return searchResultEntity != null && searchResultEntity.brand != null ? (position == 0 ? searchResultEntity.brand : searchResultEntity.serials.get(position - 1)) : searchResultEntity.serials.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Must mirror getItem's rule, because getView casts the item according to this type.
		return searchResultEntity != null && searchResultEntity.brand != null ? (position == 0 ? TYPE_BRAND : TYPE_CAR_SERIAL) : TYPE_CAR_SERIAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is decided first so the holder cast on a recycled convertView matches the
		// layout it was inflated from.
		int itemViewType = getItemViewType(position);
		//brand
		if (itemViewType == TYPE_BRAND) {
			ViewHolder_Brand holder = null;
			if (convertView == null) {
				holder = new ViewHolder_Brand();
				// Passing parent with attach=false applies the row's layout params without adding
				// the row to the list yet.
				convertView = LayoutInflater.from(CallalinConfig.getContext()).inflate(R.layout.bj__car_search_resultlist_item_brand, parent, false);
				holder.ivBrandLogo = (ImageView) convertView.findViewById(R.id.brand_logo);
				holder.tvBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
				holder.tvSerialCount = (TextView) convertView.findViewById(R.id.tv_count);
				convertView.setTag(holder);
			} else {
				// ListView only hands back a convertView of the same view type, so its tag is a
				// brand holder here.
				holder = (ViewHolder_Brand) convertView.getTag();
			}

			SearchResultBrandEntity brandEntity = (SearchResultBrandEntity) getItem(position);
			ImageUtils.getImageLoader().displayImage(brandEntity.brandLogo, holder.ivBrandLogo);
			// The brand name and series count get fixed suffixes for the "all series of this
			// brand" row.
			holder.tvBrandName.setText(brandEntity.brandName + "品牌所有车系");
			holder.tvSerialCount.setText(brandEntity.serialCount + "款");

		} else if (itemViewType == TYPE_CAR_SERIAL) {
			//serial
			ViewHolder_CarSerial holder = null;
			if (convertView == null) {
				holder = new ViewHolder_CarSerial();

				convertView = LayoutInflater.from(CallalinConfig.getContext()).inflate(R.layout.bj__car_search_resultlist_item_serial, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.tvName);
				holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_CarSerial) convertView.getTag();
			}

			// The position is not 0 or there is no brand, so getItem returns a series entity here.
			SearchResultSerialEntity serial = (SearchResultSerialEntity) getItem(position);
			holder.name.setText(serial.getSerialName());
			// Utils.formatPrice turns the series' minimum and maximum price into the displayed
			// price text.
			holder.price.setText(Utils.formatPrice(serial.getMinPrice(), serial.getMaxPrice()));
		}
		return convertView;
	}

	/**
	 * Caches a brand row's child views in the row's tag so findViewById runs only on inflation.
	 */
	static class ViewHolder_Brand {
		ImageView ivBrandLogo;
		TextView tvBrandName;
		TextView tvSerialCount;
	}

	static class ViewHolder_CarSerial {
		TextView name;
		TextView price;
	}
}
