/*
 * Binds a list of SerialEntity rows, some carrying an advert handler, into recommendation cards
 * with a logo, a name and an optional advert label, and reports taps through OnItemClickListener.
 * setData supplies the list and onCreateViewHolder inflates a card whose child views
 * DailyRecommendViewHolder looks up once. onBindViewHolder then picks the ad path or the serial
 * path for each row. The listener field is read at tap time, so it may be set before or after rows
 * are bound.
 */
package cn.callalin.bitauto.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.view.BitautoImageView;

import java.util.List;

public class DailyRecommendAdapter extends RecyclerView.Adapter<DailyRecommendAdapter.DailyRecommendViewHolder> {

    private Context context;
    /**
     * May be null until setData is called; getItemCount then reports 0, so no row is bound.
     */
    private List<SerialEntity> data;
    /**
     * Package-private and read inside the click handlers when a tap happens; while it is null,
     * taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    public DailyRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DailyRecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.bitauto__daily_recommend_list_item, viewGroup, false);
        return new DailyRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyRecommendViewHolder holder, int i) {
        // This works because RecyclerView only binds positions below getItemCount, which is
        // data.size(). The list is read live, not copied.
        final SerialEntity entity = data.get(i);

        // A row with an AdItemHandler is drawn from its ad item, not from the entity's own picture
        // and name.
        if (entity.getAdItemHandler() != null) {

            final AdItemHandler adItemHandler = entity.getAdItemHandler();
            adItemHandler.fireViewStatisticAndMark();

            ImageUtils.getImageLoader().displayImage(adItemHandler.getAdItem().getImageUrl(), holder.ivLogo, Constant.displayImageOptions);
            holder.tvName.setText(adItemHandler.getAdTitle());
            // Ad rows never show the advert label. INVISIBLE keeps the label's space so card
            // layouts stay aligned.
            holder.tvAdvert.setVisibility(View.INVISIBLE);


            // A new listener is set on every bind, replacing the one left from whatever row this
            // recycled holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickAd(adItemHandler);
                    }
                }
            });

        } else {
            ImageUtils.getImageLoader().displayImage(entity.getCsPic(), holder.ivLogo, Constant.displayImageOptions);
            holder.tvName.setText(entity.getCsShowName());

            // Every branch sets the label's visibility because a recycled holder may still carry
            // the state of an earlier row. The label shows only when advertUrl is non-empty and
            // isShowAdvertType is true; a URL with isShowAdvertType false still hides it.
            if (StringUtils.isEmpty(entity.getAdvertUrl())) {
                holder.tvAdvert.setVisibility(View.INVISIBLE);
            } else {
                if (entity.isShowAdvertType()) {
                    holder.tvAdvert.setVisibility(View.VISIBLE);
                    holder.tvAdvert.setText(entity.getAdvertType());
                } else {
                    holder.tvAdvert.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // An entity with an advertUrl is reported as an ad by its show name and
                        // URL. Without one, it is reported as a plain serial.
                        if (StringUtils.isNotEmpty(entity.getAdvertUrl())) {
                            onItemClickListener.onItemClickAd(entity.getCsShowName(), entity.getAdvertUrl());
                        } else {
                            onItemClickListener.onItemClickSerial(entity);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    /**
     * Only keeps the reference. Rows already on screen change when RecyclerView next binds them,
     * for example after a notify call.
     */
    public void setData(List<SerialEntity> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Tap callback with three cases. Ad rows are reported by handler, serial rows with an advert
     * URL by name and URL, and all other serial rows by entity.
     */
    public interface OnItemClickListener {

        void onItemClickAd(String title, String url);

        void onItemClickAd(AdItemHandler adItemHandler);

        void onItemClickSerial(SerialEntity serialEntity);
    }

    public static class DailyRecommendViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        BitautoImageView ivLogo;
        TextView tvName;
        TextView tvAdvert;

        public DailyRecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivLogo = (BitautoImageView) itemView.findViewById(R.id.ivLogo);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAdvert = (TextView) itemView.findViewById(R.id.tvAdvert);
        }
    }
}
