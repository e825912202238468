package cn.callalin.android.saturn.core.manager;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 新好友（关注）未读数：改动后以本地广播告知关心的页面
 */
public class FollowCountManager {
    public static final String ACTION_UNREAD_FRIEND_CHANGED = "cn.callalin.android.saturn.ACTION_UNREAD_FRIEND_CHANGED";
    private static final FollowCountManager INSTANCE = new FollowCountManager();
    private int unReadFriend;

    public static FollowCountManager getInstance() {
        return INSTANCE;
    }

    public void setUnReadFriendAndNotify(int count) {
        unReadFriend = count;
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(ACTION_UNREAD_FRIEND_CHANGED).putExtra("count", count));
    }
}
