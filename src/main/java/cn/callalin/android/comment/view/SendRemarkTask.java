package cn.callalin.android.comment.view;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Sends a reply to the view's comment; a sent reply goes to the top of the list and the comment
 * lists are told to refresh.
 */
class SendRemarkTask implements Runnable {
    private final RemarkView view;
    private final String content;
    private final SendCallback callback;

    SendRemarkTask(RemarkView view, String content, SendCallback callback) {
        this.view = view;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void run() {
        RemarkEntity sent = null;
        String error = "发送失败";
        try {
            sent = new CommentApi().remark(view.commentEntity.getCommentId(), content);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                error = e.getMessage();
            }
        }
        final RemarkEntity remark = sent;
        final String message = error;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.sending = false;
                if (remark == null) {
                    if (callback != null) {
                        callback.onSendFailed(message);
                    }
                    return;
                }
                view.remarkList.add(0, remark);
                if (view.adapter == null) {
                    view.adapter = new RemarkAdapter(view);
                    view.listView.setAdapter(view.adapter);
                } else {
                    view.notifyDataSetChanged();
                }
                view.sendRefreshBroadcast();
                if (callback != null) {
                    callback.onSendSuccess();
                }
            }
        });
    }
}
