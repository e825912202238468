/*
 * Shows one brand logo per grid cell and reuses cells through a holder kept in the view's tag.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.utils.PictureUtil;

public class HotBrandGridAdapter extends BaseListAdapter<BrandEntity> {

    private ViewHolder mHolder;
    public HotBrandGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.bitauto_cxk_hot_brand_grid_item, null);
            mHolder = new ViewHolder();
            mHolder.ivHotBrand = (ImageView) convertView.findViewById(R.id.ivHotBrand);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        BrandEntity entity = getItem(position);
        // A placeholder is set first so a recycled cell does not keep the previous brand's logo;
        // the logo is then loaded from assets or a URL, depending on the entity's logo value.
        mHolder.ivHotBrand.setImageResource(R.drawable.bitauto_img_03);
        PictureUtil.loaderFromAssetsOrUrl(entity.getLogo(), mHolder.ivHotBrand);

        return convertView;
    }

    static class ViewHolder {
        ImageView ivHotBrand;
    }
}
