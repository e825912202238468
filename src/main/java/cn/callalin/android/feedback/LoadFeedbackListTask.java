package cn.callalin.android.feedback;

import java.lang.ref.WeakReference;

class LoadFeedbackListTask implements Runnable {
    private final WeakReference<FeedbackActivity> ref;

    LoadFeedbackListTask(FeedbackActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        FeedbackActivity activity = ref.get();
        if (activity != null) {
            activity.loadFeedbackList();
        }
    }
}
