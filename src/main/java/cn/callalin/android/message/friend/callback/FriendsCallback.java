package cn.callalin.android.message.friend.callback;

import cn.callalin.android.message.friend.model.FollowUserJsonData;

import java.util.List;

/**
 * Told on the UI thread how a load of the friends list goes.
 */
public interface FriendsCallback {

    void onStartLoading();

    void onFriendsLoaded(List<FollowUserJsonData> friends);

    void onLoadFailed();
}
