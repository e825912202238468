/*
 * Fills grid cells with a brand logo and name, using the square image display options. It picks
 * one of two logo fields and sets no click handling.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;

public class HotBrandAdapter extends BaseListAdapter<BrandEntity> {
    private ViewHolder viewHolder;

    public HotBrandAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__cxk_hot_brand_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.brandLogoImageView = (CallalinImageView) convertView.findViewById(R.id.brand_logo_image_view);
            viewHolder.brandNameTextView = (TextView) convertView.findViewById(R.id.brand_name_text_view);
            // The holder is stored in the tag so recycled cells skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BrandEntity item = getItem(position);
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the getILogo URL
        // is used instead of getLogo.
        if (TextUtils.isEmpty(item.getLogo())) {
            ImageUtils.getImageLoader().displayImage(item.getILogo(), viewHolder.brandLogoImageView, Constant.displayImageOptionsSquare);
        } else {
            ImageUtils.getImageLoader().displayImage(item.getLogo(), viewHolder.brandLogoImageView, Constant.displayImageOptionsSquare);
        }
        // The name comes from getBsName and is set whatever happened with the logo.
        viewHolder.brandNameTextView.setText(item.getBsName());

        return convertView;
    }

    static class ViewHolder {
        CallalinImageView brandLogoImageView;
        TextView brandNameTextView;
    }

}
