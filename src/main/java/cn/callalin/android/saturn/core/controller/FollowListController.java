package cn.callalin.android.saturn.core.controller;

import cn.callalin.android.saturn.core.fragment.FollowUserListFragment;

/**
 * 关注列表：持有列表页，列表加载完时报告关注的人数
 */
public class FollowListController {
    private final FollowUserListFragment listFragment;

    public FollowListController(String userId) {
        listFragment = FollowUserListFragment.newInstance(userId, this);
    }

    public FollowUserListFragment getListFragment() {
        return listFragment;
    }

    protected void onFollowCountLoaded(int num) {
    }

    /** 列表页加载完关注的人时调用 */
    public void followCountLoaded(int num) {
        onFollowCountLoaded(num);
    }
}
