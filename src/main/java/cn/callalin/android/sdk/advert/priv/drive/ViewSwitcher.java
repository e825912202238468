/*
 * Frame that shows one child at a time, normally two children made by a ViewFactory.
 * setViewFactory must run before switching, since it adds the children and getNextView only looks
 * at indices 0 and 1. setDisplayedChild wraps an out-of-range index, shows that child and hides
 * all others, playing the in and out animations when they are non-null. reset hides both children
 * and sets pendingReset, so the next switch shows its child without animation unless alwaysAnimate
 * is set.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ViewSwitcher extends FrameLayout {
    /**
     * Index of the child being shown.
     */
    private int displayedChild;
    /**
     * Set by reset and cleared once a child is shown.
     */
    private boolean pendingReset;
    private boolean alwaysAnimate;
    private Animation inAnimation;
    private Animation outAnimation;

    public ViewSwitcher(Context context) {
        super(context);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    public View getNextView() {
        // Returns child 1 when child 0 is showing and child 0 otherwise; before any children exist
        // getChildAt gives null.
        return getChildAt(displayedChild == 0 ? 1 : 0);
    }

    private View addChildFromFactory() {
        // Needs viewFactory set. The made view's layout params must be null or FrameLayout params,
        // or the cast below throws.
        View child = viewFactory.makeView();

        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp == null) {
            // A view without params gets full width and content height.
            lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        addView(child, lp);
        return child;
    }

    public void setDisplayedChild(int whichChild) {
        displayedChild = whichChild;
        // Wraps only one step, not by modulo: with two children, 2 or 5 becomes 0 and -1 becomes
        // 1.
        if (whichChild >= getChildCount()) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = getChildCount() - 1;
        }

        // Focus is checked before switching so it can be moved on if the focused child is hidden.
        boolean hasFocus = getFocusedChild() != null;
        showChildAt(displayedChild);
        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    void showChildAt(int index) {
        // Animates unless a reset is pending, or always when alwaysAnimate is set.
        applyChildVisibility(index, !pendingReset || alwaysAnimate);
    }

    void applyChildVisibility(int displayedIndex, boolean animate) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == displayedIndex) {
                if (animate && inAnimation != null) {
                    child.startAnimation(inAnimation);
                }
                child.setVisibility(View.VISIBLE);
                // Cleared only when a child at the index exists; with no children the flag stays
                // set.
                pendingReset = false;
            } else {
                // Only a child that was visible plays the out animation; otherwise a leftover in
                // animation is cleared so it does not replay.
                if (animate && outAnimation != null && child.getVisibility() == View.VISIBLE) {
                    child.startAnimation(outAnimation);
                } else if (child.getAnimation() == inAnimation) {
                    child.clearAnimation();
                }
                child.setVisibility(GONE);
            }
        }
    }

    public interface ViewFactory {
        View makeView();
    }

    ViewFactory viewFactory;

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
        // Each call adds two more children, but switching logic only looks at the first two.
        addChildFromFactory();
        addChildFromFactory();
    }

    public void reset() {
        // displayedChild is left unchanged; only the visibility and the animation flag change.
        pendingReset = true;
        View view1 = getChildAt(0);
        if (view1 != null) {
            view1.setVisibility(View.GONE);
        }
        View view2 = getChildAt(1);
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
    }
}
