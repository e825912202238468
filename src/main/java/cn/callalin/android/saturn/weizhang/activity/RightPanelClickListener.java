package cn.callalin.android.saturn.weizhang.activity;

import android.view.View;

class RightPanelClickListener implements View.OnClickListener {
    private final WzCommunityActivity activity;

    RightPanelClickListener(WzCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEditClick(v);
    }
}
