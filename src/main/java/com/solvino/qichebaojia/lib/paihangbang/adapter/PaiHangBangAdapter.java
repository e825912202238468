/*
 * Binds ranking series entries into list rows. The ranking type fixed at construction picks the
 * text and colour of the extra line, and it also decides whether a rank number or a recommendation
 * dot is shown. The first three positions show drawable badges instead of a number. For XNY,
 * setRecommendSerial supplies comma-separated ids that are compared with each row's series id to
 * toggle the dot. Until it is called, the list is null and every dot stays hidden.
 */
package com.solvino.qichebaojia.lib.paihangbang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.paihangbang.data.PaiHangType;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PaiHangBangAdapter extends BaseListAdapter<SerialSimpleEntity> {
    /**
     * Holds the row bound most recently. It is reassigned on every getView call, so it only means
     * something inside one call.
     */
    private ViewHolder mViewHolder;
    /**
     * Ids are kept as strings and matched against "" + series id. Tokens are not trimmed, so "12,
     * 34" yields " 34", which never matches id 34.
     */
    private List<String> recommendSerialList;

    /**
     * Field initializers run before the constructor body even though the field is declared below
     * it. A null argument therefore keeps JFZD, and a non-null one replaces it.
     */
    public PaiHangBangAdapter(Context context, PaiHangType paiHangType) {
        super(context);
        if (paiHangType != null) {
            this.paiHangType = paiHangType;
        }
    }

    private PaiHangType paiHangType = PaiHangType.JFZD;

    static class ViewHolder {
        TextView tvXh;// 序号
        ImageView ivCar;// 车标
        TextView tvTitle;// 车系名称
        TextView tvPrice;// 车系价格：最大价格和最小价格
        TextView tvYouDianHao; // 只显示降幅、车系厂商、月关注量
        View vCircle;//绿色圆点
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__paihangbang_list_item,
                    null);
            mViewHolder.tvXh = (TextView) convertView.findViewById(R.id.tvXh);
            mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.tvYouDianHao = (TextView) convertView.findViewById(R.id.tvYouDianHao);
            // vCircle is looked up only for XNY, the only branch below that touches it; for other
            // types it stays null.
            if (paiHangType == PaiHangType.XNY) {
                mViewHolder.vCircle = convertView.findViewById(R.id.vCircle);
            }
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        SerialSimpleEntity serial = getItem(position);

        /* 序号 */
        if (position == 0) {
            // Positions 0 to 2 clear the text and show a badge drawable, with 5 px top padding and
            // wrap-content width. Every other position resets to a transparent background, zero
            // padding, gray text, a 25 dp width and the number position + 1 (position 3 shows
            // "4"). The reset is needed because a recycled view may still carry a badge.
            mViewHolder.tvXh.setText("");
            mViewHolder.tvXh.setBackgroundResource(R.drawable.bj__paihang_01);
            mViewHolder.tvXh.setPadding(0, 5, 0, 0);
            mViewHolder.tvXh.setTextColor(getContext().getResources().getColor(R.color.bj_white));
            mViewHolder.tvXh.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (position == 1) {
            mViewHolder.tvXh.setText("");
            mViewHolder.tvXh.setBackgroundResource(R.drawable.bj__paihang_02);
            mViewHolder.tvXh.setPadding(0, 5, 0, 0);
            mViewHolder.tvXh.setTextColor(getContext().getResources().getColor(R.color.bj_white));
            mViewHolder.tvXh.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (position == 2) {
            mViewHolder.tvXh.setText("");
            mViewHolder.tvXh.setBackgroundResource(R.drawable.bj__paihang_03);
            mViewHolder.tvXh.setPadding(0, 5, 0, 0);
            mViewHolder.tvXh.setTextColor(getContext().getResources().getColor(R.color.bj_white));
            mViewHolder.tvXh.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mViewHolder.tvXh.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            mViewHolder.tvXh.setPadding(0, 0, 0, 0);
            mViewHolder.tvXh.setTextColor(getContext().getResources().getColor(R.color.bj_gray));
            mViewHolder.tvXh.setWidth(DisplayUtils.dip2px(25));
            mViewHolder.tvXh.setText(String.valueOf(position + 1));
        }

        // 车标
        ImageUtils.getImageLoader().displayImage(serial.getSerialLogo(), mViewHolder.ivCar,
                PublicConstant.displayImageOptions);

        // 车系标题
        String title = serial.getSerialName();
        // A null or empty name becomes an empty string instead of being passed to setText.
        mViewHolder.tvTitle.setText(Utils.isNullOrEmpty(title) ? "" : title);
        // 车系价格
        mViewHolder.tvPrice.setText(Utils.formatPrice(serial.getMinPrice(),
                serial.getMaxPrice()));
        // JFZD shows "降" plus the formatted decline in green2. XLZD shows the factory name and
        // GZZD shows "月关注量:" plus the attention count, both in orange. XNY shows the factory name
        // in light gray, hides the rank view completely and toggles the dot.
        if (paiHangType.equals(PaiHangType.JFZD)) {
            // 降幅：显示降价
            mViewHolder.tvYouDianHao.setTextColor(getContext().getResources().getColor(
                    R.color.green2));
            mViewHolder.tvYouDianHao.setText("降" + Utils.formatPrice(serial.getDecline()));
        } else if (paiHangType.equals(PaiHangType.XLZD)) {
            // 销量：显示厂商
            mViewHolder.tvYouDianHao.setTextColor(getContext().getResources().getColor(
                    R.color.bj_orange3));
            mViewHolder.tvYouDianHao.setText(serial.getFactoryName());
        } else if (paiHangType.equals(PaiHangType.GZZD)) {
            // 关注：显示关注量
            mViewHolder.tvYouDianHao.setTextColor(getContext().getResources().getColor(
                    R.color.bj_orange3));
            mViewHolder.tvYouDianHao.setText("月关注量:" + serial.getAttention());
        } else if (paiHangType.equals(PaiHangType.XNY)) {
            // 新能源：显示厂商
            mViewHolder.tvYouDianHao.setTextColor(getContext().getResources().getColor(
                    R.color.bj_light_gray));
            mViewHolder.tvYouDianHao.setText(serial.getFactoryName());

            // 序号不要
            mViewHolder.tvXh.setVisibility(View.GONE);
            // 是否显示推荐标记—绿色圆点
            if (recommendSerialList != null && recommendSerialList.contains("" + serial.getSerialId())) {
                // The series id is turned into a string to match the split tokens. With ids
                // "101,205", only a row whose series id is 205 or 101 shows the dot.
                mViewHolder.vCircle.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.vCircle.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Splits on commas only. A null or empty string stores an empty list, which hides every dot.
     * The rows use the new list the next time they are bound.
     */
    public void setRecommendSerial(String recommendSerialStr) {
        if (!TextUtils.isEmpty(recommendSerialStr)) {
            recommendSerialList = Arrays.asList(recommendSerialStr.split(","));
        } else {
            recommendSerialList = Collections.emptyList();
        }

    }
}
