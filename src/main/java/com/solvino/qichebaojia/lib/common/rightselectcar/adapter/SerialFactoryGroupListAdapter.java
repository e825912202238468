/*
 * Backs a sectioned list of car series grouped by manufacturer. Each FactoryEntity is a section
 * headed by its factory name, and its getLists() entries are SerialEntity rows showing the series
 * name. Rows and headers both recycle views through a ViewHolder kept in the view's tag, and both
 * view builders reuse the single mHolder field. Row counts and contents are read on each call from
 * the list passed to the constructor.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.FactoryEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;

import java.util.List;

public class SerialFactoryGroupListAdapter extends SectionedBaseAdapter {

    private Context mContext;
    /**
     * Kept as given, not copied.
     */
    private List<FactoryEntity> data;
    private ViewHolder mHolder;

    public SerialFactoryGroupListAdapter(Context context, List<FactoryEntity> factoryEntities) {
        mContext = context;
        this.data = factoryEntities;
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        return data.get(section).getLists().get(position);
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
        // The row count comes straight from the factory's list, so it always matches what getItem
        // can index for that section.
        return data.get(section).getLists().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The local named factory holds a SerialEntity, the row's series. The factory itself
        // appears only in headers.
        SerialEntity factory = getItem(section, position);
        mHolder.tvLeftText.setText(factory.getName());
        // The right-hand text is hidden on each bind because rows carry one label, and this also
        // covers recycled views.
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
        FactoryEntity factory = data.get(section);
        // The header's name view is looked up on each call instead of through the holder, whose
        // two fields go unused here.
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
        tvGroupName.setText(factory.getFactoryName());

        return convertView;
    }

    /**
     * Caches a row's two text views so a recycled row skips the view lookups.
     */
    class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }
}
