/*
 * Fills a plain list with related brands, one row per RelateBrandsEntity showing the brand name
 * and a logo loaded from its URL. Each row view is reused through the tag that holds its
 * ViewHolder.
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

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.RelateBrandsEntity;

import java.util.List;

public class RelateBrandsAdapter extends BaseListAdapter<RelateBrandsEntity> {
    /**
     * Holds only the holder of the row last bound; getView reassigns it on every call.
     */
    private ViewHolder viewHolder;

    public RelateBrandsAdapter(Context context, List<RelateBrandsEntity> relateBrandsEntityList) {
        super(context);
        // The list is handed to the base class, and getItem in getView reads from it.
        setData(relateBrandsEntityList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root means the row's root layout parameters are not applied
            // from the parent.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__relate_brands_list_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RelateBrandsEntity item = getItem(position);
        viewHolder.tvName.setText(item.getBrandName());

        // The image loader sets the logo asynchronously, using its default display options.
        ImageUtils.getImageLoader().displayImage(item.getBrandLogo(),
                viewHolder.ivLogo);

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivLogo;
    }
}
