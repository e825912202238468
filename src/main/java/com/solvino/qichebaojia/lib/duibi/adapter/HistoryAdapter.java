/*
 * Shows browsing history rows from the base list's items, reusing the right-select row layout. Its
 * type field chooses the text: 0 shows only the series name, and 1 adds the model year and car
 * name.
 */
package com.solvino.qichebaojia.lib.duibi.adapter;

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
     * Only 0 and 1 write text. With any other value a recycled row keeps its previous text.
     */
    private int type = 0;

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.bj__right_select_group_list_item, parent, false);
            mViewHolder.tvLeftText = (TextView) convertView
                    .findViewById(R.id.tvLeftText);
            mViewHolder.tvRightText = (TextView) convertView
                    .findViewById(R.id.tvRightText);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        History item = getItem(position);
        if (type == 0) {
            mViewHolder.tvLeftText.setText(item.getSerialName());
        } else if (type == 1) {
            // The year part is dropped when the year is not positive. For example, series "S",
            // year 0 and car "C" give "S C".
            mViewHolder.tvLeftText.setText(item.getSerialName() + " " +
                    (item.getYear() > 0 ? item.getYear() + "款 " : "") +
                    item.getCarName()
            );
        }
        // Always hidden because this list uses only the left text.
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
