package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.animation.Animation;

import com.nineoldandroids.view.ViewHelper;

/**
 * When the tool bar has slid out, it stays below the screen.
 */
class HideAnimationListener implements Animation.AnimationListener {
    private final NewsDetailsActivity activity;

    HideAnimationListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewHelper.setTranslationY(activity.toolBar, activity.footerHeight);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
