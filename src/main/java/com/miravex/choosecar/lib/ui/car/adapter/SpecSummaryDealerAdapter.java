/*
 * Binds each dealer offer for one spec to a row with the dealer's name, price, address, business
 * area, optional distance and phone labels. A single ButtonClick per row serves both the phone
 * area and the order area. The phone area asks for confirmation before calling the dealer, and the
 * order area opens SubmitNormalOrderActivity. setSort must be called before rows are bound, and
 * setInfo before an order click, because each is read at that point.
 */
package com.miravex.choosecar.lib.ui.car.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.ui.car.entity.SpecSummaryDealerEntity;
import com.miravex.choosecar.lib.ui.order.activity.SubmitNormalOrderActivity;
import com.miravex.choosecar.lib.ui.order.activity.SubmitNormalOrderActivity.From;
import com.miravex.choosecar.lib.utils.CommonHelper;
import com.miravex.choosecar.lib.widget.ConfirmDialog;

/**
 * 车款概要经销商adapter
 */
public class SpecSummaryDealerAdapter extends ArrayListAdapter {

	/**
	 * Set together by setInfo and sent with the order intent. The ints stay 0 and the names null
	 * until then.
	 */
	int mSeriesId;
	String mSeriesName;
	int mSpecId;
	String mSpecName;

	/**
	 * Sort mode: only the value 3 shows the distance label, and every other value hides it.
	 */
	private int mSort = 0;

	public SpecSummaryDealerAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final SpecSummaryDealerEntity entity = (SpecSummaryDealerEntity) mList.get(position);

