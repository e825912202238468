/*
 * Builds a row of segmented tab TextViews from titles given either as a "|"-separated XML
 * attribute or through addTitle. Each tab's background depends on where it sits: alone, first,
 * middle or last. init creates the tab views, and onFinishInflate calls setUp, which sets their
 * text and click handlers and adds them as children. Tab clicks and page changes on an attached
 * ViewPager both go through setSelectedPosition, which highlights one tab and tells the listener
 * only when the selection changes.
 */
package com.solvino.qichebaojia.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;

/**
 * TAB容器（Android)
 */
public class TabContainer extends LinearLayout {
    // ** 标题数据源 */
    private ArrayList<String> titles;
    /**
     * Created once in init and reused to inflate every tab.
     */
    private LayoutInflater inflater;
    /**
     * Tab views kept index for index with titles; setUp reads one per title.
     */
    private ArrayList<TextView> tabItems;
    private ViewPager viewPager;

    // 标签项的样式
    public static final int LEFT = 0;
    public static final int MIDDLE = 1;
    public static final int RIGHT = 2;
    public static final int SINGLE = 3;

    /**
     * Called only when the selected tab actually changes.
     */
    private OnTabSelectedListener onTabSelectedListener;

    public OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * setOnPageChangeListener replaces any listener already on the pager. Page changes move the
     * tab highlight here, but tab clicks do not change the pager's page.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setSelectedPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }


    public TabContainer(Context context) {
        super(context);
        init(null);
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * The three-argument LinearLayout constructor needs API level 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TabContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The lists are created here, so the tab views can be built from the attribute before children
     * are attached.
     */
    private void init(AttributeSet attrs) {
        inflater = LayoutInflater.from(getContext());
        titles = new ArrayList<String>();
        tabItems = new ArrayList<TextView>();
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.bj__fragment_tab);
            if (typedArray != null) {
                String titlesStr = typedArray.getString(R.styleable.bj__fragment_tab_bj__fragment_tab_titles);
                if (!StringUtils.isEmpty(titlesStr)) {
                    // The pipe is escaped because split takes a regex. "A|B|C" gives three titles,
                    // and "A||B" keeps an empty middle title.
                    String[] titles = titlesStr.split("\\|");
                    for (String title : titles) {
                        this.titles.add(title);
                    }
                }
                typedArray.recycle();
            }
        }
        // Tab views are only created here; setUp adds them as children.
        addTabItemsAccordingTitles();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML children are inflated, so the tabs come after any declared children.
        setUp();
    }

    public void setUp() {
        int size = titles.size();
        // With no titles there is nothing to build or add.
        if (tabItems.size() == 0 && size == 0) {
            return;
        }
        // Covers titles added through addTitle when the constructor had none; titles added after
        // tab views exist get no view.
        if (tabItems.size() == 0 && size > 0) {
            addTabItemsAccordingTitles();
        }
        // addView rejects a view that already has a parent, so setUp can attach each tab only
        // once.
        for (int i = 0; i < size; i++) {
            final int index = i;
            TextView tabItem = tabItems.get(i);
            tabItem.setText(titles.get(i));
            addView(tabItem);
            tabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(index);
                }
            });
        }
    }

    /**
     * Empty titles are ignored, and no view is created until setUp runs.
     */
    public void addTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            titles.add(title);
        }
    }

    private TextView initTabItemAccordingCondition(LayoutInflater inflater, int condition) {
        // attachToRoot false gives the tab this container's layout params without adding it yet.
        TextView tabItem = (TextView) inflater.inflate(R.layout.bj__fragment_tabitem, this, false);
        switch (condition) {
            case LEFT:
                tabItem.setBackgroundResource(R.drawable.bj__tabitem_left);
                break;
            case MIDDLE:
                tabItem.setBackgroundResource(R.drawable.bj__tabitem_middle);
                break;
            case RIGHT:
                tabItem.setBackgroundResource(R.drawable.bj__tabitem_right);
                break;
            case SINGLE:
                tabItem.setBackgroundResource(R.drawable.bj__tabitem_single);
                break;
        }
        return tabItem;
    }

    /**
     * Appends to tabItems without clearing it. Example: 4 titles give LEFT, MIDDLE, MIDDLE, RIGHT;
     * 2 give LEFT, RIGHT; 1 gives SINGLE.
     */
    private void addTabItemsAccordingTitles() {
        int size = titles.size();
        if (size == 0) return;
        if (size == 1) {
            tabItems.add(initTabItemAccordingCondition(inflater, SINGLE));
        } else if (size == 2) {
            tabItems.add(initTabItemAccordingCondition(inflater, LEFT));
            tabItems.add(initTabItemAccordingCondition(inflater, RIGHT));
        } else if (size >= 3) {
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    tabItems.add(initTabItemAccordingCondition(inflater, LEFT));
                } else if (i == size - 1) {
                    tabItems.add(initTabItemAccordingCondition(inflater, RIGHT));
                } else {
                    tabItems.add(initTabItemAccordingCondition(inflater, MIDDLE));
                }
            }
        }
    }

    /**
     * Only changes the highlight and does not notify the listener.
     */
    public void setChildSelected(TextView selectedItem) {
        selectedItem.setSelected(true);
        for (TextView tabItem : tabItems) {
            if (tabItem != selectedItem) {
                if (tabItem.isSelected()) {
                    tabItem.setSelected(false);
                }
            }
        }
    }

    /**
     * Positions at or beyond the tab count are ignored, and re-selecting the current tab neither
     * changes anything nor notifies.
     */
    public void setSelectedPosition(int position) {
        if (position < tabItems.size()) {
            TextView selectedTabItem = tabItems.get(position);
            if (!selectedTabItem.isSelected()) {
                setChildSelected(selectedTabItem);    // 设置子元素的选中效果
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onFragmentTabSelected(position);
                }
            }
        }
    }

    public int getTabCount() {
        // Counts tab views, not titles, so titles added later without setUp are not included.
        return tabItems != null ? tabItems.size() : 0;
    }

    public interface OnTabSelectedListener {
        void onFragmentTabSelected(int position);
    }
}
