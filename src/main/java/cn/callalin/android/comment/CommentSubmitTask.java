package cn.callalin.android.comment;

import android.widget.Toast;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.RemarkEntity;

/**
 * Sends a reply to RemarkActivity's comment; on success the reply is added to the list and the
 * input is cleared.
 */
class CommentSubmitTask implements Runnable {
    private final RemarkActivity activity;
    private final String content;

    CommentSubmitTask(RemarkActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        RemarkEntity sent = null;
        try {
            sent = new CommentApi().remark(activity.comment.getCommentId(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final RemarkEntity result = sent;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.submitting = false;
                if (result == null) {
                    Toast.makeText(activity, "回复发送失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.remarks.add(result);
                if (activity.adapter == null) {
                    activity.adapter = new RemarkAdapter(activity);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.inputEdit.setText("");
                activity.hideKeyboard(activity.inputEdit);
                Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
