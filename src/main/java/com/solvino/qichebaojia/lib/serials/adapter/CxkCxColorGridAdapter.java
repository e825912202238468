/*
 * Fills a grid with one cell per CarImageColor, each showing a color name, a color indicator and a
 * selection mark. Three ids get special cells: -99 a blank cell, 0 an entry labelled with
 * R.string.quan_bu, and -1 a named entry with a fixed drawable; any other id draws an oval filled
 * from its "#RRGGBB" value. The cell whose id equals the selected color id shows the selection
 * mark. The selected id is kept by setSelectColorId and read on the next bind.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageColor;

import java.util.List;

/**
 * 每款车型有多款颜色，gridview按颜色来加载。
 */
public class CxkCxColorGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount then reports 0, so getItem is never asked for a position.
     */
    private List<CarImageColor> data;
    private ViewHolder mHolder;
    /**
     * Outline color for the ovals built by createShape; the fill color is a separate local there.
     */
    int strokeColor = Color.parseColor("#19000000");
    /**
     * Defaults to 0, which is the id of the quan_bu cell, so that cell is marked until another id
     * is set.
     */
    private int mSelectColorId;

    public CxkCxColorGridAdapter(Context context, List<CarImageColor> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public CarImageColor getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false applies the grid's layout params without
            // attaching the view, which the adapter must not do itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_color_pop_grid_item, parent, false);

            mHolder = new ViewHolder();
            mHolder.tvColorName = (TextView) convertView.findViewById(R.id.tvColorName);
            mHolder.tvColorIndicate = (TextView) convertView.findViewById(R.id.tvColorIndicate);
            mHolder.colorSelectedIv = (ImageView) convertView.findViewById(R.id.colorSelectedIv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CarImageColor imageColor = getItem(position);
        int colorId = imageColor.getColorId();

        // Id -99 is a blank cell: no name, a white indicator, and no selection mark.
        if (colorId == -99) {
            mHolder.tvColorName.setText("");
            mHolder.tvColorIndicate.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            mHolder.tvColorIndicate.setVisibility(View.VISIBLE);
            mHolder.colorSelectedIv.setVisibility(View.INVISIBLE);

        } else {
            // Id 0 uses a string resource and a fixed drawable, while -1 keeps the item's own name
            // with a different fixed drawable.
            if (colorId == 0) {
                mHolder.tvColorName.setText(mContext.getString(R.string.quan_bu));
                mHolder.tvColorIndicate.setBackgroundResource(R.drawable.bj__color_indicate_2);
                mHolder.tvColorIndicate.setVisibility(View.VISIBLE);

            } else if (colorId == -1) {
                mHolder.tvColorName.setText(imageColor.getColorName());
                mHolder.tvColorIndicate.setBackgroundResource(R.drawable.bj__color_other);
                mHolder.tvColorIndicate.setVisibility(View.VISIBLE);

            } else {
                String colorValue = imageColor.getColorValue();
                // Only a seven-character value starting with "#" that is not the text "null" is
                // drawn, e.g. "#FF0000" gives a red oval while "#F00" or "null" hides the
                // indicator but still shows the name.
                if (!"null".equalsIgnoreCase(colorValue) && !TextUtils.isEmpty(colorValue) && colorValue.startsWith("#") && colorValue.length() == 7) {
                    mHolder.tvColorName.setText(imageColor.getColorName());
                    mHolder.tvColorIndicate.setBackgroundDrawable(createShape(colorValue));
                    mHolder.tvColorIndicate.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvColorName.setText(imageColor.getColorName());
                    mHolder.tvColorIndicate.setVisibility(View.INVISIBLE);
                }
            }

            // The mark is set or cleared on each bind so a recycled cell does not keep the mark of
            // the color it showed before; blank cells always clear it above.
            if (imageColor.getColorId() == mSelectColorId) {

                mHolder.colorSelectedIv.setVisibility(View.VISIBLE);
            } else {
                mHolder.colorSelectedIv.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    public int getSelectColorId() {
        return mSelectColorId;
    }

    /**
     * Only stores the id; cells show the new mark once the grid binds them again.
     */
    public void setSelectColorId(int selectColorId) {
        this.mSelectColorId = selectColorId;
    }

    /**
     * Builds an oval filled with the given color, with a 1 dp outline in the strokeColor field;
     * the dp sizes are converted to pixels by DisplayUtils. An empty color gives null.
     */
    private GradientDrawable createShape(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        int strokeWidth = DisplayUtils.dip2px(1);
        int strokeRoundRadius = DisplayUtils.dip2px(10);


        // This local shadows the field; it is the fill, while this.strokeColor below stays the
        // outline.
        int strokeColor = Color.parseColor(color);

        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(strokeColor);
        gd.setShape(GradientDrawable.OVAL);
        gd.setGradientRadius(strokeRoundRadius);
        gd.setStroke(strokeWidth, this.strokeColor);
        return gd;
    }

    private static class ViewHolder {
        TextView tvColorName;
        TextView tvColorIndicate;
        ImageView colorSelectedIv;
    }
}
