/*
 * Binds browsing-history records to list rows that show a car image, a title, a price and a short
 * description. It relies on BaseListAdapter for the context and getItem. getView inflates a row
 * only when no recycled view is given, and otherwise reuses the ViewHolder stored in the row's
 * tag.
 */
package com.solvino.qichebaojia.lib.other.zuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.entity.History;

/**
 * 浏览记录
 *
 */
public class HistoryAdapter extends BaseListAdapter<History> {

    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    private ViewHolder mViewHolder;

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // The row is inflated with no parent, so the list supplies its layout params when it
            // adds the row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__zuji_list_item, null);

            mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.tvShortInfo = (TextView) convertView.findViewById(R.id.tvShortInfo);
            mViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        History item = getItem(position);
        // The image loader fills ivCar from the record's URL.
        ImageUtils.getImageLoader().displayImage(item.getImgUrl(), mViewHolder.ivCar);

        // Type 0 shows only the series name. Any other type builds "series year款 carName": series
        // X, year N and car Y give "X N款 Y", and a year of 0 or less drops the year part, giving
        // "X Y".
        if (item.getType() == 0) {
            mViewHolder.tvTitle.setText(item.getSerialName());
        } else {
            mViewHolder.tvTitle.setText(item.getSerialName()
                            + " " + (item.getYear() > 0 ? item.getYear() + "款 " : "")
                            + item.getCarName()
            );
        }

        mViewHolder.tvShortInfo.setText(item.getShortInfo());
        // The price is shown exactly as the record's string, with no formatting here.
        mViewHolder.tvPrice.setText(item.getPrice());
        return convertView;
    }

    /**
     * Caches one row's child views.
     */
    static class ViewHolder {
        ImageView ivCar;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvShortInfo;
        ImageView ivArrow;
    }

}
