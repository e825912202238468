package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.WindowManager;
import android.widget.SeekBar;

import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

/**
 * Applies the chosen brightness (0..255) to the window and saves it.
 */
class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final NewsDetailsActivity activity;

    BrightnessChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(progress, 10) / 255f;
        activity.getWindow().setAttributes(params);
        AppConfig.setCfgBrightness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
