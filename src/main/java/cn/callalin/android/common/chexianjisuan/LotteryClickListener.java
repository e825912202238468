package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class LotteryClickListener implements View.OnClickListener {
    private final CheXianJiSuanStep3 host;

    LotteryClickListener(CheXianJiSuanStep3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.openPrize();
    }
}
