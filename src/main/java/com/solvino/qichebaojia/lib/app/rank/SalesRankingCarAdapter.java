/*
 * Binds a ranked list of car series to RecyclerView rows, each showing a logo, a name, a formatted
 * price range and a rank. The rank comes from the row's position: the first three rows show a
 * badge image and later rows show the number position + 1 as text. Row clicks go to the
 * OnCarItemClickListener given to the constructor. setData only stores the list reference, so the
 * caller must call notifyDataSetChanged itself, as SalesRankingItemFragment does.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class SalesRankingCarAdapter extends RecyclerView.Adapter<SalesRankingCarAdapter.ItemHolder> {
    /**
     * Holds whatever list was last passed to setData, and is null before the first call.
     */
    private List<SerialEntity> dataList;
    private OnCarItemClickListener listener;

    class ItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        /**
         * ivRank carries the badge for the top three rows and tvRank carries the number for every
         * other row.
         */
        ImageView ivCar, ivRank;
        TextView tvCarName, tvCarPrice, tvRank;

        ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarPrice = (TextView) itemView.findViewById(R.id.tv_car_price);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
        }
    }

    public SalesRankingCarAdapter(OnCarItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SerialEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__sales_ranking_car_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final SerialEntity entity = dataList.get(position);
        ImageUtils.displayImage(holder.ivCar, entity.getLogoUrl());
        holder.tvCarName.setText(entity.getName());
        // The price text is built by McbdUtils.formatPriceWithW from the entity's minimum and
        // maximum price.
        holder.tvCarPrice.setText(McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()));
        // Ranking follows list order, so the first item in the data is rank 1. For example,
        // position 0 gets the top_1 badge and position 4 gets the text "5".
        switch (position) {
            case 0:
                holder.ivRank.setImageResource(R.drawable.mcbd__bg_sales_ranking_top_1);
                break;
            case 1:
                holder.ivRank.setImageResource(R.drawable.mcbd__bg_sales_ranking_top_2);
                break;
            case 2:
                holder.ivRank.setImageResource(R.drawable.mcbd__bg_sales_ranking_top_3);
                break;
            default:
                // Position 3 is the first row here and shows "4".
                holder.tvRank.setText(String.valueOf(position + 1));
                break;
        }
        // Both views are set on every bind because holders are recycled. A holder last used for
        // row 1 and now bound to row 7 must hide its badge and show its number. Rows 0 to 2 may
        // keep stale tvRank text, but it stays hidden.
        if (position <= 2) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.tvRank.setVisibility(View.GONE);
        } else {
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setVisibility(View.VISIBLE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action is taken if the adapter was built with a null listener.
                if (listener != null) {
                    // Passes the clicked view, the entity and the position captured at bind time.
                    listener.onCarItemClick(v, entity, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(dataList);
    }

    public interface OnCarItemClickListener {
        void onCarItemClick(View v, SerialEntity entity, int position);
    }
}
