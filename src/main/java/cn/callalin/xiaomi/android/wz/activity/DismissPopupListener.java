package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {

    private final PopupWindow popupWindow;

    DismissPopupListener(EditCarsActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
