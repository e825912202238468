/*
 * Makes a ViewPager loop endlessly by padding the data with a copy of the last item in front and a
 * copy of the first item at the end, then jumping silently from a padding page to its real twin
 * whenever scrolling settles. Subclasses only build views: instantiateItem maps each pager
 * position to a real data index through calculateAdjustPosition and passes both to
 * instantiateView. The shouldNotRebuild flag links next(), repositionIfNeed and the scroll-state
 * callback so programmatic jumps are not undone. Lists of zero or one item are shown unpadded and
 * never loop.
 */
package cn.callalin.android.sdk.advert.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class ForeverAdapter<T> extends PagerAdapter implements
        ViewPager.OnPageChangeListener {

    private ForeverViewPager pager;
    /**
     * Kept by reference and rewrapped in notifyDataSetChanged, so callers change this list and
     * then notify.
     */
    private final List<T> originDataList;
    /**
     * Padded copy that the pager actually shows; for [A,B,C] it is [C,A,B,C,A].
     */
    private List<T> dataList;

    /**
     * When true, the next repositionIfNeed call clears it and returns without jumping.
     */
    private boolean shouldNotRebuild;

    private static final int PRE_END_FAKE_COUNT = 1;

    public ForeverAdapter(ForeverViewPager pager, List<T> dataList) {
        this.pager = pager;
        this.originDataList = dataList;
        // Wrapped before setAdapter, because the pager reads getCount from this list.
        this.dataList = wrap(dataList);
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(this);
        // Starts on position 1, the first real item, instead of the front padding page.
        this.resetPosition();
    }

    private void resetPosition() {
        if (canWrap(dataList)) {
            pager.setCurrentItem(1, false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        dataList = wrap(originDataList);
        super.notifyDataSetChanged();
        // Setting the adapter again makes the pager drop its pages and rebuild them for the new
        // list.
        pager.setAdapter(this);
        this.resetPosition();
    }

    private List<T> wrap(List<T> dataList) {
        if (dataList == null) {
            throw new NullPointerException("wrap fail");
        }
        List<T> result = new ArrayList<T>(dataList);
        // A null list throws; an empty or single-item list is returned as an unpadded copy.
        if (canWrap(dataList)) {
            result.add(dataList.get(0));
            result.add(0, dataList.get(dataList.size() - 1));
        }
        return result;
    }

    private boolean canWrap(List<T> dataList) {
        return dataList.size() > 1;
    }

    private void repositionPage() {
        repositionIfNeed(pager.getCurrentItem());
    }

    private void repositionIfNeed(int currentPosition) {
        if (canWrap(dataList)) {
            if (shouldNotRebuild) {
                shouldNotRebuild = false;
                return;
            }

            int target = -1;
            // With [C,A,B,C,A], settling on 0 jumps to 3 (the real C) and settling on 4 jumps to 1
            // (the real A).
            if (currentPosition == 0) {
                target = getDataRealEndIndex();
            } else if (currentPosition == dataList.size() - 1) {
                target = PRE_END_FAKE_COUNT;
            }
            if (target != -1) {
                // Set around the jump so that a repositionIfNeed call reached during it returns
                // early instead of jumping again.
                shouldNotRebuild = true;
                pager.setCurrentItem(target, false);
                shouldNotRebuild = false;
                AdLogger.v("jump:" + currentPosition + "->" + target);
            }
        }
    }

    private int getDataRealEndIndex() {
        return dataList.size() - 1 - PRE_END_FAKE_COUNT;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    /**
     * 跳转到下一个
     */
    public void next() {
        if (canWrap(dataList)) {
            int next = pager.getCurrentItem() + 1;
            // From the last real item (position 3 in [C,A,B,C,A]) it jumps without animation to
            // padding page 0, which shows the same item, then animates to 1; the flag makes the
            // next settle check skip once.
            if (next == dataList.size() - 1) {
                shouldNotRebuild = true;
                pager.setCurrentItem(0, false);
                pager.setCurrentItem(1);
            } else {
                pager.setCurrentItem(next);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        int adjustPosition = calculateAdjustPosition(position);
        View view = instantiateView(dataList.get(position), adjustPosition, position);
        // A view can come back from a subclass cache still attached elsewhere, so it is detached
        // before being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AdLogger.v("instantiate:" + position + ",adjust:" + adjustPosition);
        viewGroup.addView(view);
        return view;
    }

    /**
     * Maps a pager position to the real data index; with [C,A,B,C,A], 0 gives 2, 4 gives 0, and 1
     * to 3 give 0 to 2.
     */
    public int calculateAdjustPosition(int position) {
        int adjustPosition = 0;
        if (!canWrap(dataList)) {
            adjustPosition = position;
        } else if (position == 0) {
            // The front fake page maps to the last real item.
            adjustPosition = dataList.size() - 2 - 1;
        } else if (position == dataList.size() - 1) {
            adjustPosition = 0;
        } else {
            adjustPosition = position - 1;
        }
        return adjustPosition;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
        AdLogger.v("destroyItem:" + position);
    }

    public abstract View instantiateView(T viewBinder, int adjustPosition, int position);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Repositioning waits for IDLE so the silent jump happens only after the swipe or
        // animation has stopped.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            repositionPage();
        }
    }
}
