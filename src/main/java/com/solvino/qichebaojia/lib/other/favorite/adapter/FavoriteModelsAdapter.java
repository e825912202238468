/*
 * Shows saved car models grouped into sections, one per FavoriteGroupEntity. Each section has a
 * header with the series name and a row for each Favorite, holding an image, a title, a price and
 * a compare button. Tapping the compare button adds the model to or removes it from the shared
 * compare singleton. It then sends an "action.duibi.change" broadcast so that other components can
 * refresh.
 */
package com.solvino.qichebaojia.lib.other.favorite.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiBase;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiButton;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.other.favorite.model.FavoriteGroupEntity;

import java.util.List;

/**
 * 已收藏车型适配器
 */
public class FavoriteModelsAdapter extends SectionedBaseAdapter {

    /**
     * One Intent instance is reused for every compare-change broadcast sent by this adapter.
     */
    Intent broadcastIntent;
    Context context;
    private List<FavoriteGroupEntity> list;

    private LayoutInflater inflater;

    public FavoriteModelsAdapter(List<FavoriteGroupEntity> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);

        this.context = context;
        this.broadcastIntent = new Intent("action.duibi.change");
    }

    @Override
    public Favorite getItem(int section, int position) {
        // A null section, or one whose list is null or empty, yields a blank Favorite instead of
        // indexing; a position past a non-empty list still throws.
        if (list.get(section) == null || list.get(section).list == null || list.get(section).list.size() == 0)
            return new Favorite();
        return list.get(section).list.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return list.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Reads the group's list directly, so a null group or list here throws
        // NullPointerException.
        return list.get(section).list.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {
        ViewItemHolder holder;

        // The item is final so the click listener created below can capture it.
        final Favorite item = getItem(section, position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bj__favorite_models_item, null);

            holder = new ViewItemHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivCar);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.dbBtn = (DuiBiButton) convertView.findViewById(R.id.btnCompare);
            convertView.setTag(holder);
        } else {
            holder = (ViewItemHolder) convertView.getTag();
        }

        ImageUtils.getImageLoader().displayImage(item.getImgUrl(), holder.ivIcon, PublicConstant.displayImageOptions);
        holder.tvTitle.setText(item.getSerialName() + " " + (item.getYear() > 0 ? item.getYear() + "款 " : "") + item.getCarName());
        holder.tvPrice.setText(item.getPrice());
        // The car id is set before the listener is attached, so the button works with the model
        // this row currently shows.
        holder.dbBtn.setCarId(item.getCarId());
        // A new listener is attached on every bind, so a recycled row never acts on the model it
        // showed before.
        holder.dbBtn.setOnClickListener(new DuiBiBase.OnDuiBiClickListener() {

            @Override
            public void onRemoveDuiBi(View view) {
                DuiBiDataOperate.getInstance().removeCarId(item.getCarId());
                context.sendBroadcast(broadcastIntent);
            }

            @Override
            public void onAddDuiBi(View view) {
                String price = item.getPrice();
                if (!TextUtils.isEmpty(price)) {
                    // Only the first "万" unit marker is stripped, so "12.5万" is stored as "12.5".
                    price = price.replaceFirst("万", "");
                }
                // The compare entry is keyed by series and car id, with a label of series name
                // plus car name.
                DuiBiDataOperate.getInstance().addCarId(item.getSerialId(), item.getCarId(), item.getSerialName() + " " + item.getCarName(), price);
                context.sendBroadcast(broadcastIntent);
            }
        });

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        ViewHeaderHolder holder;
        FavoriteGroupEntity entity = list.get(section);

        if (convertView == null) {
            holder = new ViewHeaderHolder();
            // Reuses the brand list's header layout, and its group TextView holds the section
            // title.
            convertView = inflater.inflate(R.layout.bj__cxk_activity_brand_all_list_header, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvFixGroup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHeaderHolder) convertView.getTag();
        }

        // Each section header shows its group's series name.
        holder.tvTitle.setText(entity.serialName);

        return convertView;
    }

    static class ViewHeaderHolder {
        TextView tvTitle;
    }

    static class ViewItemHolder {
        ImageView ivIcon;
        TextView tvTitle, tvPrice;
        DuiBiButton dbBtn;
    }

}
