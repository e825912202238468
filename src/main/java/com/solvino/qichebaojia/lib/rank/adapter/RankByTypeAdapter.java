/*
 * Shows car series rankings in a RecyclerView: one row per SerialSimpleEntity, plus one trailing
 * footer row owned by the load-more base class. getItemCount adds one to the list size, and
 * getItemViewType marks position == size as the loading footer. Each row shows a rank badge or
 * number, a logo, a name, a price range and a count line whose label, value and colour depend on
 * type. Row taps and query-button taps are passed on, with the adapter position, to two separate
 * OnItemClickListener callbacks.
 */
package com.solvino.qichebaojia.lib.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜adapter
 */
public class RankByTypeAdapter extends RecyclerViewAutoLoadAdapter {
    /**
     * These codes are the values type takes, matching the rank-type tab positions 0 to 2.
     */
    public static final int CODE_SALES = 0;
    public static final int CODE_ATTENTION = 1;
    public static final int CODE_DECLINE = 2;
    /**
     * Keeps the caller's list instance; swapData and append change that same list, so the caller
     * sees the changes.
     */
    private ArrayList<SerialSimpleEntity> list;
    private LayoutInflater inflater;
    private int type = 0;// 0:销售榜 1:关注榜 2:降价榜
    private int colorBlack40;
    private int colorMediumGreen;
    /**
     * When false, the count line is hidden in every row.
     */
    private boolean isAll = false;

    private AdapterView.OnItemClickListener onQueryClickListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public RankByTypeAdapter(Context context, ArrayList<SerialSimpleEntity> list, int type, RecyclerView recyclerView, boolean isAll) {
        super(recyclerView);
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.type = type;
        // Both colours are resolved once, in the constructor, and reused on every bind.
        colorMediumGreen = context.getResources().getColor(R.color.mcbd_mediumGreen);
        colorBlack40 = context.getResources().getColor(R.color.mcbd_black40);
        this.isAll = isAll;
    }

