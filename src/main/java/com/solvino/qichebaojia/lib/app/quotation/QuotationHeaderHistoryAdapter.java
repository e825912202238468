/*
 * RecyclerView adapter for the header's browsing-history row: each SerialEntity is shown with its
 * name and image from the history item layout. setData replaces the adapter's own list. Each bound
 * row forwards clicks to the single registered listener with the entity and its current adapter
 * position.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class QuotationHeaderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Never null. setData copies entries into this list, so later changes to the caller's list do
     * not reach the adapter.
     */
    private List<SerialEntity> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public QuotationHeaderHistoryAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void clearData() {
        data.clear();
    }

    /**
     * A null argument keeps the current items. Observers are not notified here, so callers must
     * refresh the view themselves.
     */
    public void setData(List<SerialEntity> data) {
        if (data != null) {
            clearData();
            this.data.addAll(data);
        }
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        return new QuotationHeaderHistoryViewHolder(mInflater.inflate(R.layout.mcbd__quotation_header_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {

        final SerialEntity entity = data.get(position);
        if (entity != null) {
            QuotationHeaderHistoryViewHolder viewHolder = (QuotationHeaderHistoryViewHolder) holder;
            viewHolder.tvTitle.setText(entity.getName());
            ImageUtils.displayImage(viewHolder.ivImage, entity.getImageUrl());
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. getAdapterPosition gives the row's position at the moment of the click rather
        // than at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, entity, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(data);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v,
                         T data,
                         int position);
    }
}
