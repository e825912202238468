package cn.callalin.android.common.chexianjisuan;

import android.view.View;

class ProvinceBackListener implements View.OnClickListener {
    private final SelectCarNumerPrefix host;

    ProvinceBackListener(SelectCarNumerPrefix host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
