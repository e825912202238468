package cn.callalin.android.message.friend.manager;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.message.friend.callback.FriendsCallback;
import cn.callalin.android.message.friend.model.FollowUserJsonData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the users the current user follows, sorted by pinyin, and keeps the last list.
 */
public class FriendManager {

    private static final FriendManager INSTANCE = new FriendManager();

    private final List<FriendsCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile List<FollowUserJsonData> friends = new ArrayList<>();

    public static FriendManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(FriendsCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(FriendsCallback callback) {
        callbacks.remove(callback);
    }

    public List<FollowUserJsonData> getFriends() {
        return friends;
    }

    /** Position of the first entry whose pinyin starts with the letter, or 0. */
    public int getPositionForIndex(String index) {
        List<FollowUserJsonData> list = friends;
        for (int i = 0; i < list.size(); i++) {
            String pinyin = list.get(i).getPinyin();
            if (pinyin != null && pinyin.toUpperCase(Locale.ENGLISH).startsWith(index)) {
                return i;
            }
        }
        return 0;
    }

    public void loadFriends() {
        for (FriendsCallback callback : callbacks) {
            callback.onStartLoading();
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<FollowUserJsonData> list = null;
                try {
                    list = new FriendApi().getFollowList();
                } catch (Exception e) {
                    Logger.e("FriendManager", e.toString());
                }
                final List<FollowUserJsonData> result = list;
                if (result != null) {
                    Collections.sort(result, new Comparator<FollowUserJsonData>() {
                        @Override
                        public int compare(FollowUserJsonData a, FollowUserJsonData b) {
                            String pa = a.getPinyin() == null ? "" : a.getPinyin().toUpperCase(Locale.ENGLISH);
                            String pb = b.getPinyin() == null ? "" : b.getPinyin().toUpperCase(Locale.ENGLISH);
                            return pa.compareTo(pb);
                        }
                    });
                    friends = result;
                }
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (FriendsCallback callback : callbacks) {
                            if (result != null) {
                                callback.onFriendsLoaded(result);
                            } else {
                                callback.onLoadFailed();
                            }
                        }
                    }
                });
            }
        });
    }

    private static class FriendApi extends BaseApi {

        @Override
        protected String getApiHost() {
            return CallalinConfig.isDebug() ? "http://message.dev.example" : "https://message.service.example";
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        List<FollowUserJsonData> getFollowList() throws ApiException, HttpException, InternalException {
            return httpGetDataList("/api/open/friend/follow-list.htm", FollowUserJsonData.class);
        }
    }
}
