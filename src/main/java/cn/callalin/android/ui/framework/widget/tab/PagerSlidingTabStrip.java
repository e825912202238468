package cn.callalin.android.ui.framework.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.widget.tab.container.ViewPagerContainer;

import java.util.ArrayList;
import java.util.List;

/** Row of tabs under a ViewPager: tapping a tab selects its page, the selected tab is underlined. */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public static class Tab {
        private final String id;
        private final View view;
        private final CharSequence title;

        public Tab(String id, View view) {
            this.id = id;
            this.view = view;
            this.title = null;
        }

        public Tab(String id, CharSequence title) {
            this.id = id;
            this.view = null;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public View getView() {
            return view;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChange(int position, View view, boolean isSelect);
    }

    private final LinearLayout container;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    private List<Tab> tabs;
    private OnSelectChangeListener onSelectChangeListener;
    private int selected = -1;
    private int scrollPosition;
    private float scrollOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFFFF6600);
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPagerContainer container) {
        setViewPager(container.getViewPager());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        container.removeAllViews();
        selected = -1;
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = tabs != null ? tabs.size() : adapter != null ? adapter.getCount() : 0;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Tab tab = tabs != null ? tabs.get(i) : null;
            View view = tab != null ? tab.getView() : null;
            if (view == null) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.DKGRAY);
                tv.setText(tab != null ? tab.getTitle() : adapter.getPageTitle(i));
                view = tv;
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    select(position);
                }
            });
            views.add(view);
            container.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    private void select(int position) {
        if (position == selected || position >= container.getChildCount()) {
            return;
        }
        int old = selected;
        selected = position;
        scrollPosition = position;
        scrollOffset = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == position);
        }
        if (onSelectChangeListener != null) {
            if (old >= 0) {
                onSelectChangeListener.onSelectChange(old, container.getChildAt(old), false);
            }
            onSelectChangeListener.onSelectChange(position, container.getChildAt(position), true);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (container.getChildCount() == 0 || scrollPosition >= container.getChildCount()) {
            return;
        }
        View current = container.getChildAt(scrollPosition);
        float left = current.getLeft(), right = current.getRight();
        if (scrollOffset > 0 && scrollPosition + 1 < container.getChildCount()) {
            View next = container.getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
