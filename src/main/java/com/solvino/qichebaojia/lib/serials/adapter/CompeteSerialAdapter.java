/*
 * Binds each CompeteSerial to a numbered list row with its logo, serial name and a price range.
 * getView reuses rows through a ViewHolder stored in the view tag and colors the number cell by
 * position, with the first three positions each getting their own color and all later ones gray.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.utils.Utils;

public class CompeteSerialAdapter extends BaseListAdapter<CompeteSerial> {

    /**
     * Holder of the row bound last, overwritten by every getView call.
     */
    private ViewHolder mHolder;

    public CompeteSerialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows are inflated and their views cached in the tag; recycled rows read the holder
        // back from it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cx_zongshu_compete_serial_item, null);
            mHolder = new ViewHolder();
            mHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            mHolder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            mHolder.tvFen = (TextView) convertView.findViewById(R.id.tvFen);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CompeteSerial item = getItem(position);
        ImageUtils.getImageLoader().displayImage(item.getLogoUrl(), mHolder.ivLogo, PublicConstant.displayImageOptions);
        mHolder.tvName.setText(item.getSerialName());
        // The shown number is one-based, so position 0 reads "1".
        mHolder.tvNum.setText(String.valueOf(position + 1));

        // The background is set in every branch so a recycled row loses the color of its previous
        // position.
        if (position == 0) {
            mHolder.tvNum.setBackgroundColor(Color.parseColor("#FF4400"));
        } else if (position == 1) {
            mHolder.tvNum.setBackgroundColor(Color.parseColor("#FF8A00"));
        } else if (position == 2) {
            mHolder.tvNum.setBackgroundColor(Color.parseColor("#FFB400"));
        } else {
            mHolder.tvNum.setBackgroundColor(Color.parseColor("#B5B5B5"));
        }

        // The min and max prices are passed together to Utils.formatPrice, whose result fills
        // tvScore.
        mHolder.tvScore.setText(Utils.formatPrice(item.getMinPrice(), item.getMaxPrice()));

        return convertView;
    }

    static final class ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvNum;
        TextView tvFen;
        TextView tvScore;
    }
}
