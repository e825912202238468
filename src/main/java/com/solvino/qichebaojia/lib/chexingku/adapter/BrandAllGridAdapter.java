package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.utils.PictureUtil;

import java.util.List;

/**
 * 全部品牌页一个字母下的品牌格子：品牌logo和名称，补位的空名称格子不显示内容
 */
public class BrandAllGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BrandEntity> data;

    static class ViewHolder {
        ImageView ivBrandLogo;
        TextView tvBrandName;
    }

    public BrandAllGridAdapter(Context context, List<BrandEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BrandEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_brand_all_grid_item, parent, false);
            holder = new ViewHolder();
            holder.ivBrandLogo = (ImageView) convertView.findViewById(R.id.ivBrandLogo);
            holder.tvBrandName = (TextView) convertView.findViewById(R.id.tvBrandName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrandEntity brand = getItem(position);
        holder.tvBrandName.setText(brand.getName());
        if (TextUtils.isEmpty(brand.getName())) {
            holder.ivBrandLogo.setImageDrawable(null);
            return convertView;
        }
        String url = brand.getImgUrl();
        if (PublicConstant.isForOtherApp() && PublicConstant.brandBToMMaping != null) {
            String mapped = PublicConstant.brandBToMMaping.get(brand.getId());
            if (!TextUtils.isEmpty(mapped)) {
                url = mapped;
            }
        }
        PictureUtil.getInstance().loaderFromAssetsOrUrl(url, holder.ivBrandLogo);
        return convertView;
    }
}
