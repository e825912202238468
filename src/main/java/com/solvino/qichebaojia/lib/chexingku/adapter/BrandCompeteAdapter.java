/*
 * Renders a ranked list of brands from the base list adapter's items. Each row shows a rank
 * number, name, logo, country and heat value, and rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandCompeteEntity;
import com.solvino.qichebaojia.lib.utils.PictureUtil;

public class BrandCompeteAdapter extends BaseListAdapter<BrandCompeteEntity> {


    public BrandCompeteAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_brand_compete_list_item, null);
            holder.tvXh = (TextView) convertView.findViewById(R.id.tvXh);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.logo);
            holder.tvSerial = (TextView) convertView.findViewById(R.id.serial);
            holder.tvCompeteHeat = (TextView) convertView.findViewById(R.id.tvCompeteHeat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrandCompeteEntity item = getItem(position);

        // The rank is position plus one, so the first item shows "1".
        holder.tvXh.setText((position + 1) + "");

        // The top three ranks each get their own color, and rank four and below share gray. The
        // color is set on every bind, so a recycled view never keeps an earlier row's color.
        if (position == 0) {
            holder.tvXh.setTextColor(getContext().getResources().getColor(R.color.main_color));
        } else if (position == 1) {
            holder.tvXh.setTextColor(getContext().getResources().getColor(R.color.bj_orange));
        } else if (position == 2) {
            holder.tvXh.setTextColor(getContext().getResources().getColor(R.color.bj_orange2));
        } else {
            holder.tvXh.setTextColor(getContext().getResources().getColor(R.color.bj_gray));
        }


        holder.tvTitle.setText(item.getBrandName());

        PictureUtil.getInstance().loaderFromAssetsOrUrl(item.getBrandLogo(),holder.ivLogo);

        // The tvSerial view shows the brand's country.
        holder.tvSerial.setText(item.getCountry());
        // Heat is shown with a degree Celsius sign appended, so 85 becomes "85℃".
        holder.tvCompeteHeat.setText(item.getHeat() + "℃");
        return convertView;
    }

    static class ViewHolder {
        TextView tvXh;
        TextView tvTitle;
        ImageView ivLogo;
        TextView tvSerial;
        TextView tvCompeteHeat;
    }
}
