/*
 * Binds recommended series into list rows that show a car picture, series name, price range and
 * factory name. getView inflates a row once and caches its child views in the tag. On every call
 * it rebinds all four views from the SerialEntity at that position, loading the picture from a
 * resized URL through the image view itself.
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

public class TailoredRecommendSerialAdapter extends BaseListAdapter<SerialEntity> {


    public TailoredRecommendSerialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__tailored_recommend_serial_list_item, null);
            viewHolder.ivCar = (CallalinImageView) convertView.findViewById(R.id.ivCar);
            viewHolder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvFactoryName = (TextView) convertView.findViewById(R.id.tvFactoryName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All four views are set on every bind, so a recycled row keeps nothing from the series it
        // showed before.
        SerialEntity serialEntity = getItem(position);
        // The picture URL goes through PictureUtil with the same size argument the other series
        // adapters use, and is then loaded.
        String url = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        viewHolder.ivCar.loadNetWorkImage(url, R.drawable.bitauto__img_02);
        viewHolder.tvSerialName.setText(serialEntity.getCsShowName());
        viewHolder.tvPrice.setText(Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));
        viewHolder.tvFactoryName.setText(serialEntity.getCBName());

        return convertView;
    }

    static class ViewHolder {
        CallalinImageView ivCar;
        TextView tvSerialName;
        TextView tvPrice;
        TextView tvFactoryName;
    }
}
