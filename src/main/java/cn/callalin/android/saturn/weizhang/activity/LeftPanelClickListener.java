package cn.callalin.android.saturn.weizhang.activity;

import android.view.View;

class LeftPanelClickListener implements View.OnClickListener {
    private final WzCommunityActivity activity;

    LeftPanelClickListener(WzCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
