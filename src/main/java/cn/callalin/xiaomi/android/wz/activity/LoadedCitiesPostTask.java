package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

/**
 * Scrolls the selected-cities strip of SelectCityActivity to its end, where the newest city is.
 */
class LoadedCitiesPostTask implements Runnable {

    private final SelectCityActivity activity;

    LoadedCitiesPostTask(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectedScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
