package cn.callalin.android.qichetoutiao.lib.activity;

import android.widget.RadioGroup;

import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

/**
 * Saves the chosen text size and reloads the article page in it.
 */
class TextSizeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final NewsDetailsActivity activity;

    TextSizeChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        QCConst.TextSize size = QCConst.TextSize.BIGGER;
        if (checkedId == R.id.news_setting_rb_small) {
            size = QCConst.TextSize.SMALL;
        } else if (checkedId == R.id.news_setting_rb_medium) {
            size = QCConst.TextSize.MIDDLE;
        } else if (checkedId == R.id.news_setting_rb_big) {
            size = QCConst.TextSize.BIG;
        }
        AppConfig.setTextSize(size.ordinal());
        activity.resetPage();
    }
}
