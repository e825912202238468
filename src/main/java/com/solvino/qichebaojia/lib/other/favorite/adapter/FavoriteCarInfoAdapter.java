/*
 * Binds a list of car-info entities to rows with a cached view holder. Each row shows the image,
 * the name, "factory/level" as the short info and a price range formatted from the minimum and
 * maximum prices. Count, item and id all come straight from the list passed to the constructor.
 */
package com.solvino.qichebaojia.lib.other.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.FavoriteCarInfoEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

public class FavoriteCarInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list reference, so later changes to that list appear after the adapter is
	 * notified.
	 */
	private List<FavoriteCarInfoEntity> list;
	public FavoriteCarInfoAdapter(Context c, List<FavoriteCarInfoEntity> list) {
		inflater = LayoutInflater.from(c);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list makes this throw, so the constructor must receive a non-null list.
		return this.list.size();
	}

	@Override
	public FavoriteCarInfoEntity getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list is reordered.
		return position;
	}
	
	static class ViewHolder {
		ImageView ivCar;
		TextView tvTitle,tvPrice,tvShortInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteCarInfoEntity entity = list.get(position);
		ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.bj__favorite_carlist_item, null);
			holder = new ViewHolder();
			holder.ivCar = (ImageView)convertView.findViewById(R.id.ivCar);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.tvPrice);
			holder.tvShortInfo = (TextView)convertView.findViewById(R.id.tvShortInfo);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder)convertView.getTag();
		
		ImageUtils.getImageLoader().displayImage(entity.imgUrl, holder.ivCar, PublicConstant.displayImageOptions);
		holder.tvTitle.setText(entity.name);
		// With factory "A" and level "B" the line reads "A/B".
		holder.tvShortInfo.setText(entity.factoryName + "/" + entity.level);
		// Both bounds are turned into Float values before Utils.formatPrice builds the displayed
		// range.
		holder.tvPrice.setText(Utils.formatPrice(Float.valueOf(entity.minPrice), Float.valueOf(entity.maxPrice)));
		return convertView;
	}

}
