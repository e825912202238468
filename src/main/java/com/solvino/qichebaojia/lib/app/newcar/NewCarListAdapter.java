/*
 * Binds new-car entries into list rows. Entries with listed status 2 show the serial's name, a
 * price range in the price color and the serial image. All other entries show the serial name, the
 * article title in gray and the article image. Every non-null row also shows the upgrade type and
 * listed time, and the divider is hidden under the last row.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialNewCarEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class NewCarListAdapter extends SimpleBaseAdapter<SerialNewCarEntity> {

    public NewCarListAdapter(Context context, List<SerialNewCarEntity> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__new_car_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tvTitle = holder.getView(R.id.tv_new_car_list_item_title);
        TextView tvPrice = holder.getView(R.id.tv_new_car_list_item_price);
        TextView tvTips = holder.getView(R.id.tv_new_car_list_item_tips);
        TextView tvTime = holder.getView(R.id.tv_new_car_list_item_time);
        ImageView ivImage = convertView.findViewById(R.id.iv_new_car_list_item_image);
        View vDivider = convertView.findViewById(R.id.v_new_car_list_divider);

        SerialNewCarEntity entity = getItem(position);
        // A null entry leaves the recycled row's previous content in place.
        if (entity != null) {
            // 2: already on the market
            if (2 == entity.getListedStatus()) {
                SerialEntity serialEntity = entity.getSerial();
                // Without a serial, the title, price and image keep whatever the recycled row
                // showed before.
                if (serialEntity != null) {
                    tvTitle.setText(serialEntity.getName());
                    long minPrice = serialEntity.getMinPrice();
                    long maxPrice = serialEntity.getMaxPrice();
                    // The color is set on every bind because a recycled row may still carry the
                    // gray set by the other branch.
                    tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.mcbd__price));
                    tvPrice.setText(McbdUtils.formatPriceWithW(minPrice, maxPrice));
                    ImageUtils.displayImage(ivImage, serialEntity.getImageUrl(), ImageUtils.DEFAULT_PLACEHOLDER);
                }
            } else {
                tvTitle.setText(entity.getSerialName());
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.mcbd__deep_gray));
                tvPrice.setText(entity.getArticleTitle());
                ImageUtils.displayImage(ivImage, entity.getArticleImgUrl(), ImageUtils.DEFAULT_PLACEHOLDER);
            }
            tvTips.setText(entity.getUpgradeType());
            tvTime.setText(entity.getListedTime());
            // The divider is reset to visible first, so a row recycled from the last position gets
            // its divider back.
            vDivider.setVisibility(View.VISIBLE);
            // For example, with five entries only position 4 hides its divider.
            if (position == McbdUtils.size(getData()) - 1) {
                vDivider.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
