package cn.callalin.bitauto.anim;

import com.nineoldandroids.a.a;

/**
 * Empty implementations of all four callbacks so subclasses override only those they need.
 */
public abstract class SimpleAnimatorListener implements a.a_2 {
    @Override
    public void onAnimationStart(a animation) {
    }

    @Override
    public void onAnimationEnd(a animation) {
    }

    @Override
    public void onAnimationCancel(a animation) {
    }

    @Override
    public void onAnimationRepeat(a animation) {
    }
}
