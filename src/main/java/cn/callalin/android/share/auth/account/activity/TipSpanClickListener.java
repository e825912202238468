package cn.callalin.android.share.auth.account.activity;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The product's icon in the "already bound" tip.
 */
class TipSpanClickListener extends ImageSpan {

    TipSpanClickListener(ActivityLogin activity, Drawable icon) {
        super(icon, ImageSpan.ALIGN_BASELINE);
    }
}
