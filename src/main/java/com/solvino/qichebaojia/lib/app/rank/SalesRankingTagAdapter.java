/*
 * Renders the group tags as a row of labels and holds which one is selected. The fragment sets and
 * reads the selected index from outside. Binding gives the selected row the highlight text color
 * and background and gives every other row the plain ones. A click on an unselected tag is
 * forwarded to the listener, which must update the selection and refresh the adapter, because the
 * adapter never changes selectedPosition on a click by itself.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;

import java.util.List;

public class SalesRankingTagAdapter extends RecyclerView.Adapter<SalesRankingTagAdapter.ItemHolder> {
    private List<SerialGroupEntity> dataList;
    /**
     * Starts at 0 and is never checked against the size of dataList.
     */
    private int selectedPosition;
    private OnTagItemClickListener listener;

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvRankingTag;

        ItemHolder(View itemView) {
            super(itemView);
            tvRankingTag = (TextView) itemView.findViewById(R.id.tv_ranking_tag);
        }
    }

    public SalesRankingTagAdapter(OnTagItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SerialGroupEntity> dataList) {
        this.dataList = dataList;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__sales_ranking_tag_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        SerialGroupEntity serialGroupEntity = dataList.get(position);
        // Both branches set the text color and background, so a recycled holder cannot keep the
        // styling of its previous row.
        if (selectedPosition == position) {
            holder.tvRankingTag.setTextColor(Color.parseColor("#ff4433"));
            holder.tvRankingTag.setBackgroundResource(R.drawable.mcbd__bg_light_red_round_corner_2);
        } else {
            holder.tvRankingTag.setTextColor(Color.parseColor("#FF74777C"));
            holder.tvRankingTag.setBackgroundResource(R.drawable.mcbd__bg_gray_round_corner_2);
        }
        holder.tvRankingTag.setText(serialGroupEntity.getGroupName());
        holder.tvRankingTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the already-selected tag, or with no listener set, does nothing, so
                // the same group is not requested again.
                if (listener != null && selectedPosition != position) {
                    listener.onTagItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(dataList);
    }

    public interface OnTagItemClickListener {
        void onTagItemClick(View view, int position);
    }
}
