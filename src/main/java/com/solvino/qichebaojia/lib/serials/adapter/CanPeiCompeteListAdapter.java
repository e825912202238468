/*
 * Binds each CanPeiCompeteEntity to a list row showing a rank cell, the car logo, the serial and
 * car names, a content value with the adapter's unit, a DuiBiButton and a marker for the adapter's
 * own car id. getView inflates a row or reuses one through a ViewHolder kept in the view tag,
 * styles the rank cell by position, then fills the fields from the item. The button's callbacks
 * add the item's car to, or remove it from, the shared DuiBiDataOperate instance. The unit and car
 * id are fixed at construction; the one-argument constructor leaves them as an empty string and 0.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CanPeiCompeteEntity;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiBase;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiButton;
import com.solvino.qichebaojia.lib.utils.Utils;

public class CanPeiCompeteListAdapter extends BaseListAdapter<CanPeiCompeteEntity> {

    /**
     * Holder of the row bound last; each getView call overwrites it, so it is only meaningful
     * inside that call.
     */
    private ViewHolder viewHolder = null;
    /**
     * Compared with each item's car id to show the ivSelf marker; it stays 0 with the one-argument
     * constructor, so an item whose car id is 0 would then get the marker.
     */
    private int carId;

    /**
     * Suffix appended to non-empty content that is not "-"; it starts empty so the one-argument
     * constructor shows content unchanged.
     */
    private String unit = "";

    public CanPeiCompeteListAdapter(Context context) {
        super(context);
    }

    /**
     * 竞品车型参配
     *
     * @param context
     * @param unit
     * @param carId   自己的车型Id
     */

    public CanPeiCompeteListAdapter(Context context, String unit, int carId) {
        super(context);
        this.unit = unit;
        this.carId = carId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its views cached in a holder stored as the tag; a recycled
        // row gets its holder back from that tag instead of searching the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_can_pei_compete_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageLogo = (ImageView) convertView.findViewById(R.id.ivCar);
            viewHolder.tvBrandName = (TextView) convertView.findViewById(R.id.tvBrandName);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.tvCarName = (TextView) convertView.findViewById(R.id.tvCarName);
            viewHolder.btnCompare = (DuiBiButton) convertView.findViewById(R.id.btnCompare);
            viewHolder.tvRanking = (TextView) convertView.findViewById(R.id.tvRanking);
            viewHolder.ivSelf = (ImageView) convertView.findViewById(R.id.ivSelf);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CanPeiCompeteEntity item = getItem(position);

        // The first three positions show a badge drawable with no text, and later ones show the
        // rank number in gray on a transparent background, e.g. position 5 shows "6". Every branch
        // sets text, background, padding and color, because a recycled row keeps the values of the
        // row it showed before.
        if (position == 0) {
            viewHolder.tvRanking.setText("");
            viewHolder.tvRanking.setBackgroundResource(R.drawable.bj__paihang_01);
            viewHolder.tvRanking.setPadding(0, 3, 0, 0);
            viewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_white));
        } else if (position == 1) {
            viewHolder.tvRanking.setText("");
            viewHolder.tvRanking.setBackgroundResource(R.drawable.bj__paihang_02);
            viewHolder.tvRanking.setPadding(0, 3, 0, 0);
            viewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_white));
        } else if (position == 2) {
            viewHolder.tvRanking.setText("");
            viewHolder.tvRanking.setBackgroundResource(R.drawable.bj__paihang_03);
            viewHolder.tvRanking.setPadding(0, 3, 0, 0);
            viewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_white));
        } else {
            viewHolder.tvRanking.setText(String.valueOf(position + 1));
            viewHolder.tvRanking.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            viewHolder.tvRanking.setPadding(0, 0, 0, 0);
            viewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_gray));
        }

        ImageUtils.getImageLoader().displayImage(item.getCarLogo(), viewHolder.imageLogo, PublicConstant.displayImageOptions);
        viewHolder.tvCarName.setText(item.getCarName());
        // Empty content and a lone "-" are shown as they are, with no unit; otherwise a content of
        // "150" with unit "km" becomes "150km".
        if (TextUtils.isEmpty(item.getContent()) || "-".equals(item.getContent().trim())) {
            viewHolder.tvContent.setText(item.getContent());
        } else {
            viewHolder.tvContent.setText(item.getContent() + unit);
        }
        viewHolder.tvBrandName.setText(item.getSerialName());

        // The listener is replaced on every bind so the callbacks use the item now in this row,
        // not the one the recycled view showed earlier.
        viewHolder.btnCompare.setCarId(item.getCarId());
        viewHolder.btnCompare.setOnClickListener(new DuiBiBase.OnDuiBiClickListener() {
            @Override
            public void onAddDuiBi(View view) {
                // The stored label is the serial name and the car name joined by a space, stored
                // with the min price formatted by Utils.formatPrice.
                String price = Utils.formatPrice(item.getMinPrice());
                DuiBiDataOperate.getInstance().addCarId(item.getSerialId(), item.getCarId(), item.getSerialName() + " " + item.getCarName(), price);
            }

            @Override
            public void onRemoveDuiBi(View view) {
                DuiBiDataOperate.getInstance().removeCarId(item.getCarId());
            }
        });

        // The marker is set to GONE, not just left alone, so a recycled row that marked the own
        // car does not keep the marker.
        if (item.getCarId() == carId) {
            viewHolder.ivSelf.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelf.setVisibility(View.GONE);
        }
        return convertView;
    }

    private final class ViewHolder {
        ImageView imageLogo;
        TextView tvBrandName;
        TextView tvContent;
        TextView tvCarName, tvRanking;
        DuiBiButton btnCompare;
        ImageView ivSelf;
    }
}
