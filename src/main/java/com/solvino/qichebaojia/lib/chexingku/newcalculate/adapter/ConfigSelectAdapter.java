/*
 * Binds a list of ItemOrRange to rows that show each item's name and a check icon. Recycled rows
 * reuse a ViewHolder kept in the view tag. The selected row is found by comparing names, not
 * object identity, so every row whose name equals the selected item's name is marked.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;

import java.util.List;

public class ConfigSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<CalculateConfigEntity.ItemOrRange> data;
    /**
     * Holds only the holder of the row currently being bound, and is overwritten on every getView
     * call.
     */
    private ConfigSelectAdapter.ViewHolder mHolder;

    private CalculateConfigEntity.ItemOrRange selectedItem;

    public ConfigSelectAdapter(Context context, List<CalculateConfigEntity.ItemOrRange> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks for an item.
        return data != null ? data.size() : 0;
    }

    @Override
    public CalculateConfigEntity.ItemOrRange getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their child views are cached in a holder; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_calculate_config_pop_grid_item, parent, false);
            mHolder = new ConfigSelectAdapter.ViewHolder();
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mHolder.configSelectedIv = (ImageView) convertView.findViewById(R.id.configSelectedIv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ConfigSelectAdapter.ViewHolder) convertView.getTag();
        }
        String name = getItem(position).getName();
        mHolder.tvName.setText(name);
        // When no selection is set, icon visibility is left as it was, so a recycled row keeps its
        // last state and a new row keeps the layout default.
        if(selectedItem != null) {
            if (name.equals(selectedItem.getName())) {
                mHolder.configSelectedIv.setVisibility(View.VISIBLE);
            } else {
                mHolder.configSelectedIv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView configSelectedIv;
        TextView tvName;

        private ViewHolder() {
        }
    }

    public CalculateConfigEntity.ItemOrRange getSelectItem() {
        return selectedItem;
    }

    public void setSelectItem(CalculateConfigEntity.ItemOrRange itemOrRange) {
        this.selectedItem = itemOrRange;
    }
}
