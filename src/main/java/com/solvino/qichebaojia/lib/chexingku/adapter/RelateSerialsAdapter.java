/*
 * Fills a plain list with related car series. Each row shows a logo, a level, a price range and a
 * series name from a RelateSerials item. Each row view keeps its ViewHolder as its tag so it can
 * be reused.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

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
import com.solvino.qichebaojia.lib.api.data.RelateSerials;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

public class RelateSerialsAdapter extends BaseListAdapter<RelateSerials> {
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row last
     * bound.
     */
    private ViewHolder viewHolder = null;

    public RelateSerialsAdapter(Context context, List<RelateSerials> relateSerialsList) {
        super(context);
        setData(relateSerialsList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is created only when no recycled view is given; its child views are looked
            // up once and stored in the holder.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__relate_serials_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageLogo = ((ImageView) convertView.findViewById(R.id.ivCar));
            viewHolder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RelateSerials item = getItem(position);

        // The logo loads asynchronously with the shared display options from PublicConstant.
        ImageUtils.getImageLoader().displayImage(item.getSerialLogo(),viewHolder.imageLogo, PublicConstant.displayImageOptions);
        viewHolder.tvLevel.setText(item.getSerialLevel());
        // Utils.formatPrice turns the series' minimum and maximum prices into a single price
        // string.
        viewHolder.tvPrice.setText(Utils.formatPrice(item.getMinPrice(), item.getMaxPrice()));
        viewHolder.tvSerialName.setText(item.getSerialName());

        return convertView;
    }

    private final class ViewHolder {
        ImageView imageLogo;
        TextView tvLevel;
        TextView tvPrice;
        TextView tvSerialName;
    }
}
