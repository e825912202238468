/*
 * Shows a row of channel tabs over a ViewPager of channel pages, starting with a fixed news
 * channel and adding a second one when a category name comes in the intent. initData reads the
 * intent and fills categories; initView turns them into ChannelItems for the pager adapter and
 * then into tab views that carry the category ids as tags. Tab clicks move the pager, and page
 * changes move the highlighted tab and refresh the page when it reports that it needs one. A
 * Handler runs delayed advert setup and a one-time auto refresh of the current page, and release
 * removes both and clears shared state.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ChannelPagerAdapter;
import cn.callalin.android.qichetoutiao.lib.fragment.ChannelItem;
import cn.callalin.android.qichetoutiao.lib.advert.AdvertManager;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class MultiChannelActivity extends BaseActivity {

    private long categoryId;
    private String productName;
    private String categoryName;

    /**
     * Index i matches pager page i, tab view i and tab id i, because all three are built from this
     * list in the same order.
     */
    private List<CategoryEntity> categories = new ArrayList<CategoryEntity>();

    private ImageButton leftButton;

    List<ChannelItem> channelList = new ArrayList<ChannelItem>();
    LinearLayout channelContainer;
    /**
     * The tab that is currently enlarged; selectChannel shrinks it before moving the mark to the
     * new tab.
     */
    private View selectedChannelView;
    int currentIndex;
    ViewPager viewPager;

    private ChannelPagerAdapter channelAdapter;

    private Handler handler = new Handler();

    /**
     * Both scale about the view centre, and fillAfter, set in initData, holds the end size, so a
     * selected tab stays 1.2 times larger until the shrink animation runs on it.
     */
    ScaleAnimation scaleUpAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    ScaleAnimation scaleDownAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * If index is not a tab position, only currentIndex changes. For index 1 with two tabs, tab 1
     * is selected and grown, the old tab is deselected and shrunk, and the loop stops.
     */
    final void selectChannel(int index) {
        currentIndex = index;
        final int count = channelContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            final View childView = channelContainer.getChildAt(i);
            if (i == index) {
                childView.setSelected(true);
                childView.startAnimation(scaleUpAnimation);
                selectedChannelView.setSelected(false);
                selectedChannelView.startAnimation(scaleDownAnimation);
                selectedChannelView = childView;
                break;
            }
        }
    }

    final void refreshChannel(final int index) {
        // index must be a valid position in channelList, which holds one item per tab.
        if (channelList.get(index).needsRefresh()) {
            channelList.get(index).refresh();
        }
    }

    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            selectChannel(arg0);
            refreshChannel(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // Reads the page that is current when the runnable fires, one second after
            // initViewPager, not the page at the time of posting.
            final int index = currentIndex;
            if (channelList.get(index).needsRefresh()) {
                channelList.get(index).autoRefresh();
            }
        }
    };

    private ChannelItem addChannel(long categoryId, String name) {
        ChannelItem channel = new ChannelItem();
        channel.setCategoryId(categoryId);
        channel.setCategoryName(name);
        channelList.add(channel);
        return channel;
    }

    private Runnable initRunnable = new Runnable() {

        @Override
        public void run() {
            AdvertManager.getInstance().initAdvert();
        }
    };

    /**
     * Runs after initViewPager in initView, so viewPager is already set; tab 0 starts selected and
     * enlarged.
     */
    private void buildChannelTabs() {
        currentIndex = 0;
        viewPager.setCurrentItem(currentIndex);
        channelContainer.removeAllViews();
        final int size = categories.size();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        // 遍历列表categories，为每个category生成一个channel tab。
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) View.inflate(this,
                    R.layout.toutiao__item_third_channel, null);
            // The view id is the tab's position, which the click listener hands straight to the
            // pager.
            textView.setId(i);
            textView.setText(categories.get(i).getCategoryName());
            textView.setTag(categories.get(i).getCategoryId());

            // 设置选中第一个
            if (currentIndex == i) {
                textView.setSelected(true);
                textView.startAnimation(scaleUpAnimation);
                selectedChannelView = textView;
            }

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    currentIndex = v.getId();
                    viewPager.setCurrentItem(currentIndex);
                }
            });

            // All tabs share one LayoutParams with 5-pixel side margins.
            channelContainer.addView(textView, i, layoutParams);
        }

    }

    private void updateChannels() {
        // Rebuilt from categories each time, so channelList matches categories one to one; the
        // adapter is told only if it already exists, and it does not yet exist on the first call
        // from initViewPager.
        channelList.clear();
        for (CategoryEntity category : categories) {
            addChannel(category.getCategoryId(), category.getCategoryName());
        }

        // 对新的channel列表设置adapter后进行刷新
        if (channelAdapter != null) {
            channelAdapter.setChannels(channelList);
        }
    }

    final void startAutoRefresh() {
        final long interval = 1000;
        handler.postDelayed(refreshRunnable, interval);
    }

    final void postInitTask() {
        final long interval = 500;
        handler.postDelayed(initRunnable, interval);
    }

    private void initCategories() {
        // The first channel always uses category id -1; the intent's category is added second only
        // when its name is not blank.
        categories.add(new CategoryEntity(0, -1, "汽车资讯", 0));

        if (CheckUtils.isNotBlank(categoryName)) {
            categories.add(new CategoryEntity(0, categoryId, categoryName, 0));
        }
    }

    private void initViewPager() {
        updateChannels();
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // Keeps up to three pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(3);

        channelAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), channelList);
        viewPager.setAdapter(channelAdapter);

        postInitTask();
        startAutoRefresh();
    }

    @Override
    public void release() {
        // Removing the posted runnables keeps them from touching channelList or the advert manager
        // after release.
        handler.removeCallbacks(initRunnable);
        handler.removeCallbacks(refreshRunnable);
        AppGlobals.cache = null;
        AdvertManager.getInstance().release();
        System.gc();
    }

    @Override
    public String getStatName() {
        // productName is null when the extra is missing, which gives "头条-null".
        return "头条-" + productName;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        categoryId = intent.getLongExtra("__top_extra_category_id__", 0);
        productName = intent.getStringExtra("__top_extra_product_name__");
        categoryName = intent.getStringExtra("__top_extra_category_name__");
        // Screen width and density go into shared QCConst fields for other code to read.
        QCConst.screenWidth = getScreenWidth(this);
        QCConst.density = getDensity(this);

        scaleUpAnimation.setDuration(200);
        scaleUpAnimation.setFillAfter(true);

        scaleDownAnimation.setDuration(200);
        scaleDownAnimation.setFillAfter(true);

        initCategories();
    }

    @Override
    public void initView() {
        leftButton = (ImageButton) findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this);

        channelContainer = (LinearLayout) findViewById(R.id.channel_content);

        initViewPager();
        buildChannelTabs();
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);

        // Adverts are set up here and again by initRunnable 500 ms after the pager is built.
        AdvertManager.getInstance().initAdvert();

        setContentView(R.layout.toutiao__activity_multi_channel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
