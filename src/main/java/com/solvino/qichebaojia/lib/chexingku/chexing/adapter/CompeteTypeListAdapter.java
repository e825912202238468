/*
 * Shows a flat list of CompeteTypeEntity items, each with a car logo image, car name, series name
 * and a price range. The items and the context come from BaseListAdapter, which getView reads
 * through getItem and getContext. Rows are inflated once and then rebound through a ViewHolder
 * kept in the view's tag.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.adapter;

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
import com.solvino.qichebaojia.lib.api.data.CompeteTypeEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

public class CompeteTypeListAdapter extends BaseListAdapter<CompeteTypeEntity> {
    /**
     * Holds the holder of the row bound last; each getView call replaces it.
     */
    private ViewHolder viewHolder = null;

    public CompeteTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row builds and tags its holder; a recycled row reuses the tagged holder, so only
        // the data needs rebinding.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.bj__cxk_compete_brand_type_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageLogo = (ImageView) convertView.findViewById(R.id.ivCar);
            viewHolder.brandName = (TextView) convertView.findViewById(R.id.tvBrandName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.carName = (TextView) convertView.findViewById(R.id.tvCarName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CompeteTypeEntity entity = getItem(position);
        // The logo loads through the shared image loader with the app-wide display options, so a
        // recycled row's ImageView is handed the new URL on each bind.
        ImageUtils.getImageLoader().displayImage(entity.getCarLogo(), viewHolder.imageLogo,
                PublicConstant.displayImageOptions);
        viewHolder.carName.setText(entity.getCarName());
        // The minimum and maximum prices are passed together to Utils.formatPrice, which builds
        // the single price string shown.
        viewHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice()));
        viewHolder.brandName.setText(entity.getSerialName());
        return convertView;
    }

    private final class ViewHolder {
        ImageView imageLogo;
        TextView brandName;
        TextView tvPrice;
        TextView carName;
    }
}
