/*
 * Binds hot brands into a RecyclerView of fixed-width cells, each showing a logo loaded through
 * PictureUtil and the brand name. Every bound cell is tagged with its adapter position and shares
 * one click listener. That listener reads the tag back, looks the entity up in the current list
 * and forwards both to the registered OnItemClickListener. The list is held by reference, so
 * shuffleAndNotify reorders the caller's list too.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.utils.PictureUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.Collections;
import java.util.List;

/**
 * 热门品牌
 */
public class HotBrandRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Screen width read once in the constructor; every cell width is derived from it.
     */
    private int screenWidth;

    public interface OnItemClickListener{
        void onItemClick(int pos , HotSerialBrandResultEntity hotSerialBrandResultEntity);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener onItemClickListener;

    private LayoutInflater inflater;
    List<HotSerialBrandResultEntity> hostBrandList;


    public HotBrandRecyclerViewAdapter(List<HotSerialBrandResultEntity> hostBrandList, Context context) {
        this.hostBrandList = hostBrandList;
        inflater = LayoutInflater.from(context);
        screenWidth = Utils.getScreenWidth(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bj__cxk_index_hot_car_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass just wraps the
        // inflated view; the child views are looked up again on each bind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        ImageView  ivHotCar = (ImageView) itemView.findViewById(R.id.ivHotCar);
        TextView  tvHotCar = (TextView)itemView.findViewById(R.id.tvHotCar);
        HotSerialBrandResultEntity hostBrandEntity = hostBrandList.get(position);
        // A null entry skips both updates, so a recycled cell keeps the image and name it last
        // showed.
        if (hostBrandEntity != null){

            PictureUtil.getInstance().loaderFromAssetsOrUrl(hostBrandEntity.getImgUrl(),ivHotCar);
            tvHotCar.setText(hostBrandEntity.getName());
        }

        ViewGroup.LayoutParams lp;
        if (holder.itemView.getLayoutParams() == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = holder.itemView.getLayoutParams();
        }
        // Each cell takes a fifth of the screen width whatever width the layout set, e.g. 1080 px
        // gives 216 px, so five cells span the screen.
        lp.width = (int) (this.screenWidth * 0.2f);
        holder.itemView.setLayoutParams(lp);

        // The position stored here is what onClick reads; it is refreshed on every bind, so it
        // follows the cell after recycling.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // -1 marks an untagged view, which the check below ignores.
            int position = -1;
            if (v.getTag() != null) {
                position = (int) v.getTag();
            }
            if (onItemClickListener != null && position >= 0){
                HotSerialBrandResultEntity hotSerialBrandResultEntity = hostBrandList.get(position);
                onItemClickListener.onItemClick(position,hotSerialBrandResultEntity);
            }
        }
    };

    @Override
    public int getItemCount() {
        return hostBrandList.size();
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged.
     */
    public void setData(List<HotSerialBrandResultEntity> hostBrandList) {
        this.hostBrandList = hostBrandList;
    }

    public void shuffleAndNotify(){
        Collections.shuffle(hostBrandList);
        notifyDataSetChanged();
    }


}
