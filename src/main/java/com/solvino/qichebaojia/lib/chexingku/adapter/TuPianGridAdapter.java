package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageEntity;

/**
 * 图片分类页的图片网格：每格一张小图
 */
public class TuPianGridAdapter extends BaseListAdapter<CarImageEntity> {

    public TuPianGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__tupian_grid_item, parent, false);
        }
        CarImageEntity image = getItem(position);
        ImageUtils.getImageLoader().displayImage(image.smallUrl, (ImageView) convertView.findViewById(R.id.ivImage));
        return convertView;
    }
}
