/*
 * Binds each spec of a series to a summary row whose price, labels and inquiry button depend on
 * the spec's sell type. Sell type 1 shows the attention percentage and enables an order area that
 * opens SubmitSeriesOrderActivity. Sell type 3 greys the price, shows the stop label and hides the
 * order area, while other values change none of those views. The click reads the series id and
 * name from setSeriesInfo at click time, so that method must run before the order area is clicked.
 */
package com.miravex.choosecar.lib.ui.car.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.ui.car.entity.SeriesSummarySpecEntity;
import com.miravex.choosecar.lib.ui.order.activity.SubmitSeriesOrderActivity;
import com.miravex.choosecar.lib.ui.order.activity.SubmitSeriesOrderActivity.From;

/**
 * 车系概要车款adapter
 */
public class SeriesSummarySpecAdapter extends ArrayListAdapter {

	/**
	 * Set by setSeriesInfo and sent as "seriesid" in the order intent; it stays 0 until then.
	 */
	int mSeriesId;
	/**
	 * Sent as "seriesname", and null until setSeriesInfo runs.
	 */
	String mSeriesName;

	public SeriesSummarySpecAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Declared final because the order click listener created below reads it after getView
		// returns.
		final SeriesSummarySpecEntity entity = (SeriesSummarySpecEntity) mList.get(position);

		ViewHolder holder;

		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.car_seriessummary_spec_item, null);

			holder = new ViewHolder();

			holder.tvspecname = (TextView) convertView.findViewById(R.id.tvspecname);
			holder.tvdealerprice = (TextView) convertView.findViewById(R.id.tvdealerprice);
			holder.tvqi = (TextView) convertView.findViewById(R.id.tvqi);
			holder.tvcalculator = (TextView) convertView.findViewById(R.id.tvcalculator);
			holder.tvfacprice = (TextView) convertView.findViewById(R.id.tvfacprice);
			holder.tvfacprice.getPaint().setAntiAlias(true);
			holder.dealerpricelayout = convertView.findViewById(R.id.dealerpricelayout);
			holder.tvstop = (TextView) convertView.findViewById(R.id.tvstop);
			holder.tvtax = (TextView) convertView.findViewById(R.id.tvtax);
			holder.tvstructure = (TextView) convertView.findViewById(R.id.tvstructure);
			holder.tvattention = (TextView) convertView.findViewById(R.id.tvattention);
			holder.orderlayout = (LinearLayout) convertView.findViewById(R.id.orderlayout);
			holder.ivorder = (ImageView) convertView.findViewById(R.id.ivorder);
			holder.ivsplitline = (ImageView) convertView.findViewById(R.id.ivsplitline);
			holder.sublayout = (LinearLayout) convertView.findViewById(R.id.sublayout);
			holder.ivsub = (ImageView) convertView.findViewById(R.id.ivsub);
			holder.tvsub = (TextView) convertView.findViewById(R.id.tvsub);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set in both branches on every bind, so a recycled row never keeps another
		// spec's tax label.
		if (entity.isPreferential()) {
			holder.tvtax.setVisibility(View.VISIBLE);
		} else {
			holder.tvtax.setVisibility(View.GONE);
		}

		// A new TaxClickListener bound to this adapter replaces the previous one on every bind.
		holder.tvtax.setOnClickListener(new TaxClickListener(this));

		holder.tvspecname.setText(entity.getSpecName());
		switch (entity.getSellType()) {
			case 1:
				holder.orderlayout.setVisibility(View.VISIBLE);
				holder.ivsplitline.setVisibility(View.VISIBLE);

				holder.tvdealerprice.setTextColor(mActivity.getResources().getColor(R.color.orange));
				holder.tvstop.setVisibility(View.GONE);

				// With a positive dealer id, the dealer price is shown beside the struck-through
				// factory price, as in "￥15.8万" next to "￥17.2万". Otherwise the factory price
				// fills the main price slot and the extra labels are hidden.
				if (entity.getDealerId() > 0) {
					holder.tvdealerprice.setText("￥" + entity.getDealerPrice() + "万");
					holder.tvqi.setVisibility(View.VISIBLE);
					holder.tvcalculator.setVisibility(View.VISIBLE);
					
					holder.tvfacprice.setVisibility(View.VISIBLE);
					holder.tvfacprice.setText("￥" + entity.getFacPrice() + "万");
					// setFlags replaces every paint flag, which clears anti-aliasing, so the next
					// line turns it back on.
					holder.tvfacprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.tvfacprice.getPaint().setAntiAlias(true);
					
				} else {
					holder.tvdealerprice.setText("￥" + entity.getFacPrice() + "万");
					holder.tvfacprice.setVisibility(View.GONE);
					holder.tvcalculator.setVisibility(View.GONE);
					holder.tvqi.setVisibility(View.GONE);

				}
				holder.tvattention.setVisibility(View.VISIBLE);
				holder.tvattention.setText("关注度:" + entity.getPv() + "%");
				holder.orderlayout.setEnabled(true);

				// On click, a statistics event is logged, then the order screen opens with the
				// series and spec ids and names, marked as coming from the series summary.
				holder.orderlayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsUtils.onEvent(CallalinConfig.getContext(), "车型库-车系点击询底价", "车型库-车系点击询底价");
		
						Intent intent1 = new Intent(mActivity,SubmitSeriesOrderActivity.class);
						intent1.putExtra("seriesid", mSeriesId);
						intent1.putExtra("specid", entity.getSpecId());
						intent1.putExtra("seriesname", mSeriesName);
						intent1.putExtra("specname", entity.getSpecName());
						intent1.putExtra("from", From.seriesSummary);
						mActivity.startActivity(intent1);
					}
				});
				break;
			case 3:
				holder.orderlayout.setVisibility(View.GONE);
				holder.ivsplitline.setVisibility(View.GONE);

				holder.tvdealerprice.setTextColor(mActivity.getResources().getColor(R.color.grey_txt));
				// The factory price is compared with a fixed text, and on a match that text is
				// shown without the currency prefix and unit.
				if (entity.getFacPrice().equals("停售")) {
					holder.tvdealerprice.setText(entity.getFacPrice());
				} else {
					holder.tvdealerprice.setText("￥" + entity.getFacPrice() + "万");
				}
				
				holder.tvqi.setVisibility(View.GONE);
				holder.tvcalculator.setVisibility(View.GONE);
				holder.tvfacprice.setVisibility(View.GONE);
				holder.tvstop.setVisibility(View.VISIBLE);
				holder.tvattention.setVisibility(View.GONE);

				holder.orderlayout.setEnabled(false);

				break;
			default:
				break;
		}
		// An empty structure string hides the label rather than showing a blank one.
		if (entity.getStructure().equals("")) {
			holder.tvstructure.setVisibility(View.GONE);
		} else {
			holder.tvstructure.setVisibility(View.VISIBLE);
			holder.tvstructure.setText(entity.getStructure());
		}

		return convertView;
	}

	/**
	 * 设置车系id和车系name
	 * 
	 * @param seriesId
	 * @param seriesName
	 */
	public void setSeriesInfo(int seriesId, String seriesName) {
		// Only the fields are stored, and rows already shown pick up the new values on their next
		// order click.
		this.mSeriesId = seriesId;
		this.mSeriesName = seriesName;
	}

}
