package cn.callalin.android.message.api;

import android.content.Intent;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.entity.MessageItemEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Talks to the message server and keeps the last group list with its unread counts. A refresh
 * that changes the total unread count tells the listeners and broadcasts
 * {@link #ACTION_MESSAGE_COUNT_CHANGED} (extra "has_new_message").
 */
public class MessageApiManager {

    public static final String ACTION_MESSAGE_COUNT_CHANGED = "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED";
    private static final String TAG = "MessageApiManager";
    private static final MessageApiManager INSTANCE = new MessageApiManager();

    private final List<WeakReference<MessageCountListener>> listeners = new CopyOnWriteArrayList<>();
    private final MessageApi api = new MessageApi();
    private volatile List<MessageGroupEntity> groups = new ArrayList<>();

    public static MessageApiManager getInstance() {
        return INSTANCE;
    }

    public void addMessageCountListener(WeakReference<MessageCountListener> listener) {
        listeners.add(listener);
    }

    public int getUnreadCount() {
        int count = 0;
        for (MessageGroupEntity group : groups) {
            count += group.getUnreadCount();
        }
        return count;
    }

    public List<MessageGroupEntity> getGroups() {
        return groups;
    }

    public MessageGroupEntity getGroup(String groupId) {
        for (MessageGroupEntity group : groups) {
            if (groupId != null && groupId.equals(group.getGroupId())) {
                return group;
            }
        }
        return null;
    }

    /** Fetches the groups in the background; failures keep the last list. */
    public void refresh() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadGroups();
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }
        });
    }

    /** Fetches the groups on the calling thread. */
    public List<MessageGroupEntity> loadGroups() throws ApiException, HttpException, InternalException {
        List<MessageGroupEntity> list = api.getGroupList();
        int oldCount = getUnreadCount();
        groups = list == null ? new ArrayList<MessageGroupEntity>() : list;
        if (getUnreadCount() != oldCount) {
            notifyCountChanged();
        }
        return groups;
    }

    /** Fetches the messages of a group on the calling thread; the server marks them read. */
    public List<MessageItemEntity> loadItems(String groupId) throws ApiException, HttpException, InternalException {
        List<MessageItemEntity> items = api.getItemList(groupId);
        MessageGroupEntity group = getGroup(groupId);
        if (group != null && group.getUnreadCount() > 0) {
            group.setUnreadCount(0);
            notifyCountChanged();
        }
        return items == null ? new ArrayList<MessageItemEntity>() : items;
    }

    private void notifyCountChanged() {
        final int count = getUnreadCount();
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<MessageCountListener> ref : listeners) {
                    MessageCountListener listener = ref.get();
                    if (listener == null) {
                        listeners.remove(ref);
                    } else {
                        listener.onMessageCountChanged(count);
                    }
                }
                Intent intent = new Intent(ACTION_MESSAGE_COUNT_CHANGED);
                intent.putExtra("has_new_message", count > 0);
                CallalinConfig.getBroadcastManager().sendBroadcast(intent);
            }
        });
    }

    private static class MessageApi extends BaseApi {

        @Override
        protected String getApiHost() {
            return CallalinConfig.isDebug() ? "http://message.dev.example" : "https://message.service.example";
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        List<MessageGroupEntity> getGroupList() throws ApiException, HttpException, InternalException {
            return httpGetDataList("/api/open/message/group-list.htm", MessageGroupEntity.class);
        }

        List<MessageItemEntity> getItemList(String groupId) throws ApiException, HttpException, InternalException {
            return httpGetDataList("/api/open/message/item-list.htm?groupId=" + groupId, MessageItemEntity.class);
        }
    }
}
