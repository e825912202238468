/*
 * A FrameLayout that shows one child chosen by index and sets every other child to GONE.
 * MCCommentView uses it for its header states and for the footer. An out-of-range index wraps
 * around before use, and in and out animations run only when they are set. setFactory fills it
 * with two children from a ViewFactory.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher.ViewFactory;

public class ViewSwitcher extends FrameLayout {

    private Animation inAnimation;
    private Animation outAnimation;
    private boolean animateFirst;
    private int displayedChild;
    private boolean firstDisplay;
    ViewFactory viewFactory;

    public ViewSwitcher(Context context) {
        super(context);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View createChild() {
        View view = viewFactory.makeView();
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, params);
        return view;
    }

    void displayChild(int target) {
        // Animation is skipped only when firstDisplay is set and animateFirst is not.
        applyDisplay(target, !firstDisplay || animateFirst);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    void applyDisplay(int whichChild, boolean showAnimation) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == whichChild) {
                if (showAnimation && inAnimation != null) {
                    child.startAnimation(inAnimation);
                }

                child.setVisibility(VISIBLE);
                firstDisplay = false;
            } else {
                // An outgoing child animates only if it was visible; otherwise a leftover in
                // animation is cleared.
                if (showAnimation && outAnimation != null && child.getVisibility() == VISIBLE) {
                    child.startAnimation(outAnimation);
                } else if (child.getAnimation() == inAnimation) {
                    child.clearAnimation();
                }

                child.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns child 1 when child 0 is displayed and child 0 otherwise.
     */
    public View getNextView() {
        return getChildAt(displayedChild == 0 ? 1 : 0);
    }

    public void setDisplayedChild(int i) {
        displayedChild = i;

        // Wraps the index: with 5 children, 5 becomes 0 and -1 becomes 4.
        if (i >= getChildCount()) {
            displayedChild = 0;
        } else if (i < 0) {
            displayedChild = getChildCount() - 1;
        }

        boolean hasFocus = getFocusedChild() != null;
        displayChild(displayedChild);

        // Hiding the focused child drops focus, so focus is requested again forward.
        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    public void setFactory(ViewFactory factory) {
        viewFactory = factory;
        // Creates two children; a view without layout params gets MATCH_PARENT width and
        // WRAP_CONTENT height.
        createChild();
        createChild();
    }
}
