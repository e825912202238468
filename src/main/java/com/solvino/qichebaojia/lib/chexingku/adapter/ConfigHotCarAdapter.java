/*
 * Binds each ConfigHotCarEntity to a row showing the series name, a price range built from min and
 * max price by Utils.formatPrice, and a level name. The logo is loaded from its URL through the
 * shared image loader with the app-wide display options. A holder stored in the view's tag lets
 * recycled rows skip findViewById.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.ConfigHotCarEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 全部配置的热门车型
 */
public class ConfigHotCarAdapter extends BaseListAdapter<ConfigHotCarEntity> {
    public ConfigHotCarAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        ImageView ivCar;
        TextView tvSerialName;
        TextView tvPrice;
        TextView tvLevel;
    }

    private ViewHolder mViewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflated with a null parent, so attributes on the layout's root that depend on a
            // parent are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_configuration_item, null);
            mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ConfigHotCarEntity item = getItem(position);

        // A null or empty name is set to "" explicitly, so a recycled row does not keep the
        // previous series name.
        if (Utils.isNullOrEmpty(item.getSerialName())) {
            mViewHolder.tvSerialName.setText("");
        } else {
            mViewHolder.tvSerialName.setText(item.getSerialName());
        }
        mViewHolder.tvPrice.setText(Utils.formatPrice(item.getMinPrice(), item.getMaxPrice()));
        // The logo is loaded by URL into the recycled ImageView on every bind.
        ImageUtils.getImageLoader().displayImage(item.getSerialLogo(), mViewHolder.ivCar, PublicConstant.displayImageOptions);
        mViewHolder.tvLevel.setText(item.getLevelName());
        return convertView;
    }
}
