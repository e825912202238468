/*
 * Builds a row of tabs from two pipe-separated XML attributes: one gives the tab labels, the other
 * a preference key per tab. The row is kept in step with an optional ViewPager. init only parses
 * the attributes. onFinishInflate then inflates left, middle and right tab items and wires their
 * clicks. It reads each key from the default SharedPreferences to decide whether that tab's red
 * dot shows, then adds the items. Selecting a page, through the pager or initSelected, marks that
 * tab selected, hides its dot and stores its key as true so the dot stays hidden on later
 * inflations.
 */
package com.solvino.qichebaojia.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;

/**
 * tab 容器
 */
public class CxkTabViewContainer extends LinearLayout {

    /**
     * tab 文字，下标与ViewPager页面下标对应
     */
    private String[] textsArray;

    /**
     * 每个tab对应的 SharedPreferences key
     */
    private String[] tabKeys;
    /**
     * Assigned in onFinishInflate; initSelected reads it, so it is only usable after inflation has
     * finished.
     */
    private SharedPreferences sharedPreference;

    /**
     * viewpager 可以订阅tab的事件
     */
    ViewPager viewPager;

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * @param viewPager 关联一个ViewPager,通过点击Tab切换viewPager显示页面
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager != null) {
            // Replaces any page-change listener already on the pager. Only onPageSelected is used:
            // it forwards the page index to initSelected, so swiping also updates the tabs and
            // records the tab as seen.
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    initSelected(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    @SuppressLint("NewApi")
    public CxkTabViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @SuppressLint("NewApi")
    public CxkTabViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CxkTabViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Skips init, so with this constructor textsArray and tabKeys stay null.
     */
    public CxkTabViewContainer(Context context) {
        super(context);
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Both strings are split on a literal pipe, which the regex escapes; for example
            // "A|B|C" gives three entries. A missing or empty attribute leaves the array null.
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.bj__cxk_tabcontainer);
            if (typedArray != null) {
                String tabviewTexts = typedArray.getString(R.styleable.bj__cxk_tabcontainer_bj__tabview_texts);
                if (!StringUtils.isEmpty(tabviewTexts)) {
                    textsArray = tabviewTexts.split("\\|");
                }

                String keys = typedArray.getString(R.styleable.bj__cxk_tabcontainer_bj__tabview_keys);
                if (!StringUtils.isEmpty(keys)) {
                    tabKeys = keys.split("\\|");
                }
                // recycle hands the TypedArray back to the framework, so it must not be read after
                // this.
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getContext() != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            sharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());

            if (textsArray != null) {
                // Layout by count: one tab uses the middle style, and two use left and right.
                // Three or more use left for the first, right for the last and middle in between,
                // so four tabs give left, middle, middle, right.
                int tabsCount = textsArray.length;
                childArray = new CxkTabViewItem[tabsCount];

                if (tabsCount == 1) {
                    // Inflated with no parent, unlike the other branches, so the item layout's
                    // root layout params are not applied.
                    CxkTabViewItem tabViewItem = (CxkTabViewItem) layoutInflater.inflate(R.layout.bj__tabitem_middle, null);
                    childArray[0] = tabViewItem;
                } else if (tabsCount == 2) {
                    // attachToRoot false gives the item this container's layout params without
                    // adding it. Adding happens further down, after the red-dot state is set.
                    CxkTabViewItem tabViewItemLeft = (CxkTabViewItem) layoutInflater.inflate(R.layout.bj__tabitem_left, this, false);
                    CxkTabViewItem tabViewItemRight = (CxkTabViewItem) layoutInflater.inflate(R.layout.bj__tabitem_right, this, false);
                    childArray[0] = tabViewItemLeft;
                    childArray[1] = tabViewItemRight;
                } else if (tabsCount >= 3) {
                    for (int i = 0; i < tabsCount; i++) {
                        int childLayout;
                        if (i == 0) {
                            childLayout = R.layout.bj__tabitem_left;
                        } else {
                            if (i == tabsCount - 1) {
                                childLayout = R.layout.bj__tabitem_right;
                            } else {
                                childLayout = R.layout.bj__tabitem_middle;
                            }
                        }
                        CxkTabViewItem item = (CxkTabViewItem) layoutInflater.inflate(childLayout, this, false);
                        childArray[i] = item;
                    }
                }

                for (int i = 0; i < tabsCount; i++) {
                    final CxkTabViewItem item = childArray[i];
                    final int index = i;
                    // index and item are captured per iteration, so each listener selects its own
                    // tab and pager page. The click itself stores no preference. When the pager's
                    // page actually changes, onPageSelected calls initSelected, which does store
                    // it.
                    childArray[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setSelected(true);
                            setChildSelected(item);
                            if (viewPager != null) {
                                viewPager.setCurrentItem(index);
                            }
                        }
                    });
                    // Label i, key i and pager page i all refer to the same tab.
                    childArray[i].setText(textsArray[i]);
                }

            }

            // 根据是否已查看过，显示或隐藏Tab的红点提示，并添加Tab
            int jj = childArray == null ? 0 : childArray.length;
            // Tabs are added only when label and key counts match. On a mismatch the message is
            // logged and no tab view is added to the container.
            if (jj != (tabKeys == null ? 0 : tabKeys.length)) {
                // tab内部数据不对等（tab和key要一一对应）
                try {
                    throw new Exception("tab内部数据不对等（tab和key要一一对应）");
                } catch (Exception e) {
                    Logger.i("CxkTabViewContainer", e.getMessage());
                }
            } else {
                for (int i = 0; i < jj; i++) {
                    CxkTabViewItem item = childArray[i];
                    String key = tabKeys[i];
                    // A stored true means the tab was already viewed, so its dot is hidden. A
                    // missing key defaults to false and shows the dot.
                    boolean selected = sharedPreference.getBoolean(key, false);
                    if (selected) {
                        item.showOrHideRedIndicator(GONE);
                    } else {
                        item.showOrHideRedIndicator(VISIBLE);
                    }
                    addView(item);
                }
            }
        }

    }

    private CxkTabViewItem[] childArray;

    /**
     * Deselects every tab except the one given and leaves that tab's state alone, so callers set
     * it selected first.
     */
    public void setChildSelected(CxkTabViewItem notUnSelectedItem) {

        for (CxkTabViewItem item : childArray) {
            if (item != notUnSelectedItem) {
                if (item.isSelected()) {
                    item.setSelected(false);
                }
            }
        }
    }

    /**
     * 初始化Tab选中项
     */
    public void initSelected(int position) {

        // Positions at or past the tab count are ignored.
        if (position < childArray.length) {
            CxkTabViewItem item = childArray[position];
            item.setSelected(true);
            item.showOrHideRedIndicator(GONE);
            // commit writes synchronously, so the seen flag is already stored when the tabs next
            // read it in onFinishInflate.
            if (tabKeys != null && position < tabKeys.length) {
                sharedPreference.edit().putBoolean(tabKeys[position], true).commit();
            }
            setChildSelected(item);

        }

    }
}
