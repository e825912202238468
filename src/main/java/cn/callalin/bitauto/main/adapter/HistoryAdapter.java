/*
 * Shows browsing History entries as logo-and-name cards and passes a tapped entry to
 * OnItemClickListener. HistoryViewHolder records the padding of the freshly inflated row.
 * onBindViewHolder uses that record for middle rows after it gives the first and last rows fixed
 * edge padding. setData and setOnItemClickListener only store references that are read later,
 * during binding and taps.
 */
package cn.callalin.bitauto.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.view.BitautoImageView;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder is never reached with no list.
     */
    private List<History> data;
    OnItemClickListener onItemClickListener;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.bitauto__main_brand_index_history_list_item, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int i) {
        // Final so the click handler below reports the entry this row was bound to, not a later
        // one.
        final History history = data.get(i);
        ImageUtils.getImageLoader().displayImage(history.getCoverImageUrl(), holder.ivLogo, Constant.displayImageOptions);
        holder.tvName.setText(history.getSerialName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(history);
                }
            }
        });

        // Only the first and last rows get padding, with 15 on the outer edge and 5 on the inner.
        // Middle rows get back the padding their layout was inflated with.
        if(i == 0) {
            // With a single row, i is 0 and only this branch runs, so that row gets 15dp left and
            // 5dp right. Top and bottom padding are forced to 0 for both edge rows.
            holder.itemView.setPadding(DisplayUtils.dip2px(15), 0, DisplayUtils.dip2px(5), 0);
        } else if(i == getItemCount()-1) {
            holder.itemView.setPadding(DisplayUtils.dip2px(5), 0, DisplayUtils.dip2px(15), 0);
        } else {
            // Needed because a recycled holder may have served as the first or last row before and
            // would otherwise keep that padding.
            holder.itemView.setPadding(holder.paddingLeft, holder.paddingTop, holder.paddingRight, holder.paddingBottom);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    public void setData(List<History> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(History history);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        BitautoImageView ivLogo;
        TextView tvName;
        /**
         * Read in the constructor, before any bind changes the view's padding, so these stay the
         * inflated values for the holder's lifetime.
         */
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivLogo = (BitautoImageView) itemView.findViewById(R.id.ivLogo);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            paddingLeft = itemView.getPaddingLeft();
            paddingTop = itemView.getPaddingTop();
            paddingRight = itemView.getPaddingRight();
            paddingBottom = itemView.getPaddingBottom();
        }
    }
}
