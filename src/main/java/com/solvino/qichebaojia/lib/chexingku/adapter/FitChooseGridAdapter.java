/*
 * Shows FitChoose items in a grid, each with its name and an icon. The icon's drawable is found at
 * runtime by a resource name built from a fixed prefix and the item's id. A holder stored in the
 * tag lets recycled cells skip findViewById.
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
import com.solvino.qichebaojia.lib.chexingku.data.FitChoose;

public class FitChooseGridAdapter extends BaseListAdapter<FitChoose> {

    public FitChooseGridAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        ImageView ivHotBrand;
        TextView tvName;

    }

    private ViewHolder mHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Passing the parent with false lets the item layout's root attributes apply without
            // attaching the view here.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_fit_choose_grid_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.ivHotBrand = (ImageView) convertView
                    .findViewById(R.id.ivHotBrand);
            mHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tvName);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        FitChoose fitChooseBean = getItem(position);
        // 图标按 id 从 drawable 资源中查找
        int resId = getContext().getResources().getIdentifier("bj__img_dui_hao_suit_"+fitChooseBean.getId(), "drawable", getContext().getPackageName());
        mHolder.ivHotBrand.setImageResource(resId);
        // The name is made visible again on every bind, so a recycled cell always shows it.
        mHolder.tvName.setVisibility(View.VISIBLE);
        mHolder.tvName.setText(fitChooseBean.getName());
        return convertView;
    }
}
