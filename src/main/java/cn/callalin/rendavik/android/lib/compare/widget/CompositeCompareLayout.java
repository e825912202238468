/*
 * Shows a horizontally paged strip of cars above a comparison content area, and keeps a page
 * indicator and that content in step with the pager. updateCarList fills the adapter and refreshes
 * the indicator. updateCompareList stores the list of car pairs and posts updateContentRunnable,
 * which shows the pair for the pager's current item. The page-change listener keeps the pager off
 * its last page and hides the PK icon while a scroll is under way. Once scrolling settles after a
 * selection, the listener reposts the runnable with a 100 ms delay. Every indicator call passes 2
 * as the visible count.
 */
package cn.callalin.rendavik.android.lib.compare.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.rendavik.android.lib.R;
import cn.callalin.rendavik.android.lib.compare.CarPagerAdapter;
import cn.callalin.rendavik.android.model.CarInfo;

import java.util.List;

public class CompositeCompareLayout extends FrameLayout {
    private NestedScrollView scrollView;
    private ImageView ivPk;
    private ViewPager pagerCar;
    private ConfigurationIndicatorView indicatorView;
    private CompositeCompareContentLayout contentLayout;

    private CarPagerAdapter carAdapter;
    private CarPagerAdapter.OnCarListener onCarListener;

    private List<Pair<CarInfo, CarInfo>> mCompareList;

    public CompositeCompareLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructor, so pagerCar, carAdapter and the child views are set before any
     * public update method can be called.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.optimus__layout_composite_compare, this);
        scrollView = (NestedScrollView) findViewById(R.id.sv_composite_compare);
        ivPk = (ImageView) findViewById(R.id.iv_composite_compare_pk);
        pagerCar = (ViewPager) findViewById(R.id.pager_composite_compare_car);
        indicatorView = (ConfigurationIndicatorView) findViewById(R.id.v_composite_compare_indicator);
        contentLayout = (CompositeCompareContentLayout) findViewById(R.id.v_composite_compare_content);

        // Keeps two pages on each side of the current one attached to the pager.
        pagerCar.setOffscreenPageLimit(2);
        pagerCar.setPageMargin(DisplayUtils.dip2px(10f));
        carAdapter = new CarPagerAdapter(pagerCar);
        carAdapter.setOnCarListener(onCarListener);
        pagerCar.setAdapter(carAdapter);
        setPagerChangeListener();
    }

    public void updateCarList(List<CarInfo> carInfoList) {
        carAdapter.setCarList(carInfoList);
        // The indicator marks a window of two items starting at the current page; with 5 cars on
        // page 1, items 1 and 2 are marked.
        indicatorView.updateData(carAdapter.getCount(), pagerCar.getCurrentItem(), 2);
    }

    public void updateCompareList(List<Pair<CarInfo, CarInfo>> compareList) {
        mCompareList = compareList;

        if (pagerCar != null && carAdapter != null) {
            // The last page is never left as the current item: with 4 pages and page 3 current,
            // the pager moves back to page 2.
            if (pagerCar.getCurrentItem() == carAdapter.getCount() - 1) {
                pagerCar.setCurrentItem(carAdapter.getCount() - 2);
            }
        }
        // Removing before posting means repeated calls made before the runnable runs end in a
        // single content update.
        ThreadUtils.removeCallbacks(updateContentRunnable);
        ThreadUtils.post(updateContentRunnable);
    }

    /**
     * Reads the pager's current item when it runs, not when it was posted, so it always matches
     * the page at that moment.
     */
    private Runnable updateContentRunnable = new Runnable() {
        @Override
        public void run() {
            if (carAdapter == null || pagerCar == null || contentLayout == null || mCompareList == null
                    || mCompareList.isEmpty()) {
                return;
            }
            int item = pagerCar.getCurrentItem();
            ivPk.setVisibility(View.VISIBLE);
            // If the current item equals the number of pairs, the previous pair is used: with 3
            // pairs and item 3 current, pair 2 is shown.
            if (mCompareList.size() == item) {
                item -= 1;
            }
            contentLayout.setData(mCompareList.get(item));
        }
    };

    /**
     * Stored and also pushed to the adapter, since the adapter already exists once construction
     * has finished.
     */
    public void setOnCarListener(CarPagerAdapter.OnCarListener onCarListener) {
        this.onCarListener = onCarListener;
        if (carAdapter != null) {
            carAdapter.setOnCarListener(onCarListener);
        }
    }

    private void setPagerChangeListener() {
        // Clearing first keeps listeners from piling up if this method runs more than once.
        pagerCar.clearOnPageChangeListeners();
        pagerCar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Set on the first selection and never reset, so after that every idle state triggers
            // a delayed content update.
            private boolean pageSelected;

            @Override
            public void onPageSelected(int position) {
                pageSelected = true;
                // Selecting the last page bounces back one; with a count of 5 and position 4, the
                // pager goes to 3 and the indicator marks items 3 and 4.
                if (position == carAdapter.getCount() - 1) {
                    pagerCar.setCurrentItem(carAdapter.getCount() - 2);
                    indicatorView.updateData(carAdapter.getCount(), carAdapter.getCount() - 2, 2);
                } else {
                    indicatorView.updateData(carAdapter.getCount(), position, 2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    ivPk.setVisibility(View.INVISIBLE);
                }
                // Waits for the idle state, then debounces by 100 ms so the content changes only
                // after the pager has settled.
                if (state == ViewPager.SCROLL_STATE_IDLE && pagerCar != null && pageSelected) {
                    ThreadUtils.removeCallbacks(updateContentRunnable);
                    ThreadUtils.postDelayed(updateContentRunnable, 100);
                }
            }
        });
    }
}
