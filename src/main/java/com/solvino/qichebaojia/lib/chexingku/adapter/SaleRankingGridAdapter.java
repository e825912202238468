/*
 * Fills a grid of CarLevel items, each cell showing a local drawable and the level's name. The
 * constructor takes no items, so the grid stays empty until items are supplied through the base
 * class. Each cell keeps its ViewHolder as its tag so the view can be reused.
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
import com.solvino.qichebaojia.lib.model.CarLevel;

public class SaleRankingGridAdapter extends BaseListAdapter<CarLevel> {
    /**
     * Reassigned on every getView call to the holder of the cell being bound.
     */
    private ViewHolder mHolder;

    public SaleRankingGridAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            // Inflated against the grid parent without attaching, so the cell keeps its layout
            // parameters.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_pai_hang_grid_item, parent, false);

            mHolder = new ViewHolder();

            mHolder.ivHotBrand = (ImageView) convertView.findViewById(R.id.ivHotBrand);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarLevel level = getItem(position);
        // The image comes from the level's resource id, not from a URL, so it is set right away
        // without a loader.
        mHolder.ivHotBrand.setImageResource(level.getResourceId());
        // The name is made visible on every bind, so a reused cell always shows it.
        mHolder.tvName.setVisibility(View.VISIBLE);
        mHolder.tvName.setText(level.getName());

        return convertView;
    }

    static class ViewHolder{
        ImageView ivHotBrand;
        TextView tvName;
    }
}
