package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * Ranked series of one group, in the row layout of the sales ranking (medals for the first three).
 */
public class SalesRankingAdapter extends BaseAdapter {

    private final Context context;
    private List<SerialEntity> data;

    public SalesRankingAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SerialEntity> data) {
        this.data = data;
    }

    public SerialEntity getSerialAt(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return McbdUtils.size(data);
    }

    @Override
    public Object getItem(int position) {
        return getSerialAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mcbd__sales_ranking_car_item, parent, false);
        SerialEntity entity = getSerialAt(position);
        ImageUtils.displayImage((ImageView) view.findViewById(R.id.iv_car), entity.getLogoUrl());
        ((TextView) view.findViewById(R.id.tv_car_name)).setText(entity.getName());
        ((TextView) view.findViewById(R.id.tv_car_price)).setText(McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()));
        ImageView ivRank = (ImageView) view.findViewById(R.id.iv_rank);
        TextView tvRank = (TextView) view.findViewById(R.id.tv_rank);
        int[] medals = {R.drawable.mcbd__bg_sales_ranking_top_1, R.drawable.mcbd__bg_sales_ranking_top_2, R.drawable.mcbd__bg_sales_ranking_top_3};
        if (position < medals.length) {
            ivRank.setImageResource(medals[position]);
        } else {
            tvRank.setText(String.valueOf(position + 1));
        }
        ivRank.setVisibility(position < medals.length ? View.VISIBLE : View.GONE);
        tvRank.setVisibility(position < medals.length ? View.GONE : View.VISIBLE);
        return view;
    }
}
