/*
 * Binds a flat list of Favorite records to list rows using the view-holder pattern. Each row shows
 * an image, a title, a price and a short info line, and the title format depends on whether the
 * record is a series or a model.
 */
package com.solvino.qichebaojia.lib.other.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.entity.Favorite;

public class FavoriteAdapter extends BaseListAdapter<Favorite> {

	public FavoriteAdapter(Context context) {
		super(context);
	}

	/**
	 * Shared across calls and reassigned on every getView, so it is valid only for the row
	 * currently being bound.
	 */
	private ViewHolder mViewHolder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their views cached in the tag; recycled rows reuse those
		// cached lookups.
		if (convertView == null){
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__zuji_list_item, null);
			mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
			mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			mViewHolder.tvShortInfo = (TextView) convertView.findViewById(R.id.tvShortInfo);
			mViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		Favorite favorite = getItem(position);
		ImageUtils.getImageLoader().displayImage(favorite.getImgUrl(), mViewHolder.ivCar, PublicConstant.displayImageOptions);
		// 类型0为车系，否则为车型
		if(favorite.getType() == 0)
		    mViewHolder.tvTitle.setText(favorite.getSerialName());
		else mViewHolder.tvTitle.setText(favorite.getSerialName() + " " + (favorite.getYear() > 0 ? favorite.getYear() + "款 " : "") + favorite.getCarName());
		mViewHolder.tvShortInfo.setText(favorite.getShortInfo());
		mViewHolder.tvPrice.setText(favorite.getPrice());
		return convertView;
	}
	
	static class ViewHolder {
		ImageView ivCar,ivArrow;
		TextView tvTitle,tvPrice,tvShortInfo;
	}
	
}
