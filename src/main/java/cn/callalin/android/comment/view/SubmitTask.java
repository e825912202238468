package cn.callalin.android.comment.view;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.CommentEntity;

/**
 * Publishes a comment in the place's thread, then adds it on top of MCCommentView's list and
 * tells the listener, on the UI thread.
 */
class SubmitTask implements Runnable {
    private final MCCommentView view;
    private final String content;
    private final int[] position;
    private final CommentSubmitListener listener;

    SubmitTask(MCCommentView view, String content, int[] position, CommentSubmitListener listener) {
        this.view = view;
        this.content = content;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void run() {
        CommentEntity sent = null;
        String error = "评论发送失败";
        try {
            sent = new CommentApi().publish(view.token, content, null);
        } catch (Exception e) {
            error = e.getMessage() == null ? error : e.getMessage();
        }
        final CommentEntity result = sent;
        final String message = error;
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    view.addComment(result);
                    if (listener != null) {
                        listener.onSubmitSuccess(result);
                    }
                } else if (listener != null) {
                    listener.onSubmitFail(message);
                }
            }
        });
    }
}
