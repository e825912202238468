/*
 * Fills list rows with a car series' logo, name, price range and factory name, taking the items
 * and the Context from BaseListAdapter. Each row is inflated once and its child views are cached
 * in a ViewHolder kept as the row's tag, so a recycled row only has its content rewritten.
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
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 车系
 */
public class HotCarAdapter extends BaseListAdapter<SerialSimpleEntity> {
    /**
     * Holder of the row currently being bound, replaced on every getView call.
     */
    private ViewHolder mViewHolder;

    static class ViewHolder {
        ImageView ivCar;// 车系图片
        TextView tvTitle;// 车系名称
        TextView tvPrice;// 车系指导价
        ImageView ivMianShui;
        TextView tvFactory;// 车厂
    }

    public HotCarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.bj__cxk_hot_list_item, null);
            mViewHolder.ivCar = (ImageView) convertView
                    .findViewById(R.id.ivCar);
            mViewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tvPrice);
            mViewHolder.ivMianShui = (ImageView) convertView
                    .findViewById(R.id.ivMianShui);
            mViewHolder.tvFactory = (TextView) convertView
                    .findViewById(R.id.tvFactory);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field below is rewritten on each call: the logo goes to ImageUtils' image loader
        // with the shared PublicConstant.displayImageOptions, the price is Utils.formatPrice of
        // the min and max price, and the factory name is set as given, without the empty check
        // used for the title.
        SerialSimpleEntity serial = getItem(position);
        ImageUtils.getImageLoader().displayImage(serial.getSerialLogo(),
                mViewHolder.ivCar, PublicConstant.displayImageOptions);

        // 车系名称
        if (Utils.isNullOrEmpty(serial.getSerialName())) {
            // When Utils.isNullOrEmpty flags the name, the title is cleared so a recycled row does
            // not keep the previous series' title.
            mViewHolder.tvTitle.setText("");
        } else {
            mViewHolder.tvTitle.setText(serial.getSerialName());
        }
        // 车系价格
        mViewHolder.tvPrice.setText(Utils.formatPrice(serial.getMinPrice(),
                serial.getMaxPrice()));
        // 车厂
        mViewHolder.tvFactory.setText(serial.getFactoryName());

        return convertView;
    }
}
