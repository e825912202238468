package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class PrizeBackListener implements View.OnClickListener {
    private final CheXianPrize host;

    PrizeBackListener(CheXianPrize host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
