/*
 * Shows history entries as single-label rows on top of BaseListAdapter, which supplies getItem and
 * getContext. The type field picks the label: 0 shows just the serial name, and 1 adds the model
 * year and car name. Views recycle through a ViewHolder kept in the view's tag.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.entity.History;

public class HistoryAdapter extends BaseListAdapter<History> {
    private ViewHolder mViewHolder;
    /**
     * Defaults to 0. setType only stores the value, so rows drawn before a change keep their old
     * label until they are redrawn.
     */
    private int type = 0;

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mViewHolder.tvLeftText = (TextView) convertView.findViewById(R.id.tvLeftText);
            mViewHolder.tvRightText = (TextView) convertView.findViewById(R.id.tvRightText);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        History history = getItem(position);
        // For a type other than 0 or 1 the label isn't set, so a recycled row keeps its previous
        // text.
        if (type == 0) {
            mViewHolder.tvLeftText.setText(history.getSerialName());
        } else if (type == 1) {
            // The year part is skipped unless the year is positive. Serial "A", year 2016 and car
            // "B" give "A 2016款 B", while year 0 gives "A B".
            mViewHolder.tvLeftText.setText(history.getSerialName() + " " + (history.getYear() > 0 ? (history.getYear() + "款 ") : "") + history.getCarName());
        }
        mViewHolder.tvRightText.setVisibility(View.GONE);

        return convertView;
    }

    public void setType(int type) {
        this.type = type;
    }

    static class ViewHolder {
        TextView tvLeftText;
        TextView tvRightText;
    }
}
