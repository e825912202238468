package commentdata;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a topic's comments in cursor mode: the cursor is the id of the last comment
 * already shown, and the page model gets the next cursor, or no more pages after a short page.
 */
public class CommentDataLoader {

    public List<CommentEntity> fetchComments(CommentConfig config, PageModel pageModel) throws Exception {
        String cursor = pageModel.getCursor();
        RemarkListData data = new CommentApi().getComments(config.getTopic(),
                cursor == null ? 0 : Integer.parseInt(cursor), pageModel.getPageSize());
        List<CommentEntity> list = data == null ? null : data.getCommentList();
        if (list == null || list.isEmpty() || list.size() < pageModel.getPageSize()) {
            pageModel.setHasMore(false);
        }
        if (list != null && !list.isEmpty()) {
            pageModel.setNextPageCursor(String.valueOf(list.get(list.size() - 1).getCommentId()));
        }
        return list;
    }

    public List<CommentBaseModel> convertToModels(CommentConfig config, List<CommentEntity> comments) {
        List<CommentBaseModel> models = new ArrayList<>();
        if (comments != null) {
            for (CommentEntity comment : comments) {
                models.add(new CommentBaseModel(comment));
            }
        }
        return models;
    }
}
