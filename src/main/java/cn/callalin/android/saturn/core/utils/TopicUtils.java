package cn.callalin.android.saturn.core.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.TopicApi;

/**
 * 帖子操作
 */
public class TopicUtils {

    /**
     * 在后台删帖；删掉后广播帖子已删除，列表据此去掉该帖
     */
    public static void deleteTopic(final long topicId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new TopicApi().deleteTopic(topicId);
                    Intent intent = new Intent("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
                    intent.putExtra("__topic_id__", topicId);
                    LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
                    ToastUtils.showToast("删除成功");
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showToast("删除失败");
                }
            }
        });
    }
}
