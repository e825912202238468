package cn.callalin.android.feedback;

import java.lang.ref.WeakReference;

class LoadRepliesTask implements Runnable {
    private final WeakReference<MessageActivity> ref;

    LoadRepliesTask(MessageActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        MessageActivity activity = ref.get();
        if (activity != null) {
            activity.loadReplies(activity.feedbackId, 1);
        }
    }
}
