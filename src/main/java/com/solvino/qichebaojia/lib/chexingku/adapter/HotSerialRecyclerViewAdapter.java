/*
 * Shows a brand's car series as a row of fixed-width cells, each with an image loaded through
 * PictureUtil and a name, using the same item layout as the hot-brand adapter. Each bind tags the
 * cell with its position and attaches one shared click listener. That listener maps the tag back
 * to the entity in the current list and forwards it to the registered OnItemClickListener.
 * shuffleAndNotify shuffles the list the constructor received in place, then redraws every cell.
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
 * 品牌下的车系
 */
public class HotSerialRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Screen width captured at construction and used for every cell's width.
     */
    private int screenWidth;

    public interface OnItemClickListener{
        void onItemClick(int pos , HotSerialBrandResultEntity hostSerialEntity);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener onItemClickListener;

    private LayoutInflater inflater;
    List<HotSerialBrandResultEntity> hostSerialList;


    public HotSerialRecyclerViewAdapter(List<HotSerialBrandResultEntity> hostSerialList, Context context) {
        this.hostSerialList = hostSerialList;
        inflater = LayoutInflater.from(context);
        screenWidth = Utils.getScreenWidth(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bj__cxk_index_hot_car_item, parent, false);
        // Anonymous subclass only because RecyclerView.ViewHolder is abstract; the children are
        // found again on each bind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        ImageView  ivHotCar = (ImageView) itemView.findViewById(R.id.ivHotCar);
        TextView tvHotCar = (TextView)itemView.findViewById(R.id.tvHotCar);
        HotSerialBrandResultEntity hostSerialEntity = hostSerialList.get(position);
        // A null entry leaves the recycled cell's previous image and name in place.
        if (hostSerialEntity != null){

            PictureUtil.getInstance().loaderFromAssetsOrUrl(hostSerialEntity.getImgUrl(),ivHotCar);
            tvHotCar.setText(hostSerialEntity.getName());
        }

        ViewGroup.LayoutParams lp;
        if (holder.itemView.getLayoutParams() == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = holder.itemView.getLayoutParams();
        }
        // Cells are 22.5% of the screen width, e.g. 1080 px gives 243 px, slightly wider than the
        // 20% brand cells.
        lp.width = (int) (this.screenWidth * 0.225f);

        holder.itemView.setLayoutParams(lp);

        holder.itemView.setTag(position);
        // The same listener instance serves every cell; only the tag tells the cells apart.
        holder.itemView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = -1;
            if (v.getTag() != null) {
                position = (int) v.getTag();
            }
            // Ignores clicks when no listener is registered or the view carried no position tag.
            if (onItemClickListener != null && position >= 0){
                HotSerialBrandResultEntity hostSerialEntity = hostSerialList.get(position);
                onItemClickListener.onItemClick(position,hostSerialEntity);
            }
        }
    };


    @Override
    public int getItemCount() {
        return hostSerialList.size();
    }



    /**
     * Every cell is rebound after shuffling, so the tags pick up the new positions.
     */
    public void shuffleAndNotify(){
        Collections.shuffle(hostSerialList);
        notifyDataSetChanged();
    }




}
