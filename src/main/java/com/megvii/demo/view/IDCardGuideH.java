package com.megvii.demo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card frame over the landscape camera preview: the same box, narrower across the wide view.
 */
public class IDCardGuideH extends IDCardGuide {

    public IDCardGuideH(Context context) {
        super(context);
        widthShare = 0.6f;
    }

    public IDCardGuideH(Context context, AttributeSet attrs) {
        super(context, attrs);
        widthShare = 0.6f;
    }
}
