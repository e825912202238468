package cn.callalin.android.message.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Hides the unread notice when its slide-out animation ends.
 */
class UnreadNoticeAnimationListener extends AnimatorListenerAdapter {

    private final WeakReference<MessageItemListActivity> ref;

    UnreadNoticeAnimationListener(MessageItemListActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MessageItemListActivity activity = ref.get();
        if (activity != null) {
            activity.unreadNotice.setVisibility(View.GONE);
        }
    }
}
