/*
 * Feeds a sectioned list of car models, where each CarGroupEntity is a section of CarEntity rows.
 * Rows show the model year and name. Header text depends on saleStatus: on-sale groups show their
 * name and stopped groups show their year with a marker suffix. Items and counts are read live
 * from the constructor's list.
 */
package com.solvino.qichebaojia.lib.duibi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.SaleStatus;

import java.util.List;

public class CarListAdapter extends SectionedBaseAdapter {
    /**
     * Defaults to SALE, so headers show group names until setSaleStatus is called.
     */
    private SaleStatus saleStatus = SaleStatus.SALE;

    private Context mContext;
    private List<CarGroupEntity> data;
    private ViewHolder mHolder;

    public CarListAdapter(Context mContext, List<CarGroupEntity> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public CarEntity getItem(int sectionIndex, int itemIndex) {
        return data.get(sectionIndex).getCartypes().get(itemIndex);
    }

    @Override
    public long getItemId(int sectionIndex, int itemIndex) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int sectionIndex) {
        return data.get(sectionIndex).getCartypes().size();
    }

    @Override
    public View getItemView(int sectionIndex, int itemIndex, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView
                    .findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView
                    .findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarEntity item = getItem(sectionIndex, itemIndex);
        // Year and name are joined around a fixed marker. For example, year 2016 and name "X" give
        // "2016款 X".
        mHolder.tvLeftText.setText(item.getYear() + "款 " + item.getName());
        mHolder.tvRightText.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item_pinned, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView
                    .findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView
                    .findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarGroupEntity item = data.get(sectionIndex);
        TextView groupName = (TextView) convertView.findViewById(R.id.tvGroupName);
        // Only SALE and STOP_SALE set the header text. With any other status the text is left as
        // is, so a recycled header keeps whatever it showed before.
        if (saleStatus.equals(SaleStatus.SALE)) {
            groupName.setText(item.getName());
        } else if (saleStatus.equals(SaleStatus.STOP_SALE)) {
            groupName.setText(item.getYear() + "（停售）");
        }
        return convertView;
    }

    /**
     * Is read only when headers are next bound; the adapter does not refresh itself after the
     * change.
     */
    public void setSaleStatus(SaleStatus saleStatus) {
        this.saleStatus = saleStatus;
    }

    class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }
}
