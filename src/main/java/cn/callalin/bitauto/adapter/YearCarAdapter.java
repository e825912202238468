/*
 * Feeds a sectioned list with one header per model-year group and one row per car in that group,
 * reading both from the list given to the constructor or to setData. Row views are recycled
 * through a ViewHolder stored as the view's tag. Because of that, every bind resets text,
 * visibility and click listeners instead of trusting the state left by an earlier row. The two
 * action buttons in a row open GetRealPriceActivity with the car plus the series entity and year
 * supplied through setSerialEntity and setYear, so those setters need to run before any row is
 * tapped.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.GetRealPriceActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

public class YearCarAdapter extends SectionedBaseAdapter {

	// 数据集
	private List<CarTypeYearListEntity> data = null;
	/**
	 * Holds only the holder of the row bound most recently; each getItemView call overwrites it
	 * before reading it.
	 */
	private ViewHolder mViewHolder;
	Context mContext;
	/**
	 * Passed unchanged as the "year" extra and stays null until setYear is called.
	 */
	String year;
	/**
	 * Read only inside the click listeners, so it must be set before a tap rather than before
	 * binding.
	 */
	SerialEntity serialEntity;

	/**
	 * Keeps the caller's list by reference, so later changes to that list appear on the next bind.
	 */
	public YearCarAdapter(Context context,
			List<CarTypeYearListEntity> listData) {
		mContext = context;
		data = listData;
	}

	@Override
	public int getCountForSection(int section) {
		// A section's row count is the size of that year group's car list; a section index past
		// getSectionCount throws from List.get.
		return data.get(section).getList().size();
	}

	@Override
	public CarEntity getItem(int section, int position) {
		return data.get(section).getList().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		// A null convertView means there is no recycled row: one is inflated and its child views
		// are looked up once into the tag, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bitauto_cxk_cx_yearcar_list_item, null);
			// 构造ViewHolder对象
			mViewHolder = new ViewHolder();
			mViewHolder.tvCarName = (TextView) convertView
					.findViewById(R.id.tvCarName);
			mViewHolder.tvCarInfo = (TextView) convertView
					.findViewById(R.id.tvCarInfo);
			mViewHolder.tvMinPrice = (TextView) convertView
					.findViewById(R.id.tvMinPrice);
            mViewHolder.tvQi = (TextView) convertView.findViewById(R.id.tvQi);
			mViewHolder.tvGuidePrice = (TextView) convertView
					.findViewById(R.id.tvGuidePrice);
			mViewHolder.tvSaleStatus = (TextView) convertView
					.findViewById(R.id.tvSaleStatus);
            mViewHolder.llXunDiJia = (LinearLayout)convertView.findViewById(R.id.llXunDiJia);
            mViewHolder.llYueShiJia = (LinearLayout)convertView.findViewById(R.id.llYueShiJia);
            mViewHolder.vCircle = convertView.findViewById(R.id.vCircle);
            mViewHolder.tvXunDiJia = (TextView)convertView.findViewById(R.id.tvXunDiJia);
			mViewHolder.vBottomBlank = convertView
					.findViewById(R.id.vBottomBlank);
			convertView.setTag(mViewHolder);
		} else {
			// 取出ViewHolder对象
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final CarEntity item = getItem(section, position);
		// The title puts the model year and its suffix before the name; year 2015 and name X give
		// "2015款 X".
		mViewHolder.tvCarName.setText(item.getCarYear() + "款 "
				+ item.getCarName());

		String desc = item.getGearbox();
		mViewHolder.tvCarInfo.setText(desc + "");
		// A null or zero minimum price counts as missing. The label then switches from the "起"
		// suffix to the no-data text and the price view is hidden. Both branches set visibility
		// because a recycled row may still carry the other state.
		if (item.getMinPrice() != null && item.getMinPrice() != 0) {
			String minPrice = Utils.formatPrice(item.getMinPrice());
			mViewHolder.tvQi.setVisibility(View.VISIBLE);
            mViewHolder.tvQi.setText("起");
			mViewHolder.tvMinPrice.setVisibility(View.VISIBLE);
			mViewHolder.tvMinPrice.setText(minPrice);
		} else {
			mViewHolder.tvQi.setVisibility(View.VISIBLE);
			mViewHolder.tvQi.setText("暂无数据");
			mViewHolder.tvMinPrice.setVisibility(View.GONE);
		}

		// When present, the guide price shows struck through in grey at 16dp. Otherwise it is
		// hidden so a recycled row does not keep an old price.
		if (!TextUtils.isEmpty(item.getCarReferPrice())) {
			mViewHolder.tvGuidePrice.setText(item.getCarReferPrice());
			mViewHolder.tvGuidePrice.setVisibility(View.VISIBLE);
			mViewHolder.tvGuidePrice
					.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
			mViewHolder.tvGuidePrice.setTextColor(Color.parseColor("#ADADAD"));
			mViewHolder.tvGuidePrice.getPaint().setStrikeThruText(true);
		} else {
			mViewHolder.tvGuidePrice.setVisibility(View.GONE);
		}

        //点击询底价
        mViewHolder.llXunDiJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(mContext, Utils.buildEventName("车系-点击询底价"));

                // serialEntity is dereferenced here for the brand and series ids, so
                // setSerialEntity must have been called before any tap.
                StatisticsUtil.carClick(serialEntity.getBsID(),serialEntity.getCsID(),item.getCarID());

                Intent intent = new Intent(mContext, GetRealPriceActivity.class);
                intent.putExtra("serial",serialEntity);
                intent.putExtra("car",item);
                intent.putExtra("year",year);
                // Both buttons open the same activity; only orderType differs, price request here
                // and test drive in the other listener.
                intent.putExtra("orderType", OrderType.GET_PRICE.getId());
                intent.putExtra("orderEntrance", OrderEntrance.CarSerial_CarList);
                mContext.startActivity(intent);
            }
        });

        //点击约试驾
        mViewHolder.llYueShiJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(mContext, Utils.buildEventName("车系-点击约试价"));

                StatisticsUtil.carClick(serialEntity.getBsID(),serialEntity.getCsID(),item.getCarID());

                Intent intent = new Intent(mContext, GetRealPriceActivity.class);
                intent.putExtra("serial",serialEntity);
                intent.putExtra("car",item);
                intent.putExtra("year",year);
                intent.putExtra("orderType",OrderType.TEST_DRIVE.getId());
                intent.putExtra("orderEntrance",OrderEntrance.CarSerial_CarList);
                mContext.startActivity(intent);
            }
        });

		// The bottom spacer is hidden on the last row of each section and shown on the others.
		// With 3 cars, positions 0 and 1 show it and position 2 hides it.
		if (position == getCountForSection(section) - 1) {
			mViewHolder.vBottomBlank.setVisibility(View.GONE);
		} else {
			mViewHolder.vBottomBlank.setVisibility(View.VISIBLE);
		}

		return convertView;
	}



	/**
	 * 返回名称首字母为section的第一个分组的位置，找不到时返回-1
	 */
	public int getPositionForSection(int section) {
		// Scans groups in order and compares each name's upper-cased first character with section
		// as a char code, so section 'B' (66) matches the first name starting with b or B. The
		// result is a group index, not a flat list position.
		for (int i = 0; i < getSectionCount(); i++) {
			String mname = data.get(i).getName();
			char firstChar = mname.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionCount() {
		return data.size();
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		CarTypeYearListEntity mContent = data.get(section);
		// Reuses a recycled LinearLayout when one is offered and inflates only when convertView is
		// null; either way the group's name is written into it.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.bitauto_cxk_cx_zongshu_yearcar_list_pinned, null);

		} else {
			layout = (LinearLayout) convertView;
		}
		((TextView) layout.findViewById(R.id.tvCategoryName)).setText(mContent
				.getName());
		return layout;
	}

	/**
	 * Swaps the list reference only and tells the list view nothing, so callers need
	 * notifyDataSetChanged afterwards.
	 */
	public void setData(List<CarTypeYearListEntity> data) {
		this.data = data;
	}

    public void setSerialEntity(SerialEntity serialEntity){
        this.serialEntity = serialEntity;
    }

    public void setYear(String year){
        this.year = year;
    }

	/**
	 * Child views of one row, looked up once at inflation and reused on every later bind.
	 */
	static final class ViewHolder {
		TextView tvCarName, tvCarInfo, tvMinPrice, tvGuidePrice,tvSaleStatus,tvQi,tvXunDiJia;
	    View vCircle;
	    LinearLayout llXunDiJia,llYueShiJia;
	    View vBottomBlank;
	}
}