    /**
     * Clears and refills the held list in place, then redraws everything, footer included.
     */
    public void swapData(List<SerialSimpleEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds the items to the end, then refreshes the whole adapter rather than only the new range.
     */
    public void append(List<SerialSimpleEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list, including the footer position (== size) and
     * -1.
     */
    public SerialSimpleEntity getItemByPostion(int position){
        if(list != null && position >= 0 && position < list.size()){
            return list.get(position);
        }
        else {
            return null;
        }
    }

    public AdapterView.OnItemClickListener getOnQueryClickListener() {
        return onQueryClickListener;
    }

    public void setOnQueryClickListener(AdapterView.OnItemClickListener onQueryClickListener) {
        this.onQueryClickListener = onQueryClickListener;
    }

    public AdapterView.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * A null parent is passed because RecyclerView is not an AdapterView. getAdapterPosition can
     * be RecyclerView.NO_POSITION (-1), and getItemByPostion turns that into null. getItemId
     * yields NO_ID, since neither this adapter nor its base overrides getItemId.
     */
    private void onItemHolderClick(RankViewItemHolder holder) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    private void onQueryClick(RankViewItemHolder holder) {
        if (onQueryClickListener != null) {
            onQueryClickListener.onItemClick(null, holder.tvQuery, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 items, positions 0 to 19 are rows and position 20 is the footer.
        return position == list.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the label used at the next bind; rows already on screen keep the old count text
     * until they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNotLoadMoreViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its layout params.
        View itemView = inflater.inflate(R.layout.bj__view_rank_item, parent, false);
        return new RankViewItemHolder(itemView, this);
    }

    @Override
    protected void onBindNotLoadMoreViewHolder(RecyclerView.ViewHolder holder, int position) {
        SerialSimpleEntity item = list.get(position);
        final RankViewItemHolder rankViewItemHolder = (RankViewItemHolder) holder;
        // 设置排名
        if (position == 0) {
            rankViewItemHolder.tvRank.setText("");// 1
            rankViewItemHolder.tvRank.setBackgroundResource(R.drawable.bj__ic_bestcollection_first);
        } else if (position == 1) {
            rankViewItemHolder.tvRank.setText("");// 2
            rankViewItemHolder.tvRank.setBackgroundResource(R.drawable.bj__ic_bestcollection_second);
        } else if (position == 2) {
            rankViewItemHolder.tvRank.setText("");// 3
            rankViewItemHolder.tvRank.setBackgroundResource(R.drawable.bj__ic_bestcollection_third);
        } else if (position <= 99) {
            rankViewItemHolder.tvRank.setText(position + 1 + "");
            rankViewItemHolder.tvRank.setBackgroundDrawable(null);
        } else {
            rankViewItemHolder.tvRank.setText("");
            rankViewItemHolder.tvRank.setBackgroundDrawable(null);
        }
        ImageLoader.getInstance().displayImage(item.getSerialLogo(),
                rankViewItemHolder.ivLogo, PublicConstant.displayImageOptions);
        rankViewItemHolder.tvName.setText(item.getSerialName());// 名称
        // The formatted range has its "~" separator replaced by "-" before display.
        String formatPrice = Utils.formatPrice(item.getMinPrice(), item.getMaxPrice());
        // When the price is empty the text is cleared, so a reused row does not keep the previous
        // item's price.
        if (!TextUtils.isEmpty(formatPrice)) {
            formatPrice = formatPrice.replace("~", "-");
            rankViewItemHolder.tvPrice.setText(formatPrice);// 指导价
        } else {
            rankViewItemHolder.tvPrice.setText("");
        }

        // 是否显示底部Count信息
        if (isAll == false) {
            rankViewItemHolder.tvCount.setVisibility(View.GONE);
        } else {
            rankViewItemHolder.tvCount.setVisibility(View.VISIBLE);
        }

        // 按榜单类型设置Count信息
        if (type == CODE_SALES) {
            rankViewItemHolder.tvCount.setTextColor(colorBlack40);
            rankViewItemHolder.tvCount.setText("月订单 " + item.getVolume());// 销量
        } else if (type == CODE_ATTENTION) {
            rankViewItemHolder.tvCount.setTextColor(colorBlack40);
            rankViewItemHolder.tvCount.setText("关注度 " + item.getAttention());// 关注度
        } else if (type == CODE_DECLINE) {
            rankViewItemHolder.tvCount.setTextColor(colorMediumGreen);
            rankViewItemHolder.tvCount.setText("最高降 " + Utils.formatPrice(item.getDecline()));// 降价幅度
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one footer row, while a null
        // list shows nothing.
        return this.list == null ? 0 : this.list.size() + 1;
    }

    /**
     * Holds the row views and sends both click kinds back to the owning adapter.
     */
    private static class RankViewItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvRank;// 排名
        public TextView tvName;// 名称
        public TextView tvPrice;// 指导价
        public TextView tvCount;// 月订单，关注度，最高降
        public TextView tvQuery;// 查询
        public ImageView ivLogo;

        private RankByTypeAdapter rankByTypeAdapter;

        public RankViewItemHolder(View itemView, RankByTypeAdapter adapter) {
            super(itemView);
            this.rankByTypeAdapter = adapter;

            // The row and the query button share this listener; onClick tells them apart by view.
            itemView.setOnClickListener(this);
            tvRank = (TextView) itemView.findViewById(R.id.tvRank);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvCount = (TextView) itemView.findViewById(R.id.tvModelCount);
            tvQuery = (TextView) itemView.findViewById(R.id.btnQuery);
            ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            tvQuery.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.equals(itemView)) {
                rankByTypeAdapter.onItemHolderClick(this);
            } else if (v.equals(tvQuery)) {
                rankByTypeAdapter.onQueryClick(this);
            }
        }
    }


}
