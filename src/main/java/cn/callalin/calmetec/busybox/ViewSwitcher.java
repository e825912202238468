/*
 * FrameLayout that holds the views made by a ViewFactory and shows one at a time, optionally
 * running in and out animations on the switch. setFactory must be called first; it adds two
 * children, which getNextView and setDisplayedChild then alternate between.
 */
package cn.callalin.calmetec.busybox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class ViewSwitcher extends FrameLayout {

    ViewFactory viewFactory;

    private int displayedChild;
    private Animation inAnimation;
    private Animation outAnimation;
    private boolean firstDisplay;
    private boolean animateFirstView;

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
        // Returns the child that is not displayed, assuming exactly the two children added by
        // setFactory.
        int which = displayedChild == 0 ? 1 : 0;
        return getChildAt(which);
    }

    private View addFactoryView() {
        View view = viewFactory.makeView();
        // The cast assumes any params the factory view already has are FrameLayout params; views
        // without params get full width and wrapped height.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, layoutParams);
        return view;
    }

    public void setDisplayedChild(int whichChild) {
        displayedChild = whichChild;
        // Out-of-range indexes wrap: 2 with two children becomes 0, and -1 becomes the last child.
        if (whichChild >= getChildCount()) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = getChildCount() - 1;
        }

        // Focus is read before the switch because hiding the focused child drops its focus; it is
        // then handed to the newly shown child.
        boolean hasFocus = getFocusedChild() != null;
        showChild(displayedChild);
        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    void showChild(int whichChild) {
        updateChildren(whichChild, !firstDisplay || animateFirstView);
    }

    void updateChildren(int whichChild, boolean animate) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (i == whichChild) {
                if (animate && inAnimation != null) {
                    view.startAnimation(inAnimation);
                }
                view.setVisibility(VISIBLE);
                firstDisplay = false;
            } else {
                // Only a child that was visible plays the out animation; any other child has a
                // leftover in animation cleared so it does not keep running while hidden.
                if (animate && outAnimation != null && view.getVisibility() == VISIBLE) {
                    view.startAnimation(outAnimation);
                } else  if (view.getAnimation() == inAnimation) {
                    view.clearAnimation();
                }
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Each call adds two more children, so it is meant to be called once.
     */
    public void setFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
        addFactoryView();
        addFactoryView();
    }

    public interface ViewFactory {

        View makeView();
    }
}
