/*
 * Backs a list of car models with price cuts. Each row shows the model title, sale price and
 * dealer count, plus the cut price and a struck-through guide price when a cut exists. Tapping the
 * dealer count opens a BottomSelectDialog over that model's dealers. Picking a dealer logs an
 * event, opens CutPriceDetailActivity with that dealer entity and calls unregisterThePhoneReceiver
 * on the host activity. Tapping the row body opens CarTypeActivity for the model.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.main.BitautoMainActivity;
import cn.callalin.bitauto.CarTypeActivity;
import cn.callalin.bitauto.CutPriceDetailActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.BottomSelectDialog;

public class CutPriceAdapter extends BaseListAdapter<CutPriceResultEntity> {
	
    /**
     * Kept so the dealer-pick callback can reach the host activity after the detail screen starts.
     */
    BitautoMainActivity mainActivity;
	public CutPriceAdapter(Context context) {
		super(context);
		// The cast means this adapter may only be built with a BitautoMainActivity context; any
		// other context throws ClassCastException here.
		mainActivity = ((BitautoMainActivity) context);
	}

    static class ViewHolder
    {
        LinearLayout llContent;

        //降价列表
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCutPrice;
        TextView tvGuidePrice;
        TextView tvDealerNumber;
        LinearLayout llDealerNumber;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated only when none can be recycled. A reused row brings its holder in the
		// tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto_cut_price_list_item, null);
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvCutPrice = (TextView) convertView.findViewById(R.id.tvCutPrice);
			holder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
			holder.tvDealerNumber = (TextView) convertView.findViewById(R.id.tvDealerNumber);
            holder.llDealerNumber = (LinearLayout) convertView.findViewById(R.id.llDealerNumber);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Final so the click listeners below capture this row's entity. Each bind installs new
		// listeners, so a recycled row never acts on an earlier item.
		final CutPriceResultEntity item = getItem(position);
		
		// Title joins series name, model year and car name, for example series "A", year 2015 and
		// car "B" give "A 2015款 B".
		holder.tvTitle.setText(item.getCsShowName() + " " + item.getCarYear() + "款 " + item.getCarName());
		holder.tvPrice.setText(Utils.formatPrice(item.getSalePrice(),0f));
		String cutPrice = Utils.formatPrice(item.getDepreciatePrice(), 0f);
		// The cut is compared as formatted text: when formatting yields the no-data text, the cut
		// and guide prices are both hidden.
		if("暂无数据".equals(cutPrice)){
			// Visibility is set in both branches because a recycled row may carry the other state
			// from its last item.
			holder.tvCutPrice.setVisibility(View.GONE);
			holder.tvGuidePrice.setVisibility(View.GONE);
		}else{
			holder.tvCutPrice.setVisibility(View.VISIBLE);
			holder.tvGuidePrice.setVisibility(View.VISIBLE);
			holder.tvCutPrice.setText(cutPrice);
			holder.tvGuidePrice.setText(Utils.formatPrice(item.getReferPrice(), 0f));
			// Strike-through is set on the paint each time the guide price is shown, marking it as
			// the pre-cut price.
			holder.tvGuidePrice.getPaint().setStrikeThruText(true);
		}
		// The count is wrapped in red font markup and rendered through Html.fromHtml. A null
		// dealer list counts as 0, so the row still reads "0 家经销商".
		String text = "<font color='red'>"+(item.getDealers() != null ? item.getDealers().size() : 0)+"</font> 家经销商 >";
		holder.tvDealerNumber.setText(Html.fromHtml(text));
		holder.llDealerNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//弹出底部对话框
				BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
				// The dialog gets the same title format as the row, along with the dealer list,
				// car and serial ids, and the whole entity.
				builder.setTitle(item.getCsShowName() + " " + item.getCarYear() + "款 " + item.getCarName())
						.setData(item.getDealers())
						.setCarId(item.getCarId())
						.setCsId(item.getSerialId())
						.setDataInfo(item)
						.setOnItemSelectedListener(new BottomSelectDialog.OnItemSelectedListener() {
							@Override
							public void onItemSelected(int position, CutPriceDealersResultEntity entity) {
								StatisticsUtil.onEvent(getContext(), Utils.buildEventName("降价列表-查看降价详情"));

								Intent intent = new Intent(getContext(), CutPriceDetailActivity.class);
								intent.putExtra("cutPriceResult", entity);
								getContext().startActivity(intent);
					            // Called only after the detail activity has been started.
					            mainActivity.unregisterThePhoneReceiver();
							}
						});
				builder.create().show();
			}
		});

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes serial id, car id and a "year款 name" title without the series name.
                Intent intent = new Intent(getContext(), CarTypeActivity.class);
                intent.putExtra("serialId", item.getSerialId());
                intent.putExtra("carId", item.getCarId());
                intent.putExtra("title", item.getCarYear() + "款 " + item.getCarName());
                getContext().startActivity(intent);
            }
        });
		return convertView;
	}


}
