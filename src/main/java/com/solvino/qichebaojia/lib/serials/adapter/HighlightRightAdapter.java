/*
 * Feeds a pinned-header list where each CarYearGroupEntity in data is one section and each
 * CarInfoEntity from its getCarInfos() is one row. Section and row counts are read from data on
 * every call, so the list shows changes to that list once it is told to refresh. Rows show the car
 * name on the left and a price range from Utils.formatPrice on the right. Section headers show the
 * group's year in tvGroupName. The row builder and the header builder share the single mHolder
 * field.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarInfoEntity;
import com.solvino.qichebaojia.lib.api.data.CarYearGroupEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 右侧车款选择listview adapter
 */
public class HighlightRightAdapter extends SectionedBaseAdapter {

    private Context mContext;
    private List<CarYearGroupEntity> data;
    /**
     * Overwritten by every getItemView and getSectionHeaderView call, so it only points at the
     * holder of the view being built in that call.
     */
    private ViewHolder mHolder;

    public HighlightRightAdapter(Context context, List<CarYearGroupEntity> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public CarInfoEntity getItem(int year, int position) {
        return data.get(year).getCarInfos().get(position);
    }

    @Override
    public long getItemId(int year, int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getCarInfos().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row's layout params come from the
            // list; the holder is stored as the view's tag for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();

        CarInfoEntity carInfo = getItem(section, position);
        mHolder.tvLeftText.setText(carInfo.getCarName());
        mHolder.tvRightText.setText(Utils.formatPrice(carInfo.getMinPrice(), carInfo.getMaxPrice(), true, null, ""));

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        final CarYearGroupEntity group = data.get(section);
        if (convertView == null) {
            // Header text goes to tvGroupName, which is looked up afresh on every call rather than
            // kept in the holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item_pinned, null);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();

        ((TextView) convertView.findViewById(R.id.tvGroupName)).setText(group.getYear());

        return convertView;
    }

    class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }

}
