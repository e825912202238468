package cn.callalin.android.qichetoutiao.lib.activity;

import android.widget.CompoundButton;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

import com.nineoldandroids.view.ViewHelper;

/**
 * Fixes the tool bar at the bottom (with room left under the content) or lets it follow the
 * scroll again.
 */
class MenuStateChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final NewsDetailsActivity activity;

    MenuStateChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.setMenuState(isChecked);
        ViewHelper.setTranslationY(activity.toolBar, 0);
        activity.footerState = 0;
        activity.scrollView.setPadding(0, 0, 0, isChecked ? CheckUtils.dip2px(60) : 0);
    }
}
