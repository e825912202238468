/*
 * Fills each row of a ranking list of SerialFuelEntity items with a rank badge, logo, name, price
 * range, a consumption value with its unit, and a marker on the row whose serial id matches the
 * one given at construction. getView inflates a row once, caches its child views in a ViewHolder
 * stored as the view tag, and then rebinds every field on each call so that recycled rows carry no
 * stale content. The consumption text and unit come from static helpers on
 * SerialOilConsumptionFragment, which receive the entity converted to a fastjson JSONObject.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SerialFuelEntity;
import com.solvino.qichebaojia.lib.serials.SerialOilConsumptionFragment;
import com.solvino.qichebaojia.lib.utils.Utils;

public class YouDianHaoPaiHangAdapter extends BaseListAdapter<SerialFuelEntity> {
    /**
     * Holder for the row currently being bound. It is reassigned on every getView call, so it
     * points at the right row only during that call.
     */
    private ViewHolder mViewHolder;
    /**
     * Serial id compared with each entity's id to decide whether the ivSelf marker shows.
     */
    private int serialId;

    public YouDianHaoPaiHangAdapter(Context context, int serialId) {
        super(context);
        this.serialId = serialId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cx_you_dian_hao_pai_hang_list_item, null);

            mViewHolder.tvXh = (TextView) convertView.findViewById(R.id.tvXh);
            mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.tvYouDianHao = (TextView) convertView.findViewById(R.id.tvYouDianHao);
            mViewHolder.tvYouDianHaoUnit = (TextView) convertView.findViewById(R.id.tvYouDianHaoUnit);
            mViewHolder.ivSelf = (ImageView) convertView.findViewById(R.id.ivSelf);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        SerialFuelEntity entity = getItem(position);
        // The first three positions use their own badge drawables with empty text and a 5-pixel
        // top padding. Every other row uses the generic badge with its 1-based rank, so position 7
        // shows "8". Each branch sets text, background and padding, so a recycled row never keeps
        // a previous rank's look.
        if (position == 0) {
            mViewHolder.tvXh.setText("");
            mViewHolder.tvXh.setBackgroundResource(R.drawable.bj__paihang_01);
            mViewHolder.tvXh.setPadding(0, 5, 0, 0);
        } else if (position == 1) {
            mViewHolder.tvXh.setText("");
            mViewHolder.tvXh.setBackgroundResource(R.drawable.bj__paihang_02);
            mViewHolder.tvXh.setPadding(0, 5, 0, 0);
        } else if (position == 2) {
            mViewHolder.tvXh.setText("");
            mViewHolder.tvXh.setBackgroundResource(R.drawable.bj__paihang_03);
            mViewHolder.tvXh.setPadding(0, 5, 0, 0);
        } else {
            mViewHolder.tvXh.setBackgroundResource(R.drawable.bj__paihang_n);
            mViewHolder.tvXh.setPadding(0, 0, 0, 0);
            mViewHolder.tvXh.setText(String.valueOf((position + 1)));
        }

        ImageUtils.getImageLoader().displayImage(entity.getLogo(), mViewHolder.ivCar, PublicConstant.displayImageOptions);
        String title = entity.getSerialName();
        // A null or empty name shows as empty text rather than the title left over from a previous
        // row.
        if (Utils.isNullOrEmpty(title)) {
            mViewHolder.tvTitle.setText("");
        } else {
            mViewHolder.tvTitle.setText(title);
        }

        mViewHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice()));

        boolean isElectric = entity.isElectric();
        // The placeholder string is passed in as the default and then compared with the result, so
        // it also serves as the no-value signal. If it changes here, the comparison below must
        // change with it.
        String youDianHao = SerialOilConsumptionFragment.getYouDianHaoValue(isElectric, (JSONObject) JSON.toJSON(entity), "暂无数据");
        if ("暂无数据".equalsIgnoreCase(youDianHao)) {
            // When there is no value, the number view is hidden and the placeholder text is shown
            // in the unit view instead.
            mViewHolder.tvYouDianHao.setVisibility(View.GONE);
            mViewHolder.tvYouDianHaoUnit.setText("暂无数据");
        } else {
            mViewHolder.tvYouDianHao.setVisibility(View.VISIBLE);
            // The prefix and the unit both follow the entity's electric flag.
            String youDianHaoStr = isElectric ? "电耗：" : "油耗：";
            mViewHolder.tvYouDianHao.setText(youDianHaoStr + youDianHao);
            mViewHolder.tvYouDianHaoUnit.setText(SerialOilConsumptionFragment.getYouDianHaoUnit2(isElectric));
        }

        // Both branches set visibility, because a recycled row may have shown the marker before.
        if (entity.getSerialId() == serialId){
            mViewHolder.ivSelf.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.ivSelf.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvXh;
        ImageView ivCar;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvYouDianHao;
        TextView tvYouDianHaoUnit;
        ImageView ivSelf;
    }


}
