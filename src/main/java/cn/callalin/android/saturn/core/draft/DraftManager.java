package cn.callalin.android.saturn.core.draft;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.JalnoTorApi;
import cn.callalin.android.saturn.api.data.form.SendTopicForm;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.utils.ErrorMessages;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 把库中的一个帖子草稿发到社区服务器（在调用线程上，阻塞）
 */
public class DraftManager {
    private static final Set<Long> PUBLISHING = Collections.synchronizedSet(new HashSet<Long>());

    public static boolean isPublishing(long draftId) {
        return PUBLISHING.contains(draftId);
    }

    public DraftOperationResult publish(long draftId) {
        DraftEntity entity = DraftDb.getInstance().loadDataByDraftId(draftId);
        if (entity == null) {
            return new DraftOperationResult("找不到相应的草稿", false);
        }
        PUBLISHING.add(draftId);
        try {
            SendTopicForm form = new SendTopicForm();
            form.setContentType(entity.getPublishTopicType());
            form.setTitle(entity.getTitle());
            form.setContent(entity.getContent());
            form.setClubId(entity.getClubId());
            form.setTagId(entity.getTagId());
            form.setTags(JSON.toJSONString(entity.getTagList()));
            form.setCityCode(entity.getCityCode());
            form.setExtraData(entity.getExtraData());
            boolean success = new JalnoTorApi().sendTopic(form) != null;
            return new DraftOperationResult(success ? "发表成功" : "发表失败", success);
        } catch (Exception e) {
            LogUtils.e(e);
            return new DraftOperationResult(ErrorMessages.format(e), false);
        } finally {
            PUBLISHING.remove(draftId);
        }
    }

    public static class DraftOperationResult {
        private final String message;
        private final boolean success;

        public DraftOperationResult(String message, boolean success) {
            this.message = message;
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
