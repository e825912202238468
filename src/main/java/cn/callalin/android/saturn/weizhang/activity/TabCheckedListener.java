package cn.callalin.android.saturn.weizhang.activity;

import cn.callalin.android.saturn.ui.TabBarView;

/**
 * Moves the pager to the tab the user picked.
 */
class TabCheckedListener implements TabBarView.OnCheckedListener {
    private final WzCommunityActivity activity;

    TabCheckedListener(WzCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(int index) {
        activity.setCurrentPage(index);
    }
}
