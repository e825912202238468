package cn.callalin.android.message.activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.message.api.MessageApiManager;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.entity.MessageItemEntity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the group and the messages of a {@link MessageItemListActivity} in the background and
 * shows them on the UI thread.
 */
class LoadMessagesTask implements Runnable {

    private final WeakReference<MessageItemListActivity> ref;

    LoadMessagesTask(MessageItemListActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        MessageItemListActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        final String groupId = activity.groupId;
        MessageApiManager manager = MessageApiManager.getInstance();
        List<MessageItemEntity> items = null;
        MessageGroupEntity group = null;
        try {
            if (manager.getGroup(groupId) == null) {
                manager.loadGroups();
            }
            group = manager.getGroup(groupId);
            items = manager.loadItems(groupId);
        } catch (Exception e) {
            Logger.e("LoadMessagesTask", e.toString());
        }
        final MessageGroupEntity groupInfo = group;
        final List<MessageItemEntity> list = items;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageItemListActivity activity = ref.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.listView.onRefreshComplete();
                if (list != null) {
                    activity.showItems(groupInfo, list);
                }
            }
        });
    }
}
