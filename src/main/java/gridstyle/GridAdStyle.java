package gridstyle;

import android.content.res.TypedArray;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Grid ad style read from a style resource (attributes of R.styleable.GridAdStyle).
 */
public class GridAdStyle {
    public int gridAd_row_items_count;
    public int gridAd_padding_left;
    public int gridAd_padding_right;
    public int gridAd_padding_top;
    public int gridAd_padding_bottom;
    public int gridAd_vertical_space;
    public int gridAd_image_size;
    public int gridAd_text_size;
    public int gridAd_text_color;

    public static GridAdStyle fromStyleId(int styleId) {
        GridAdStyle style = new GridAdStyle();
        TypedArray a = CallalinConfig.getContext().obtainStyledAttributes(styleId, R.styleable.GridAdStyle);
        style.gridAd_row_items_count = a.getInt(R.styleable.GridAdStyle_gridAd_row_items_count, 0);
        style.gridAd_padding_left = a.getDimensionPixelSize(R.styleable.GridAdStyle_gridAd_padding_left, 0);
        style.gridAd_padding_right = a.getDimensionPixelSize(R.styleable.GridAdStyle_gridAd_padding_right, 0);
        style.gridAd_padding_top = a.getDimensionPixelSize(R.styleable.GridAdStyle_gridAd_padding_top, 0);
        style.gridAd_padding_bottom = a.getDimensionPixelSize(R.styleable.GridAdStyle_gridAd_padding_bottom, 0);
        style.gridAd_vertical_space = a.getDimensionPixelSize(R.styleable.GridAdStyle_gridAd_vertical_space, 0);
        style.gridAd_image_size = a.getDimensionPixelSize(R.styleable.GridAdStyle_gridAd_image_size, 0);
        style.gridAd_text_size = a.getDimensionPixelSize(R.styleable.GridAdStyle_gridAd_text_size, 0);
        style.gridAd_text_color = a.getColor(R.styleable.GridAdStyle_gridAd_text_color, 0xFF333333);
        a.recycle();
        return style;
    }
}
