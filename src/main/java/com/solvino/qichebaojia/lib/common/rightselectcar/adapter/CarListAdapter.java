/*
 * Backs a sectioned list of car models. Each CarGroupEntity is a section, and its getCartypes()
 * entries are rows labelled with model year and name. Ids listed in ignoreCarIds are drawn in
 * gray, while other rows get back the text colours captured when their view was first inflated.
 * Section headers show the group name while saleStatus is SALE, or the group's year with a
 * stopped-sale marker when it is STOP_SALE. Views recycle through a ViewHolder kept in each view's
 * tag.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.SaleStatus;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

public class CarListAdapter extends SectionedBaseAdapter {

    private Context mContext;
    private List<CarGroupEntity> data;
    private ViewHolder mHolder;

    /**
     * Defaults to SALE, so headers show group names until setSaleStatus changes it.
     */
    private SaleStatus saleStatus = SaleStatus.SALE;

    /**
     * Stays null when the two-argument constructor is used, and is passed to Utils.isInArray as it
     * is.
     */
    private String[] ignoreCarIds;

    public CarListAdapter(Context context, List<CarGroupEntity> data) {
        mContext = context;
        this.data = data;
    }

    public CarListAdapter(Context context, List<CarGroupEntity> data, String[] ignoreCarIds) {
        mContext = context;
        this.data = data;
        this.ignoreCarIds = ignoreCarIds;
    }

    @Override
    public CarEntity getItem(int section, int position) {
        return data.get(section).getCartypes().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getCartypes().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            // The colours are captured before any gray is applied. A row recycled from an ignored
            // car to a normal one can then be restored to the layout's own colours.
            mHolder.leftTextColors = mHolder.tvLeftText.getTextColors();
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarEntity car = getItem(section, position);

        // The gray colour is set for ignored ids; other cars get the row's original colours back.
        if (Utils.isInArray(ignoreCarIds, String.valueOf(car.getCartypeId()))) {
            mHolder.tvLeftText.setTextColor(mContext.getResources().getColor(R.color.bj_gray));
        } else {
            mHolder.tvLeftText.setTextColor(mHolder.leftTextColors);
        }

        // Year and name are joined with the model-year suffix, e.g. year 2015 and name "1.6L" give
        // "2015款 1.6L".
        mHolder.tvLeftText.setText(car.getYear() + "款 " + car.getName());
        mHolder.tvRightText.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item_pinned, null);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarGroupEntity car = data.get(section);
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);

        // Any other status leaves the header text as it was, which for a recycled header is the
        // label of an earlier section.
        if (saleStatus.equals(SaleStatus.SALE)) {
            tvGroupName.setText(car.getName());
        } else if (saleStatus.equals(SaleStatus.STOP_SALE)) {
            // A stopped-sale header shows only the group's year with the stopped-sale marker, e.g.
            // "2013（停售）".
            tvGroupName.setText(car.getYear() + "（停售）");
        }
        return convertView;
    }

    /**
     * Only stores the status. Headers already on screen keep their text until the list redraws
     * them.
     */
    public void setSaleStatus(SaleStatus saleStatus) {
        this.saleStatus = saleStatus;
    }

    /**
     * Header views also get a holder, but leftTextColors is filled only for item rows.
     */
    class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
        ColorStateList leftTextColors;
    }
}
