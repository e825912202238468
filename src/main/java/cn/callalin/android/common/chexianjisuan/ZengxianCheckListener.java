package cn.callalin.android.common.chexianjisuan;

import android.view.View;
import android.widget.CompoundButton;

import cn.callalin.android.common.chexian.ViewIds;

/**
 * The free add-on insurance box: its page shows while the box is checked.
 */
class ZengxianCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CheXianJiSuanStep2 host;

    ZengxianCheckListener(CheXianJiSuanStep2 host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.findViewById(ViewIds.webview).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
