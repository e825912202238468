package cn.callalin.android.feedback;

import java.lang.ref.WeakReference;

import cn.callalin.android.feedback.entity.ReplysEntity;

class SendReplyTask implements Runnable {
    private final WeakReference<MessageActivity> ref;
    private final ReplysEntity reply;

    SendReplyTask(MessageActivity activity, ReplysEntity reply) {
        ref = new WeakReference<>(activity);
        this.reply = reply;
    }

    @Override
    public void run() {
        MessageActivity activity = ref.get();
        if (activity != null) {
            activity.sendReply(activity.feedbackId, reply);
        }
    }
}
