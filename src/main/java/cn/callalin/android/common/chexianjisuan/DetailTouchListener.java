package cn.callalin.android.common.chexianjisuan;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch released on the close area of step 4's detail dialog closes the dialog.
 */
class DetailTouchListener implements View.OnTouchListener {
    private final CheXianJiSuanStep4 host;

    DetailTouchListener(CheXianJiSuanStep4 host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            host.detailDialog.dismiss();
        }
        return true;
    }
}
