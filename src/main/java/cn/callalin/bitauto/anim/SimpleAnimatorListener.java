/*
 * Gives every nineoldandroids Animator.AnimatorListener callback an empty body, so a subclass
 * overrides only the events it needs and the others do nothing.
 */
package cn.callalin.bitauto.anim;

import com.nineoldandroids.animation.Animator;

public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
