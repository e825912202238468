package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

/**
 * One reply line under a comment of the news pages.
 */
public class ReplyItemView extends TextView {

    public ReplyItemView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(getResources().getColor(AppConfig.isNightMode() ? R.color.toutiao__text_color_night_505050 : R.color.toutiao__text_color_day_676767));
    }
}
