/*
 * Backs a sectioned list of car configuration data for the Esc screens. Each CanPeiGroup becomes a
 * section with a header showing its name, and each CanPeiRow in it becomes an item showing the row
 * name and the value of its first cell. Counts come straight from the current data list. Item
 * views are inflated from an Esc-specific layout once and reused through a ViewHolder stored in
 * the view's tag. Unlike the other configuration adapter, no row gets a price button or click
 * handling.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CanPeiGroup;
import com.solvino.qichebaojia.lib.api.data.CanPeiRow;
import com.solvino.qichebaojia.lib.api.data.CanPeiRowCell;

import java.util.List;

/**
 * Esc相关版本的  车型参配适配器
 */
public class CanPeiAdapterForEsc extends SectionedBaseAdapter {

    private Context mContext;
    private List<CanPeiGroup> data;
    /**
     * Holds the holder of the item view bound most recently; it is overwritten on every
     * getItemView call.
     */
    private ViewHolder mHolder;

    public CanPeiAdapterForEsc(Context context, List<CanPeiGroup> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public CanPeiRow getItem(int section, int position) {
        return data.get(section).getItems().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // All items share id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getItems().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // A recycled view must carry the ViewHolder tag set here, or the cast in the else branch
        // fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cxing_canpei_list_item_for_esc,
                    null);
            mHolder = new ViewHolder();
            mHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mHolder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
            mHolder.flJing = (FrameLayout) convertView.findViewById(R.id.flJing);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        CanPeiRow cpRow = data.get(section).getItems().get(position);
        mHolder.tvTitle.setText(cpRow.getName());

        // Only the first cell is displayed; a row whose values list is empty throws
        // IndexOutOfBoundsException.
        CanPeiRowCell cell = cpRow.getValues().get(0);
        mHolder.tvValue.setText(cell.getValue());

        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvValue;
        FrameLayout flJing;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        CanPeiGroup group = data.get(section);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Recycled headers keep their layout, and only the group name text is rewritten for
            // the new section.
            convertView = (LinearLayout) inflater.inflate(R.layout.bj__cxk_cxing_canpei_list_header,
                    null);
        }
        ((TextView) convertView.findViewById(R.id.tvGroupName)).setText(group.getName());
        return convertView;
    }

    /**
     * Replaces only the list reference; the shown rows follow it once the list queries the adapter
     * again.
     */
    public void setData(List<CanPeiGroup> data) {
        this.data = data;
    }

}
