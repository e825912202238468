/*
 * RecyclerView subclass whose onTouchEvent returns false without calling the RecyclerView
 * implementation, so every touch event passed to it is reported as unhandled.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SelectivelyRecyclerView extends RecyclerView {
    private OnSelectivelyTouchListener touchListener;

    public SelectivelyRecyclerView(Context context) {
        super(context);
    }

    public SelectivelyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectivelyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectivelyTouchListener(OnSelectivelyTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * Callback that receives the view and an adapter position and answers with a boolean.
     */
    public interface OnSelectivelyTouchListener {
        boolean shouldSelectItem(RecyclerView recyclerView, int position);
    }
}
