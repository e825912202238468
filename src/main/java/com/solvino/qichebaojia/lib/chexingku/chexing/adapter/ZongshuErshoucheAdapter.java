/*
 * Shows a list of used-car entities as rows, reusing rows through an ErshoucheViewHolder kept in
 * each view's tag. The adapter reads straight from the list it was given, and setData refills that
 * same list instead of replacing the reference. A single StringBuffer is shared by every getView
 * call and is emptied with clearStringBuffer before each new text is built; otherwise earlier text
 * would be prepended. Mileage and price are shown in units of ten thousand.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.adapter;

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
import com.solvino.qichebaojia.lib.api.data.ErshoucheEntity;
import cn.callalin.android.core.utils.DateUtils;

import java.util.List;

/**
 * 总述车型Adapter，车型库的二手车
 */
public class ZongshuErshoucheAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<ErshoucheEntity> list;
	private StringBuffer stringBuffer;
	public ZongshuErshoucheAdapter(List<ErshoucheEntity> list, Context context) {
		super();
		this.list = list;
		// getView needs a non-null context here, because new rows are inflated through this
		// inflater.
		if (context!=null) {
			inflater = LayoutInflater.from(context);
		}
		stringBuffer = new StringBuffer();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ErshoucheEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ErshoucheEntity entity = list.get(position);
		ErshoucheViewHolder holder;
		if (convertView==null) {
			holder = new ErshoucheViewHolder();
			convertView = inflater.inflate(R.layout.bj__cxing_zs_ershouche_item, parent, false);
			//图片
			holder.ivCover = (ImageView) convertView.findViewById(R.id.cover);
			//车类型名称
			holder.tvBrandSerial = (TextView) convertView.findViewById(R.id.tvBrandSerial);
			//城市名称
			holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
			//格式化的时间，如1天前
			holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
			//价格
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			//上牌时间和行驶里程,如2011.05 / 6.6万公里
			holder.tvYearMiles = (TextView) convertView.findViewById(R.id.tvYearMiles);
			//年代类型名称
			holder.tvYearModel = (TextView) convertView.findViewById(R.id.tvYearModel);
			convertView.setTag(holder);
		}else {
			holder = (ErshoucheViewHolder) convertView.getTag();
		}
		if (entity!=null) {
			//品牌车系
			clearStringBuffer();
			String seriesName = stringBuffer.append(entity.getSeriesName()).toString();
			holder.tvBrandSerial.setText(seriesName);
			//年代车系
			holder.tvYearModel.setText(entity.getModelName());
			//年限车程
			clearStringBuffer();
			// Dividing by 10000F yields a float. For example, a mileage of 66000 gives "6.6万公里"
			// after the board time and a slash, while 60000 prints as "6.0万公里".
			float  mileageFloat = entity.getMileage()/10000F;
			stringBuffer.append(entity.getBoardTime()).append("/").append(mileageFloat+"万公里");
			holder.tvYearMiles.setText(stringBuffer.toString());
			//发表时间
			holder.tvCreateTime.setText(DateUtils.timeDiffToNow(entity.getCreateTime()));
			//价格
			clearStringBuffer();
			// Price uses the same scaling: 128000 becomes "12.8万".
			stringBuffer.append(entity.getPrice()/10000F+"万");
			holder.tvPrice.setText(stringBuffer.toString());
			//城市
			holder.tvCity.setText(entity.getCityName());
			//显示图片
			ImageUtils.getImageLoader().displayImage(entity.getImage().getMedium(), holder.ivCover,PublicConstant.displayImageOptions);
		}
		return convertView;
	}
	static class ErshoucheViewHolder{
		ImageView ivCover;
		TextView tvBrandSerial,tvYearModel,tvYearMiles,tvCreateTime,tvPrice,tvCity;
	}
	
	/**
	 * Deletes only when the buffer has content, leaving it empty for the next append chain.
	 */
	void clearStringBuffer(){
		if (stringBuffer!=null&&stringBuffer.length()>0) {
			stringBuffer.delete(0, stringBuffer.length());
		}
	}
	
	/**
	 * The held list is cleared and refilled in place. If the adapter was built with a null list,
	 * this call does nothing.
	 */
	public void setData(List<ErshoucheEntity> list) {
		if (this.list != null) {
			this.list.clear();
			this.list.addAll(list);
		}
	}
}
