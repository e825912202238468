/*
 * Shows up to a configured number of listings as ViewPager pages, with a row of dots tracking the
 * current page, a title and a "more" text. The cap comes from the item_count XML attribute read in
 * init; setData builds one SameSerialErshoucheItemView per shown entity, rebuilds the dots to the
 * same count and installs a page listener that moves the selected dot. The OnClickListener field
 * is read at click time, so it may be set before or after setData.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.ViewPagerAdapter;
import cn.callalin.bitauto.data.ErshoucheEntity;

import java.util.ArrayList;
import java.util.List;

public class SameSerialErshoucheView extends RelativeLayout {

    /**
     * Upper bound on pages and dots; stays 0 when the XML attribute is absent, which yields no
     * pages at all.
     */
    private int itemCount = 0;

    private TextView tvMoreErshouche;
    private ViewPager vpErshouche;
    private TextView tvTitle;
    private ArrayList<View> views;
    private ViewPagerAdapter viewPagerAdapter;

    private ImageView[] ivDots;
    private LinearLayout llDots;
    private int currentIndex;

    public interface OnClickListener {
        void onMoreClick();
        void onItemClick(int index, ErshoucheEntity ershoucheEntity);
    }

    OnClickListener onClickListener;

    public SameSerialErshoucheView(Context context) {
        super(context);
        init(context, null);
    }

    public SameSerialErshoucheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SameSerialErshoucheView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.bitauto__view_same_serial_ershouche, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.bitauto__view_same_serial_ershouche);
        // There is no setter for itemCount, so the value read here is fixed for the life of the
        // view.
        itemCount = ta.getInteger(R.styleable.bitauto__view_same_serial_ershouche_item_count, 0);
        // The TypedArray is recycled right after the single read and must not be touched
        // afterwards.
        ta.recycle();

        tvMoreErshouche = (TextView) findViewById(R.id.tvMoreErshouche);
        tvMoreErshouche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onMoreClick();
                }
            }
        });

        vpErshouche = (ViewPager) findViewById(R.id.vpItems);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    public void setData(final List<ErshoucheEntity> ershoucheEntityList) {
        // Without the vpItems child the whole view hides and nothing else runs.
        if (vpErshouche == null) {
            setVisibility(GONE);
        } else {
            // A null or empty list hides the view and returns before the pager, dots or page
            // listener are touched.
            if (ershoucheEntityList == null || ershoucheEntityList.size() <= 0){
                setVisibility(GONE);
                return;
            }
            // 初始化ViewPager
            initViews(ershoucheEntityList);
            // 初始化点（提示）
            initDots(ershoucheEntityList);

            vpErshouche.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // 设置当前点（提示）
                    setCurrentDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Reached even when itemCount is 0, leaving a visible view with an empty pager and no
            // dots.
            setVisibility(VISIBLE);
        }
    }

    private void initViews(final List<ErshoucheEntity> ershoucheEntityList) {
        views = new ArrayList<View>();
        // Pages are capped at the smaller of the two counts; e.g. itemCount 3 with 5 listings
        // gives 3 pages.
        int maxCount = Math.min(itemCount, ershoucheEntityList.size());
        for (int i = 0; i < maxCount; i++) {
            // Final copy of i for the anonymous listener; the click reads the entity from the
            // caller's list at click time, so it reflects that list as it is then.
            final int idx = i;

            SameSerialErshoucheItemView itemView = new SameSerialErshoucheItemView(getContext());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(88.0f)));
            itemView.setVisibility(VISIBLE);
            itemView.setData(ershoucheEntityList.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(idx, ershoucheEntityList.get(idx));
                    }
                }
            });
            views.add(itemView);
        }
        // A new adapter and a new page list replace those from any earlier setData call.
        viewPagerAdapter = new ViewPagerAdapter(views);
        vpErshouche.setAdapter(viewPagerAdapter);
    }

    /**
     * 设置点（提示）
     */
    private void initDots(List<ErshoucheEntity> ershoucheEntityList) {
        llDots = (LinearLayout) findViewById(R.id.llDots);
        // Clearing first keeps repeated setData calls from stacking dots left over from earlier
        // lists.
        llDots.removeAllViews();
        int maxCount = Math.min(itemCount, ershoucheEntityList.size());
        ivDots = new ImageView[maxCount];
        for (int i = 0; i < maxCount; i++) {
            ivDots[i] = new ImageView(getContext());
            // The 5 px side padding is used as is, not passed through DisplayUtils.dip2px.
            ivDots[i].setPadding(5, 0, 5, 0);
            ivDots[i].setClickable(true);
            ivDots[i].setImageResource(R.drawable.bitauto__dot_style);
            ivDots[i].setSelected(false);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            ivDots[i].setLayoutParams(layoutParams);

            llDots.addView(ivDots[i]);
        }

        // Selection restarts at the first dot, matching the new adapter's first page; if maxCount
        // is 0 (item_count unset) the array is empty and no dot is selected.
        currentIndex = 0;
        if (ivDots.length > 0) {
            ivDots[currentIndex].setSelected(true);
        }
    }

    /**
     * 设置当前的点（提示）
     */
    final void setCurrentDot(int position) {
        // Skips out-of-range positions and re-selection of the current dot; views and ivDots both
        // hold maxCount entries, so this range check also keeps ivDots indexing in bounds.
        if (position < 0 || position > views.size() - 1 || currentIndex == position) {
            return;
        }

        // currentIndex is updated last so the old index is still available to clear; moving from
        // page 0 to 2 selects dot 2, clears dot 0 and stores 2.
        ivDots[position].setSelected(true);
        ivDots[currentIndex].setSelected(false);
        currentIndex = position;
    }

    public void setTitle(int titleResId) {
        tvTitle.setText(titleResId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Returns the configured cap, not the number of pages actually built.
     */
    public int getItemCount() {
        return itemCount;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
