/*
 * Feeds a grid of hot-brand logos. Each cell is inflated once, and its ImageView is cached in a
 * ViewHolder stored as the view's tag. On every call the logo URL for the position's entity is
 * chosen and handed to PictureUtil. When PublicConstant.isForOtherApp() is true and
 * brandBToMMaping is set, a non-empty mapped URL for the entity id replaces the entity's own image
 * URL.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.utils.PictureUtil;

import java.util.List;

/**
 * 热门品牌
 */
public class HotBrandGridAdapter extends BaseAdapter {
    private List<HotSerialBrandResultEntity> data;
    private Context mContext;
    /**
     * Holder of the row currently being bound; it is reassigned on every getView call, so it only
     * means something inside that call.
     */
    private ViewHolder mHolder;

    static class ViewHolder {
        ImageView ivHotBrand;
    }

    public HotBrandGridAdapter(Context context, List<HotSerialBrandResultEntity> data) {
        super();
        this.mContext = context;
        this.data = data;
    }

    /**
     * Keeps the current list when given null or an empty list, and does not itself notify the
     * adapter of the change.
     */
    public void setData(List<HotSerialBrandResultEntity> data) {
        if (data != null && data.size() > 0)
            this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotSerialBrandResultEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_hot_brand_grid_item, parent,
                    false);
            mHolder = new ViewHolder();
            mHolder.ivHotBrand = (ImageView) convertView
                    .findViewById(R.id.ivHotBrand);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        HotSerialBrandResultEntity hotBrand = getItem(position);
        String url = hotBrand.getImgUrl();
        if (PublicConstant.isForOtherApp() && PublicConstant.brandBToMMaping != null){
            String str = PublicConstant.brandBToMMaping.get(hotBrand.getId());
            // An empty or absent mapped value falls back to the entity's own URL.
            if (!TextUtils.isEmpty(str)){
                url = str;
            }
        }
        PictureUtil.getInstance().loaderFromAssetsOrUrl(url,mHolder.ivHotBrand);
        return convertView;
    }
}
