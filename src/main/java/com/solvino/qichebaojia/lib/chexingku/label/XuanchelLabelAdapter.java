/*
 * Turns car series entries into list rows showing a logo, the series name, a price range and a
 * level. The list object belongs to the caller, so count and items are read from it on each call,
 * and changes appear after notifyDataSetChanged. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag and refills every field on each bind.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.LabelSerialEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

public class XuanchelLabelAdapter extends BaseAdapter {

    private List<LabelSerialEntity> list;
    private LayoutInflater inflater;


    public XuanchelLabelAdapter(List<LabelSerialEntity> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the shared list, so rows the fragment appends show up once it notifies
        // the adapter.
        return list.size();
    }

    @Override
    public LabelSerialEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change if items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LabelSerialEntity entity = getItem(position);
        // A null convertView means no recycled row is available. Inflating with the parent but
        // without attaching gives the row correct layout params.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bj__xuanche_label_detail_list_item, parent, false);
            holder = new ViewHolder();
            holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            holder.tvSerial = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            // Storing the holder in the tag avoids repeating the findViewById lookups when the row
            // is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvSerial.setText(entity.getSerialName());
        // Min and max price are converted with Float.valueOf before Utils.formatPrice builds the
        // range text.
        holder.tvPrice.setText(Utils.formatPrice(Float.valueOf(entity.getMinPrice()), Float.valueOf(entity.getMaxPrice())));
        holder.tvLevel.setText(entity.getLevelName());
        // The logo is requested on every bind, so a recycled row's ImageView shows the current
        // entry's image, not the previous one.
        ImageUtils.getImageLoader().displayImage(entity.getSerialLogo(), holder.ivCar, PublicConstant.displayImageOptions);
        return convertView;
    }

    /**
     * Holds one row's child views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        ImageView ivCar;
        TextView tvSerial;
        TextView tvPrice;
        TextView tvLevel;
    }
}
