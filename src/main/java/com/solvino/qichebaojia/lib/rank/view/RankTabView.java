/*
 * A three-tab bar inflated from R.layout.bj__view_ranktabview, holding the tvSale, tvStare and
 * tvDecline tabs. onFinishInflate tags the tabs 0, 1 and 2, marks the first one selected and gives
 * all three the same TabClickListener. A click, or a call to selectTab, marks one child selected
 * through reselectTab and then reports the index and view to the onTabClickListener. With no
 * listener set, neither a click nor selectTab changes the selection.
 */
package com.solvino.qichebaojia.lib.rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class RankTabView extends LinearLayout {


    /**
     * Created in the field initializer, before any constructor body runs, so it already exists
     * when onFinishInflate attaches it to the tabs.
     */
    private View.OnClickListener onClickListener = new TabClickListener(this);
    private TextView tvSale, tvStare, tvDecline;
    onTabClickListener onTabClickListener;

    public onTabClickListener getOnTabClickListener() {
        return onTabClickListener;
    }

    public void setOnTabClickListener(onTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public RankTabView(Context context) {
        super(context);
        init();
    }

    public RankTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__view_ranktabview, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvSale = (TextView) findViewById(R.id.tvSale);
        tvSale.setTag(0);
        tvSale.setSelected(true);

        tvStare = (TextView) findViewById(R.id.tvStare);
        tvStare.setTag(1);
        tvDecline = (TextView) findViewById(R.id.tvDecline);
        tvDecline.setTag(2);

        // Set click listener
        tvSale.setOnClickListener(onClickListener);
        tvStare.setOnClickListener(onClickListener);
        tvDecline.setOnClickListener(onClickListener);

    }

    /**
     * Walks every direct child, not only the three tabs, so any other child of this layout is
     * deselected too.
     */
    final void reselectTab(View selectedChild) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.equals(selectedChild)) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    /**
     * Picks the child by position while clicks report the tag, so the two agree only when the tabs
     * are this layout's direct children in tag order.
     */
    public void selectTab(int index) {
        if (index < getChildCount() && onTabClickListener != null) {
            View child = getChildAt(index);
            reselectTab(child);
            onTabClickListener.onTabClick(index, child);
        }
    }


    public interface onTabClickListener {
        void onTabClick(int tabIndex, View view);
    }
}
