package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ad image view made in code for the images of a flow item.
 */
public class SmartImageView extends AdImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
