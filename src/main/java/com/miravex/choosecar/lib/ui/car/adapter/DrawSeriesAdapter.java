/*
 * Renders car series entries as drop-down rows showing rank, logo, name and price, with each
 * recycled row's holder reused. The rank badge appears only while setIsHotCar(true) is in effect.
 * getView reads that flag on every bind, so a change applies only to rows bound after it.
 */
package com.miravex.choosecar.lib.ui.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.entity.SeriesEntity;
import com.miravex.choosecar.lib.widget.RemoteImageView;

/**
 * 
 * 下拉车系adapter
 */
public class DrawSeriesAdapter extends ArrayListAdapter {

	/**
	 * False from construction, and while false the rank view is hidden with GONE.
	 */
	private boolean mIsHot;

	public DrawSeriesAdapter(Activity activity) {
		super(activity);
		mIsHot = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SeriesEntity entity = (SeriesEntity) mList.get(position);

		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater vi = mActivity.getLayoutInflater();
			convertView = vi.inflate(R.layout.car_drawserieslist_item, null);
			holder = new ViewHolder();

			holder.tvrank = (TextView) convertView.findViewById(R.id.tvrank);
			holder.ivlogo = (RemoteImageView) convertView.findViewById(R.id.ivlogo);
			holder.tvtitle = (TextView) convertView.findViewById(R.id.tvtitle);
			holder.tvprice = (TextView) convertView.findViewById(R.id.tvprice);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with an empty string turns the numeric rank into text, so 5 becomes "5".
		holder.tvrank.setText(entity.getHotCarGroupRank() + "");
		
		// The placeholder background is set on every bind before the series logo URL is requested.
		holder.ivlogo.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.default_middle));
		holder.ivlogo.setTag(entity.getSeriesLogo());
		holder.ivlogo.setImageUrl(entity.getSeriesLogo());
				
		holder.tvtitle.setText(entity.getSeriesName());

		if (mIsHot) {
			// Ranks up to 3 get the orange background and higher ranks the black one, so rank 3 is
			// orange and rank 4 is black.
			if (entity.getHotCarGroupRank() > 3) {
				holder.tvrank.setBackgroundColor(mActivity.getResources().getColor(R.color.fastcar_lab_black));
			} else {
				holder.tvrank.setBackgroundColor((mActivity.getResources().getColor(R.color.orange)));
			}
			holder.tvrank.setVisibility(View.VISIBLE);
		} else {
			holder.tvrank.setVisibility(View.GONE);
		}
		
		// Sell type 3 shows the factory price text unchanged, and any other type gets a "￥"
		// prefix, so "12.5" becomes "￥12.5".
		if (entity.getSellType() == 3) {
			holder.tvprice.setText(entity.getFctPrice());
		} else {
			holder.tvprice.setText("￥" + entity.getFctPrice());
		}

		return convertView;
	}

	public void setIsHotCar(boolean isHot) {
		mIsHot = isHot;
	}
}
