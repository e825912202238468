/*
 * Shows a titled, swipeable row of second-hand car entries with a dot indicator, a "more" link and
 * an overlay for loading and failed states. init inflates the layout and reads the per-view cap on
 * pages. setData stops the spinner and then takes one of two paths: it builds one
 * SecondHandCarItemView page per entry and binds the indicator, or it shows the failed text.
 * Clicks on "more", on the retry text and on each page all go to the single nested
 * OnClickListener, which is read at click time, so it may be set before or after data arrives.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import com.solvino.qichebaojia.lib.R;
import cn.callalin.bitauto.adapter.ViewPagerAdapter;
import com.solvino.qichebaojia.lib.data.SecondHandCarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车列表
 */
public class SecondHandCarView extends RelativeLayout {

    /** 查看更多*/
    private TextView tvMoreErshouche;
    /** 列表*/
    private ViewPager vpErshouche;
    private TextView tvTitle;
    /** 最多显示车系*/
    private int itemCount = 0;
    /**
     * Pages built by the last non-empty setData, in list order, and handed to the adapter.
     */
    private ArrayList<View> views;
    private ViewPagerAdapter viewPagerAdapter;
    private int currentIndex;
    private ImageView[] ivDots;
    /**
     * Looked up again on each initDots call rather than in init.
     */
    private CirclePageIndicator llDots;
    private ImageView ivLoading;
    private TextView tvLoadFailed;
    /**
     * Overlay holding the spinner and the failed text; it is visible while loading and after empty
     * data.
     */
    private FrameLayout flLoading;

    public SecondHandCarView(Context context) {
        super(context);
        init(context, null);
    }

    public SecondHandCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SecondHandCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation has to come before the findViewById calls below, which look up children of the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.bj__second_hand_car_view, this);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.bj__second_hand_car_view);
        // Without attributes, for example with the one-argument constructor, the default 0 is
        // used, and initViews treats 0 as no cap.
        itemCount = tArray.getInteger(R.styleable.bj__second_hand_car_view_bj__item_count, 0);
        tArray.recycle();

        tvMoreErshouche = (TextView) findViewById(R.id.tvMoreErshouche);
        tvMoreErshouche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onMoreClick();
                }
            }
        });
        vpErshouche = (ViewPager) findViewById(R.id.vpItems);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        tvLoadFailed = (TextView) findViewById(R.id.tvLoadFailed);
        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onRetryClick();
                }
            }
        });
        flLoading = (FrameLayout) findViewById(R.id.flLoading);
    }

    /**
     * 设置数据
     * @param datas
     */
    public void setData(List<SecondHandCarEntity> datas) {
        // setLoading(false) also forces the overlay visible, so the non-empty branch below hides
        // it again after stopping the spinner.
        setLoading(false);
        if(!CollectionUtils.isEmpty(datas)) {

            if(flLoading.getVisibility() == VISIBLE) {
                flLoading.setVisibility(GONE);
            }

            // Pages must be built and the adapter set before initDots binds the indicator to the
            // pager.
            initViews(datas);
            initDots();

            tvLoadFailed.setVisibility(GONE);

        } else {
            if(flLoading.getVisibility() == GONE) {
                flLoading.setVisibility(VISIBLE);
            }

            tvLoadFailed.setVisibility(VISIBLE);
            // Only the pager's child views are removed; the previous adapter stays set on it.
            vpErshouche.removeAllViews();
        }
    }

    /**
     * 初始化itemviews
     * @param datas
     */
    private void initViews(final List<SecondHandCarEntity> datas) {
        // A fresh list and adapter are made on every call, so earlier pages are dropped instead of
        // reused.
        views = new ArrayList<View>();
        // At most itemCount pages are built. With the default of 0 every entry gets a page;
        // for example, itemCount 3 and 5 entries give 3 pages.
        int size = itemCount > 0 ? Math.min(itemCount, datas.size()) : datas.size();
        for(int i=0;i<size;i++) {
            // The copied index lets the listener read datas.get(idx) at click time. Page positions
            // equal list indexes because pages are built in order from index 0.
            final int idx = i;
            SecondHandCarItemView itemView = new SecondHandCarItemView(getContext());
            itemView.setBackgroundResource(R.drawable.bj__list_item_white_bg_light_gray_selector);
            itemView.setVisibility(View.VISIBLE);
            itemView.setData(datas.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener != null) {
                        onClickListener.onItemClick(idx, datas.get(idx));
                    }
                }
            });
            views.add(itemView);
        }

        viewPagerAdapter = new ViewPagerAdapter(views);
        vpErshouche.setAdapter(viewPagerAdapter);
    }

    /**
     * 初始化小圆圈
     */
    private void initDots() {
        // setViewPager re-binds the indicator to the pager's current adapter after each rebuild.
        llDots = (CirclePageIndicator) findViewById(R.id.llDots);
        llDots.setViewPager(vpErshouche);
    }

    /**
     * 设置标题
     * @param resid
     */
    public void setTitle(int resid) {
        tvTitle.setText(resid);
    }

    /**
     * Returns the configured cap, not the number of pages built; for example, cap 3 with 5 entries
     * returns 3.
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 设置加载loading
     */
    public void setLoading(boolean isLoading) {
        // The overlay is made visible in both cases; hiding it is left to setData.
        if(flLoading.getVisibility() == GONE) {
            flLoading.setVisibility(VISIBLE);
        }

        if(isLoading) {
            tvLoadFailed.setVisibility(GONE);
            ivLoading.setVisibility(VISIBLE);
            // The animation is loaded anew on each call and replaces any running one on the
            // spinner.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bj__round_loading);
            ivLoading.startAnimation(animation);
        } else {
            // Cancelling and then clearing any running animation stops the rotation before the
            // spinner is hidden; the failed text keeps whatever visibility it had.
            if(ivLoading.getAnimation() != null) {
                ivLoading.getAnimation().cancel();
                ivLoading.clearAnimation();
            }
            ivLoading.setVisibility(GONE);
        }
    }

    /**
     * Takes the nested interface, not View.OnClickListener, so it adds an overload rather than
     * replacing the view's own click handling.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    OnClickListener onClickListener;

    /**
     * idx is the page position, which is also the index into the list last passed to setData.
     */
    public interface OnClickListener {

        /**
         * item被点击
         * @param idx
         */
        void onItemClick(int idx, SecondHandCarEntity data);

        /**
         * 点击"查看更多"
         */
        void onMoreClick();

        /**
         * 点击"重试"
         */
        void onRetryClick();

    }

}
