package cn.callalin.android.qichetoutiao.lib.activity;

import android.widget.CompoundButton;

import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

/**
 * Switches night mode and repaints the page.
 */
class NightModeChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final NewsDetailsActivity activity;

    NightModeChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.setNightMode(isChecked);
        activity.applyTheme();
    }
}
