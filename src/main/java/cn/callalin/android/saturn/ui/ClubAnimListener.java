package cn.callalin.android.saturn.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the club hint of a SendMsgView once its animation ends.
 */
class ClubAnimListener implements Animation.AnimationListener {
    private final SendMsgView view;

    ClubAnimListener(SendMsgView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.selectClubAnim.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
