package cn.callalin.android.parallelvehicle.widget.wgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A horizontally scrolling strip that centres its selected item (the platform Gallery). */
@SuppressWarnings("deprecation")
public class WGallery extends Gallery {
    public WGallery(Context context) {
        super(context);
    }

    public WGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