		ViewHolder holder;

		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.car_specsummary_dealer_item, null);

			holder = new ViewHolder();

			holder.tvdealername = (TextView) convertView.findViewById(R.id.tvdealername);
			holder.tvpromotion = (TextView) convertView.findViewById(R.id.tvpromotion);
			holder.tvyouhui = (TextView) convertView.findViewById(R.id.tvyouhui);
			holder.tvdealerprice = (TextView) convertView.findViewById(R.id.tvdealerprice);
			holder.tvaddress = (TextView) convertView.findViewById(R.id.tvaddress);
			holder.tvorderrange = (TextView) convertView.findViewById(R.id.tvorderrange);
			holder.tvcalculator = (TextView) convertView.findViewById(R.id.tvcalculator);
			holder.tvdistance = (TextView) convertView.findViewById(R.id.tvdistance);
			holder.dealerpricelayout = (LinearLayout) convertView.findViewById(R.id.dealerpricelayout);
			holder.phonelayout = (LinearLayout) convertView.findViewById(R.id.phonelayout);
			holder.tvphone = (TextView) convertView.findViewById(R.id.tvphone);
			holder.tv24h = (TextView) convertView.findViewById(R.id.tv24h);
			holder.orderlayout = (LinearLayout) convertView.findViewById(R.id.orderlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The calculator background is reset on every bind, so a recycled row always shows the
		// same icon.
		holder.tvcalculator.setBackgroundResource(R.drawable.calculator);
		holder.tvdealername.setText(entity.getDealerEntity().getShortName());

		// The two labels exclude each other. When isHJK is true only the youhui label shows;
		// otherwise the promotion label shows only when the isPromotion value is 1.
		if (entity.getDealerEntity().isHJK()) {
			holder.tvpromotion.setVisibility(View.GONE);
			holder.tvyouhui.setVisibility(View.VISIBLE);
		} else {
			holder.tvyouhui.setVisibility(View.GONE);
			if (entity.getDealerEntity().getIsPromotion() == 1) {
				holder.tvpromotion.setVisibility(View.VISIBLE);
			} else {
				holder.tvpromotion.setVisibility(View.GONE);
			}
		}

		holder.tvdealerprice.setText("￥" + entity.getDealerEntity().getDealerPrice());
		holder.tvaddress.setText(entity.getDealerEntity().getAddress());
		holder.tvorderrange.setText(entity.getDealerEntity().getBussinessArea());
		// A new listener per bind holds this row's entity, so a recycled view acts on the dealer
		// it now shows rather than the earlier one.
		final ButtonClick mClick = new ButtonClick(entity, holder, position);
		
		if(mSort==3){
			holder.tvdistance.setVisibility(View.VISIBLE);
			// The distance is shown as its raw value plus "km", so 3.2 becomes "3.2km".
			holder.tvdistance.setText(entity.getDealerEntity().getDistance()+"km");
		}else{
			holder.tvdistance.setVisibility(View.GONE);
		}
		

		holder.phonelayout.setOnClickListener(mClick);

		// CommonHelper turns the raw 24-hour and phone-auth values into booleans, which pick the
		// 24h label and the phone button text.
		if (CommonHelper.getIs24Phone(entity.getDealerEntity().getIs24Hour())) {
			holder.tv24h.setVisibility(View.VISIBLE);
		} else {
			holder.tv24h.setVisibility(View.GONE);
		}
		if (CommonHelper.getIsAuthPhone(entity.getDealerEntity().getIsPhoneAuth())) {
			holder.tvphone.setText("400电话");
		} else {
			holder.tvphone.setText("拨打电话");
		}

		holder.orderlayout.setOnClickListener(mClick);

		return convertView;
	}

	/**
	 * 设置车系id和车系name
	 * 
	 * @param seriesId
	 * @param seriesName
	 */
	public void setInfo(int seriesId, String seriesName, int specId, String specName) {
		this.mSeriesId = seriesId;
		this.mSeriesName = seriesName;
		this.mSpecId = specId;
		this.mSpecName = specName;
	}

	
	/**
	 * Takes effect only on rows bound after the call, since getView reads mSort while binding.
	 */
	public void setSort(int sort) {
		this.mSort = sort;
	}

	/**
	 * 车款概要经销商电话订阅点击事件
	 */
	class ButtonClick implements View.OnClickListener {

		private int mPosition;
		SpecSummaryDealerEntity entity;
		private ViewHolder holder;

		public ButtonClick(SpecSummaryDealerEntity entity, ViewHolder holder, int position) {
			this.entity = entity;
			this.holder = holder;
			// Stores the position counted from one, so the first row is 1.
			mPosition = position + 1;
		}

		@Override
		public void onClick(View v) {
			// The view id decides the action, because the same listener is set on both the phone
			// area and the order area.
			if (v.getId() == R.id.phonelayout) {
				ConfirmDialog dialog = new ConfirmDialog(mActivity, R.style.confirmDialogStyle);
				dialog.setInfo("温馨提示", "您确定要呼出电话?");
				dialog.show();
				// The listener is attached after show(). The call is placed only in onOkClick,
				// after a statistics event, and cancelling does nothing.
				dialog.setonConfirmClickListener(new ConfirmDialog.onConfirmClickListener() {

					@Override
					public void onOkClick() {
						StatisticsUtils.onEvent(CallalinConfig.getContext(), "车型库-车型点击拔打电话", "车型库-车型点击拔打电话");
						CommonHelper.makeCall(mActivity, entity.getDealerEntity().getPhone());

					}

					@Override
					public void onCancelClick() {

					}
				});

			} else if (v.getId() == R.id.orderlayout) {
				StatisticsUtils.onEvent(CallalinConfig.getContext(), "车型库-车型点击询底价", "车型库-车型点击询底价");
				Intent intent = new Intent(mActivity, SubmitNormalOrderActivity.class);

				// The dealer id comes from the clicked row, while the series and spec values come
				// from the adapter fields set by setInfo.
				intent.putExtra("dealerid", entity.getDealerEntity().getDealerId());
				intent.putExtra("seriesid", mSeriesId);
				intent.putExtra("specid", mSpecId);
				intent.putExtra("seriesname", mSeriesName);
				intent.putExtra("specname", mSpecName);
				intent.putExtra("from", From.specSummary);
				mActivity.startActivity(intent);

			}
		}
	}

}
