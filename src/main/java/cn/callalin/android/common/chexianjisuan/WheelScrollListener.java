package cn.callalin.android.common.chexianjisuan;

import cn.callalin.calmetec.dialog.date.OnWheelScrollListener;
import cn.callalin.calmetec.dialog.date.WheelView;

/**
 * Step 1's wheel scroll listener: the choice is read only when the dialog is confirmed.
 */
class WheelScrollListener implements OnWheelScrollListener {
    WheelScrollListener(CheXianJiSuanStep1 host) {
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}
