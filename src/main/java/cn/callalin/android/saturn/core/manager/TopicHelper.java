package cn.callalin.android.saturn.core.manager;

import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import java.util.ArrayList;

/**
 * 发帖草稿的取得
 */
public class TopicHelper {

    /**
     * 该发帖类型已存的草稿；没有时给一个新的（尚未入库）
     */
    public static DraftData loadEnsureDraftDataFromClub(int publishTopicType) {
        DraftData data = DraftDb.getInstance().loadDraft(publishTopicType);
        if (data == null || data.getDraftEntity() == null) {
            DraftEntity entity = new DraftEntity();
            entity.setPublishTopicType(publishTopicType);
            data = new DraftData();
            data.setDraftEntity(entity);
            data.setImageList(new ArrayList<DraftImageEntity>());
        }
        return data;
    }
}
