package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    private final CheXianJiSuanStep2 host;

    BirthdayClickListener(CheXianJiSuanStep2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showDatePicker();
    }
}
