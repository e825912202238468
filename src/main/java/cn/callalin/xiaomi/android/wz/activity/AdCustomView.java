package cn.callalin.xiaomi.android.wz.activity;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.R;

/**
 * The screen's own page in its ad carousel, shown beside the served ads: a plain banner with the
 * screen's purpose.
 */
class AdCustomView extends TextView {

    AdCustomView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.chexian_ad_banner);
        setTextColor(0xff333333);
        setBackgroundColor(0xffe8f0fe);
        setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.chexian_ad_height));
    }
}
