package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final CheXianJiSuanStep2 host;

    SubmitClickListener(CheXianJiSuanStep2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.submitForm();
    }
}
