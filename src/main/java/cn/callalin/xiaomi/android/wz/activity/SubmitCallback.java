package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.view.CommentSubmitListener;

/** The outcome of a comment sent from a violation's page. */
class SubmitCallback implements CommentSubmitListener {

    private final BaseActivity activity;

    SubmitCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitSuccess(CommentEntity comment) {
        activity.showToast("发表成功");
    }

    @Override
    public void onSubmitFail(String message) {
        activity.showToast(message == null ? "发表失败" : message);
    }
}
