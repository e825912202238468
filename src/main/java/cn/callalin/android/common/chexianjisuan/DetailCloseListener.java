package cn.callalin.android.common.chexianjisuan;

import android.view.View;

/**
 * Closes step 4's plan detail dialog.
 */
class DetailCloseListener implements View.OnClickListener {
    private final CheXianJiSuanStep4 host;

    DetailCloseListener(CheXianJiSuanStep4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.detailDialog.dismiss();
    }
}
