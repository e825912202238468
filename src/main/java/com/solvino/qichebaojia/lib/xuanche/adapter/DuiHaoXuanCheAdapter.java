/*
 * Binds SerialEntity items to grid cells that show a logo image, a name and a price text, reusing
 * recycled cells through a holder stored in the view tag. DuiHaoXuanCheSectionAdapter creates one
 * of these for each section row and fills it with setData.
 */
package com.solvino.qichebaojia.lib.xuanche.adapter;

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
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

public class DuiHaoXuanCheAdapter extends BaseListAdapter<SerialEntity> {
    /**
     * Kept as a field, but every getView call reassigns it before use, so no value carries over
     * between calls.
     */
    private ViewHolder mHolder;

    public DuiHaoXuanCheAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__dui_hao_xuan_che_grid_item, null);
            mHolder = new ViewHolder();
            mHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(mHolder);
        } else {
            // A recycled cell already carries the holder attached when it was first inflated, so
            // its child views are not looked up again.
            mHolder = (ViewHolder) convertView.getTag();
        }
        SerialEntity entity = getItem(position);
        ImageUtils.getImageLoader().displayImage(entity.getImgUrl(), mHolder.ivLogo, PublicConstant.displayImageOptions);
        mHolder.tvName.setText(entity.getName());
        // The minimum and maximum price, a "-" and the "暂无数据" (no data yet) text are all passed to
        // Utils.formatPrice, which builds the shown string.
        mHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice(), "-", "暂无数据"));
        return convertView;
    }


    static final class ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvPrice;
    }
}
