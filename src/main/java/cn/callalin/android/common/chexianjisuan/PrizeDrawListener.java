package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class PrizeDrawListener implements View.OnClickListener {
    private final CheXianPrize host;

    PrizeDrawListener(CheXianPrize host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.draw();
    }
}
