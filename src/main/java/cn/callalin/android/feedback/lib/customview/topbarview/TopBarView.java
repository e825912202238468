/*
 * Three-slot bar (left, center, right) filled by a TopBarAdapter that it observes. setAdapter
 * moves the observer registration to the new adapter, clears the slots and schedules one refresh
 * after the next layout pass. onChanged asks the adapter for each slot view, handing back the view
 * already held, and adds only slots that are still empty. addView caps the children at three and
 * positions each by slot index, and onInvalidated redraws the held slots.
 */
package cn.callalin.android.feedback.lib.customview.topbarview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.feedback.lib.utils.TopBarDataSource;

public class TopBarView extends RelativeLayout implements TopBarDataSource {

    /**
     * Slot references; null means the slot is empty and onChanged may fill it.
     */
    private View leftView = null;
    private View centerView = null;
    private View rightView = null;

    private TopBarAdapter adapter = null;

    public TopBarView(Context context) {
        super(context);
        init();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {

    }

    public void setAdapter(TopBarAdapter adapter) {
        //取消数据源监听
        if (this.adapter != null) {
            this.adapter.unregisterObserver(this);
        }
        this.adapter = adapter;

        //添加数据源监听
        if (this.adapter != null) {
            this.adapter.registerObserver(this);
        }

        // One-shot listener: it removes itself on the first layout callback and only then
        // notifies, so the adapter builds views once the bar has been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (TopBarView.this.adapter != null) {
                    TopBarView.this.adapter.notifyDataSetChanged();
                }
            }
        });

        requestLayout();
        // Old children and slot references are dropped so onChanged rebuilds all three slots from
        // the new adapter.
        removeAllViews();
        leftView = null;
        centerView = null;
        rightView = null;
    }

    public TopBarAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {

        //从数据源中获取数据并更新
        View tempLeftView = adapter.getLeftView(leftView, this);
        View tempCenterView = adapter.getCenterView(centerView, this);
        View tempRightView = adapter.getRightView(rightView, this);
        // Three children with a null slot reference means children and references disagree; all
        // are cleared so the slots below can be added again, since addView refuses a fourth child.
        if (getChildCount() == 3 && (leftView == null || centerView == null || rightView == null)) {
            removeAllViews();
            leftView = null;
            centerView = null;
            rightView = null;
        }
        // A slot is filled only while empty, so a different view returned for an occupied slot is
        // not added.
        if (leftView == null && tempLeftView != null) {
            leftView = tempLeftView;
            addView(leftView, 0);
        }
        if (centerView == null && tempCenterView != null) {
            centerView = tempCenterView;
            addView(centerView, 1);
        }
        if (rightView == null && tempRightView != null) {
            rightView = tempRightView;
            addView(rightView, 2);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // At most three children; further adds are ignored.
        if (getChildCount() < 3) {
            layoutChild(child, index, params);
            // Clamps the index to the current child count, e.g. a center view added at 1 into an
            // empty bar goes in at 0; the layout rules above still follow the requested slot.
            while (getChildCount() < index) {
                index--;
            }
            super.addView(child, index, params);
        }
    }

    private void layoutChild(View child, int index, ViewGroup.LayoutParams params) {
        // Rules accumulate on the given params; null params become wrap-content on both axes.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        switch (index) {
            case 0:
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                // Side slots get 15dp horizontal padding, converted to pixels.
                child.setPadding(DisplayUtils.dipToPx(15.0F), 0, DisplayUtils.dipToPx(15.0F), 0);
                break;
            case 1:
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 2:
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                child.setPadding(DisplayUtils.dipToPx(15.0F), 0, DisplayUtils.dipToPx(15.0F), 0);
                break;
        }
        child.setLayoutParams(lp);
    }

    @Override
    public void onInvalidated() {

        //重绘所有信息
        if (leftView != null) {
            leftView.invalidate();
        }
        if (centerView != null) {
            centerView.invalidate();
        }
        if (rightView != null) {
            rightView.invalidate();
        }
        invalidate();
    }
}
