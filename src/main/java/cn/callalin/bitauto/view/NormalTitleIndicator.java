/*
 * A horizontally scrolling strip of page titles bound to a ViewPager, where the selected title
 * grows to full size and opacity while the others shrink and fade, and the strip scrolls to center
 * the selected title. Titles come from one '|'-separated layout attribute and are rebuilt as
 * TextViews whenever the pager is bound or notifyDataSetChanged runs. Page changes from the pager
 * and clicks on titles both end in setCurrentItem, which moves the pager, animates the old and new
 * titles and queues a centering scroll. A ViewPager must be bound before setCurrentItem is called.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.IcsLinearLayout;
import cn.callalin.android.wuhan.widget.viewpagerindicator.PageIndicator;
import cn.callalin.bitauto.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class NormalTitleIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Used as view tags on each title to record its last size state; setCurrentItem shrinks only
     * titles tagged NORMAL or BIGGER, so a title already tagged SMALLER is not animated again.
     */
    public static final int NORMAL = 1;
    public static final int BIGGER = 2;
    public static final int SMALLER = 3;
    ViewPager mViewPager;
    private IcsLinearLayout mTitlesLayout;
    /**
     * Outside listener that receives every pager callback after this indicator has handled it,
     * because the indicator takes the pager's single listener slot for itself.
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the title shown as selected; it is read before being overwritten in setCurrentItem
     * to find the title that must shrink.
     */
    private int mSelectedIndex;

    /**
     * Title texts split from the attribute; stays null when the attribute is missing or empty.
     */
    String[] titles;

    /**
     * Pending centering scroll, kept so a newer selection or detaching can cancel it and attaching
     * can post it again; it clears itself once run.
     */
    Runnable mTitleSelector;

    /**
     * A click moves the pager, and the pager's onPageSelected callback then runs setCurrentItem,
     * which does the animation.
     */
    private final View.OnClickListener mTitleClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            TitleView titleView = (TitleView) view;
            final int oldSelected = mViewPager.getCurrentItem();
            final int newSelected = titleView.getIndex();
            mViewPager.setCurrentItem(newSelected);

        }
    };
    /**
     * Unselected titles rest at 0.6 opacity and 0.9 scale, selected ones at 1; bigger and smaller
     * animate between these pairs.
     */
    private float alphaFrom = 0.6f;
    private float alphaTo = 1f;
    private float scaleFrom = 0.9f;
    private float scaleTo = 1f;

    public NormalTitleIndicator(Context context) {
        super(context);
        init(context, null, 0);
    }

    public NormalTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NormalTitleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure we're centered
        mTitlesLayout = new IcsLinearLayout(context, R.attr.vpiNormalTitleIndicatorStyle);
        addView(mTitlesLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Reads the title attribute from the XML attributes and the given default style.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.bitauto__NormaltitlePageIndicator, defStyle, 0);

        String title = array.getString(R.styleable.bitauto__NormaltitlePageIndicator_bitauto_title);

        if (!TextUtils.isEmpty(title)) {
            // The argument is a regex, so the pipe is escaped; "News|Cars|Video" gives three
            // titles.
            titles = title.split("\\|");
        }
        array.recycle();
    }

    /**
     * Centering is posted instead of run at once so it uses the title's laid-out left edge and
     * width; any earlier pending scroll is removed so only the latest selection wins.
     */
    private void animateToIcon(final int position) {
        final View iconView = mTitlesLayout.getChildAt(position);
        if (mTitleSelector != null) {
            removeCallbacks(mTitleSelector);
        }
        mTitleSelector = new Runnable() {
            public void run() {
                // Scrolls so the title's center meets the strip's center: a title at left 300 and
                // width 100 in a 400-wide strip gives 300 - (400 - 100) / 2 = 150.
                int scrollPos = iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTitleSelector = null;
            }
        };
        post(mTitleSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTitleSelector != null) {
            //Re-post the selector we saved
            post(mTitleSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTitleSelector != null) {
            removeCallbacks(mTitleSelector);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Pager selection drives the indicator first, then the outside listener is told.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /**
     * Binding the same pager again does nothing; a new pager must already have an adapter, and the
     * old pager's listener is cleared so it stops driving this view.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            //Clear us from the old pager.
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds one title per adapter page, so titles must hold at least as many entries as the
     * adapter has pages; every new title starts tagged NORMAL before setCurrentItem restores the
     * selection.
     */
    public void notifyDataSetChanged() {
        mTitlesLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TitleView tv = new TitleView(getContext());

            tv.setTag(NORMAL);
            tv.setText(titles[i]);
            tv.mIndex = i;
            tv.setOnClickListener(mTitleClickListener);
            mTitlesLayout.addView(tv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // An index at or above count is pulled back to the last title.
        if (mSelectedIndex >= count) {
            mSelectedIndex = count - 1;
        }
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    /**
     * Binds first so the titles exist, then selects the starting page.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Looks up the previously selected title before storing the new index, pushes the index to the
     * pager, then walks the titles.
     */
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        View fromView = mTitlesLayout.getChildAt(mSelectedIndex);
        mSelectedIndex = item;
        View toView = mTitlesLayout.getChildAt(mSelectedIndex);
        mViewPager.setCurrentItem(item);
        final int tabCount = mTitlesLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mTitlesLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            if (isSelected) {
                // The selected title is scrolled into the center and grown; if it differs from the
                // old selection, the old one is shrunk and the walk returns early, so titles after
                // the selected one are not visited in that call.
                animateToIcon(item);
                bigger(toView);
                if (fromView != toView) {
                    smaller(fromView);
                    fromView.setTag(SMALLER);
                    return;
                }
            } else {
                // The tag is unboxed for the comparison, so every title must carry an Integer tag,
                // which notifyDataSetChanged sets.
                Integer tag = (Integer) child.getTag();
                if (tag == NORMAL || tag == BIGGER) {
                    smaller(child);
                    child.setTag(SMALLER);
                }
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * setSelected lets state-based text colors or backgrounds follow the selection; alpha and both
     * scales run together for 200 ms.
     */
    private void bigger(View view) {
        if (view != null) {
            view.setSelected(true);
            AnimatorSet animatorSet = new AnimatorSet();
            Animator alpha = ObjectAnimator.ofFloat(view, "alpha", alphaFrom, alphaTo);
            alpha.setDuration(200);
            Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, scaleTo);
            scaleX.setDuration(200);
            Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, scaleTo);
            scaleY.setDuration(200);
            animatorSet.playTogether(alpha, scaleX, scaleY);
            animatorSet.start();
        }
    }

    /**
     * Mirror of bigger: clears the selected state and animates from full size and opacity down to
     * the resting values.
     */
    private void smaller(View view) {
        if (view != null) {
            view.setSelected(false);
            AnimatorSet animatorSet = new AnimatorSet();
            Animator alpha = ObjectAnimator.ofFloat(view, "alpha", alphaTo, alphaFrom);
            alpha.setDuration(200);
            Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleTo, scaleFrom);
            scaleX.setDuration(200);
            Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleTo, scaleFrom);
            scaleY.setDuration(200);
            animatorSet.playTogether(alpha, scaleX, scaleY);
            animatorSet.start();
        }
    }

    class TitleView extends TextView {
        /**
         * Page index this title stands for, set while the titles are built and read by the click
         * listener.
         */
        private int mIndex;

        public TitleView(Context context) {
            super(context, null, R.attr.vpiNormalTitleIndicatorStyle);
        }

        public int getIndex() {
            return mIndex;
        }

    }

}
