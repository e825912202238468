/*
 * Sectioned adapter for the model-picker dialog. Each SearchDataResultCarEntity in the list forms
 * one section whose header shows getYear, and its getCarInfos entries are the items. Each item
 * shows the model name on the left and a price text on the right. All counts and lookups read
 * straight from the list passed to the constructor, which is held, not copied, so later changes to
 * it show up on the next redraw.
 */
package com.solvino.qichebaojia.lib.xuanche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SearchDataResultCarEntity;
import com.solvino.qichebaojia.lib.api.data.SearchDataResultCarInfoEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

public class SearchDataResultRightAdapter extends SectionedBaseAdapter {
    /**
     * One holder field is shared by item and header views; each get*View call reassigns it before
     * use.
     */
    private ViewHolder mHolder;
    private List<SearchDataResultCarEntity> data;
    private Context mContext;

    public SearchDataResultRightAdapter(Context context, List<SearchDataResultCarEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public SearchDataResultCarInfoEntity getItem(int sectionIndex, int itemIndex) {
        // Two-level lookup: sectionIndex picks the group and itemIndex picks the model within it.
        // For example, getItem(1, 2) returns the third car of the second group.
        return data.get(sectionIndex).getCarInfos().get(itemIndex);
    }

    @Override
    public long getItemId(int sectionIndex, int itemIndex) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int sectionIndex) {
        return data.get(sectionIndex).getCarInfos().size();
    }

    @Override
    public View getItemView(int sectionIndex, int itemIndex, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false applies the root's layout params
            // without adding the view to the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        SearchDataResultCarInfoEntity entity = getItem(sectionIndex, itemIndex);
        mHolder.tvLeftText.setText(entity.getCarName());
        // The min and max price plus true, null and "" are passed to Utils.formatPrice, which
        // builds the right-hand text.
        mHolder.tvRightText.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice(), true, null, ""));
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_group_list_item_pinned, null);
            mHolder = new ViewHolder();
            mHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        SearchDataResultCarEntity entity = data.get(sectionIndex);
        // The group name view is looked up by id on every call rather than kept in the holder; the
        // holder's left and right texts are not filled for headers.
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
        tvGroupName.setText(entity.getYear());
        return convertView;
    }

    class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }
}
