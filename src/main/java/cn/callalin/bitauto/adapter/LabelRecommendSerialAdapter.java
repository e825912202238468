/*
 * Shows recommended series for a label, each with a resized picture, name and formatted price
 * range. It has no click handling and no shared holder field.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

public class LabelRecommendSerialAdapter extends BaseListAdapter<SerialEntity> {

    public LabelRecommendSerialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Kept local to the call, so no holder state lives between getView calls.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__label_recommend_serial_list_item, null);
            holder.ivCar = (CallalinImageView) convertView.findViewById(R.id.ivCar);
            holder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SerialEntity item = getItem(position);
        // The URL is rewritten with size argument 3, the same as in HistoryAdapter, and loaded
        // with the bitauto__img_02 drawable.
        String url = PictureUtil.changeImageUrlSize(item.getCsPic(), 3);
        holder.ivCar.loadNetWorkImage(url, R.drawable.bitauto__img_02);
        holder.tvSerialName.setText(item.getCsShowName());
        // The min and max prices are joined by the shared Utils.formatPrice, the same as in both
        // competing-series adapters.
        holder.tvPrice.setText(Utils.formatPrice(item.getMinPrice(), item.getMaxPrice()));
        return convertView;
    }

    static class ViewHolder {
        CallalinImageView ivCar;
        TextView tvSerialName;
        TextView tvPrice;
    }

}
