/*
 * Binds series entries into rows of a second-level ranking list. Each row shows its 1-based rank,
 * logo, name, price range and level name, plus a decline line for JFZD. The rank is always drawn
 * as text; the first three positions get fixed ARGB colours and the rest a light gray resource.
 * The type is fixed at construction and defaults to JFZD.
 */
package com.solvino.qichebaojia.lib.paihangbang.adapter;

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
import com.solvino.qichebaojia.lib.paihangbang.data.PaiHangType;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 车系分类，二级列表的数据展示
 */
public class PaiHangBangDetailCarAdapter extends BaseListAdapter<SerialSimpleEntity> {
    /**
     * Reassigned on every getView call, either freshly built or taken from the recycled view's
     * tag.
     */
    private ViewHolder mViewHolder;

    public PaiHangBangDetailCarAdapter(Context context, PaiHangType paiHangType) {
        super(context);
        if (paiHangType != null) {
            this.paiHangType = paiHangType;
        }
    }

    /**
     * This runs before the constructor body, so a non-null constructor argument overrides the
     * default.
     */
    private PaiHangType paiHangType = PaiHangType.JFZD;

    static class ViewHolder {
        TextView tvXh;// 排行序号
        ImageView ivCar;// 车系logo
        TextView tvTitle;// 车系名称
        TextView tvPrice;// 车系价格：最大价格和最小价格
        /**
         * 降价（只在降价榜出现）显示降价幅度 车系 <br>
         销量（只在销量榜出现）不显示 <br>
         关注（只在关注榜出现）不显示
         */
        TextView tvExtraInfo; // 只显示降幅
        TextView tvCarInfo; // 车系等级、定级名称
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.bj__paihangbang_detail_car_item, null);
            mViewHolder.tvXh = (TextView) convertView.findViewById(R.id.tvXh);
            mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.tvCarInfo = (TextView) convertView.findViewById(R.id.tvCarInfo);
            mViewHolder.tvExtraInfo = (TextView) convertView.findViewById(R.id.tvExtraInfo);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        SerialSimpleEntity serial = getItem(position);

        // 排行序号
        mViewHolder.tvXh.setText(String.valueOf(position + 1));
        // 前三名自定义颜色
        if (position == 0) {
            // Every branch sets the same 10 px bottom padding; only the colour differs. Positions
            // 1 and 2 share a colour, and the else branch resets the colour so a recycled
            // top-three view does not keep it.
            mViewHolder.tvXh.setPadding(0, 0, 0, 10);
            mViewHolder.tvXh.setTextColor(0xfffe3f3f);
        } else if (position == 1) {
            mViewHolder.tvXh.setPadding(0, 0, 0, 10);
            mViewHolder.tvXh.setTextColor(0xffff9500);
        } else if (position == 2) {
            mViewHolder.tvXh.setPadding(0, 0, 0, 10);
            mViewHolder.tvXh.setTextColor(0xffff9500);
        }else{
            mViewHolder.tvXh.setPadding(0, 0, 0, 10);
            mViewHolder.tvXh.setTextColor(getContext().getResources().getColor(
                    R.color.bj_light_gray_7));
        }

        // 车系logo
        ImageUtils.getImageLoader().displayImage(serial.getSerialLogo(), mViewHolder.ivCar,
                PublicConstant.displayImageOptions);

        // 车系标题
        String title = serial.getSerialName();
        // A null or empty name is shown as an empty string.
        mViewHolder.tvTitle.setText(Utils.isNullOrEmpty(title) ? "" : title);
        // 车系价格
        mViewHolder.tvPrice.setText(Utils.formatPrice(serial.getMinPrice(),
                serial.getMaxPrice()));
        // 额外信息
        if (paiHangType.equals(PaiHangType.JFZD)) {
            // 降幅：显示降价
            mViewHolder.tvExtraInfo.setVisibility(View.VISIBLE);
            // Decline is formatted by Utils.formatPrice and prefixed with "降". XLZD and GZZD hide
            // this line completely; other types do not change its visibility.
            mViewHolder.tvExtraInfo.setText("降" + Utils.formatPrice(serial.getDecline()));
        } else if (paiHangType.equals(PaiHangType.XLZD)) {
            // 销量：不显示
            mViewHolder.tvExtraInfo.setVisibility(View.GONE);
        } else if (paiHangType.equals(PaiHangType.GZZD)) {
            // 关注：不显示
            mViewHolder.tvExtraInfo.setVisibility(View.GONE);
        }

        // 车系定级名称
        mViewHolder.tvCarInfo.setText(serial.getLevelName());

        return convertView;
    }
}
