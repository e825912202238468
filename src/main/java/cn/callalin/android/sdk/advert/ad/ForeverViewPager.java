/*
 * Makes a ViewPager loop. reload wraps the item views with a copy of the last one in front and a
 * copy of the first one at the end, then installs its own adapter over that list. A wrapping
 * listener jumps from the trailing copy back to page 1 and reports positions translated into the
 * outer adapter's indices. setAdapter and setOnPageChangeListener only record the caller's adapter
 * and listener.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ForeverViewPager extends ViewPager {
    int lastTimeIndex = -1;
    boolean fromManual;
    ViewPager.OnPageChangeListener outerPageChangeListener;
    List<View> views = new ArrayList<>();
    private PagerAdapter outerAdapter;


    public ForeverViewPager(Context context) {
        super(context);
        init();
    }

    public ForeverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Maps an internal page index to the outer adapter's position. With an outer count of 3 and
     * five internal pages, index 4 (trailing copy) gives 0, index 0 (leading copy) gives 2, and
     * index 2 gives 1. With no outer adapter, or an outer count of 0, the internal index is
     * returned unchanged.
     */
    final int calcOuterPosition(int position) {
        if (outerAdapter != null) {
            int count = outerAdapter.getCount();
            if (count > 0) {
                if (position == getAdapter().getCount() - 1) {
                    position = 0;
                } else if (position == 0) {
                    position = count - 1;
                } else {
                    position--;
                }
            }
        }
        return position;
    }

    private void init() {
        // Registers through super because this class's own setOnPageChangeListener only stores the
        // caller's listener; this wrapper is the one the pager calls.
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrolled(calcOuterPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Swallows the selection event raised by our own setCurrentItem(1, false) below,
                // so it is not reported twice.
                if (fromManual) {
                    fromManual = false;
                    return;
                }

                boolean forward = lastTimeIndex <= position;
                // Reaching the last internal page while moving forward jumps back to 1 without
                // animation.
                if (forward && position == getAdapter().getCount() - 1) {
                    fromManual = true;
                    setCurrentItem(1, false);
                }

                // After a jump, position still names the trailing copy, which maps to outer
                // position 0, the same item now shown at page 1.
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(calcOuterPosition(position));
                }
            }
        });
    }

    /**
     * Detaches the view from its current parent, this pager included, because a View can have only
     * one parent and adding it again would throw. reload adds each view directly before
     * instantiateItem adds it to the container.
     */
    final View removeParents(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            removeView(view);
        }
        return view;
    }

    public void reload(List<AdView.ViewInfo> viewInfos) {
        views.clear();
        removeAllViews();

        if (viewInfos != null && viewInfos.size() > 0) {
            for (int i = 0; i < viewInfos.size(); i++) {
                views.add(viewInfos.get(i).createNewView());
            }
            // 在首尾添加两页的副本，用于循环滚动
            views.add(viewInfos.get(0).createNewView());
            views.add(0, viewInfos.get(viewInfos.size() - 1).createNewView());

            for (View view : views) {
                addView(view);
            }

            super.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(removeParents(views.get(position)));
                    return views.get(position);
                }
            });
            // Page 0 is the last item's copy, so the first real page is 1.
            setCurrentItem(1, false);
        }
        // This also runs on the empty path. There, an adapter from an earlier reload now reads a
        // count of 0, because the list and the children were both cleared above.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The caller's adapter is never displayed; it is kept only so calcOuterPosition can read
        // its count.
        this.outerAdapter = adapter;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        outerPageChangeListener = listener;
    }
}
