/*
 * Shows a horizontally scrolling single row of text buttons, one per item. An optional more button
 * opens a popup grid of all items under the row. setItems rebuilds the row, records each item's
 * measured width and x offset, then selects the first item. selectItem is the shared path for row
 * clicks, popup picks and that first choice. It closes the popup, recolours the row so only the
 * chosen button has the selected colour, and notifies the listener. Popup picks also scroll the
 * row to the item's stored offset.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.view.YearSelectGridView;

import java.util.List;

/**
 * 固定一行的下拉Grid
 */
public class DropDownGridView extends LinearLayout {
    /**
     * Set by setItems. Each item also carries its button's width and x offset, written in
     * fillTopButtons and read by scrollButton.
     */
    List<DropDownGridItem> items;
    private OnItemSelectedListenser onItemSelectedListenser;
    // 顶部按钮个数不超过此值时不显示更多按钮
    private int topButtonMaxNum = 4;
    /**
     * Size of items cached by setItems; it bounds the row-building loop.
     */
    private int itemCount;
    private DropDownGridItem currentItem;

    private HorizontalScrollView hsvFixButtons;
    LinearLayout llFixButtons;
    ImageButton ibtnMore;
    private View whiteGradient;
    PopupWindow popWinMoreYear;

    int textSize = 0;
    private boolean addTopHDivider = true;// 固定列是否增加横向分割线
    boolean addGridHDivider = true;// 是否增加横向分割线
    boolean addGridVDivider = true;// 是否增加纵向分割线
    /**
     * Passed to the popup grid adapter for its cells.
     */
    int gridItemGravity = Gravity.CENTER_HORIZONTAL;

    // 未选中时文字颜色
    private int defaultColor = Color.parseColor("#797F83");
    // 选中时文字颜色
    private int selectedColor = Color.parseColor("#1564D2");

    /**
     * When false, the more button is hidden and never wired, so the popup cannot open.
     */
    private boolean showDropDown = true;

    public DropDownGridView(Context context) {
        super(context);
        init(null);
    }

    public DropDownGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DropDownGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this as root attaches the widget layout directly; the child lookups below
        // depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.bj__widget_drop_down_grid_view, this);

        hsvFixButtons = (HorizontalScrollView) findViewById(R.id.hsvFixButtons);
        llFixButtons = (LinearLayout) findViewById(R.id.llFixButtons);
        ibtnMore = (ImageButton) findViewById(R.id.ibtnMore);

        whiteGradient = findViewById(R.id.whiteGradient);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DropDownGridView);
            // Each attribute falls back to the field's current value, so the defaults declared
            // above apply when it is absent.
            textSize = typedArray.getDimensionPixelSize(R.styleable.DropDownGridView_mcTextSize, textSize);
            addGridHDivider = typedArray.getBoolean(R.styleable.DropDownGridView_addGridHDivider, addGridHDivider);
            addGridVDivider = typedArray.getBoolean(R.styleable.DropDownGridView_addGridVDivider, addGridVDivider);
            addTopHDivider = typedArray.getBoolean(R.styleable.DropDownGridView_addTopHDivider, addTopHDivider);
            gridItemGravity = typedArray.getInt(R.styleable.DropDownGridView_gridItemGravity, gridItemGravity);
            defaultColor = typedArray.getColor(R.styleable.DropDownGridView_defaultColor, defaultColor);
            selectedColor = typedArray.getColor(R.styleable.DropDownGridView_selectedColor, selectedColor);
            showDropDown = typedArray.getBoolean(R.styleable.DropDownGridView_showDropDown, showDropDown);
            typedArray.recycle();
        }
        if (showDropDown == true) {
            ibtnMore.setOnClickListener(btnMoreClickListener);
        } else {
            ibtnMore.setVisibility(GONE);
        }

    }

    /**
     * The row is rebuilt and its first item selected at once, which also notifies the listener if
     * one is already set.
     */
    public void setItems(List<DropDownGridItem> items) {
        this.items = items;
        itemCount = items.size();
        fillTopButtons();
    }

    /**
     * 填充顶部固定列
     */
    private void fillTopButtons() {

        // With four or fewer items all of them sit in the row, so the more button is hidden.
        if (showDropDown == true && items.size() <= topButtonMaxNum) {
            // 若items数量不超过topButtonMaxNum，则不显示更多按钮
            ibtnMore.setVisibility(View.GONE);
        } else if (showDropDown == true) {
            ibtnMore.setVisibility(View.VISIBLE);
        }

        llFixButtons.removeAllViews();// 防止重复添加
        for (int i = 0; i < itemCount; i++) {
            final DropDownGridItem item = items.get(i);
            int xWidth = 0;
            int xPostion = 0;
            // Offsets accumulate, each button starting where the previous one ended. For example,
            // widths 80, 100 and 90 give offsets 0, 80 and 180.
            if (i > 0) {
                xWidth = items.get(i - 1).getWidth();// 获取之前的宽度
                xPostion = items.get(i - 1).getX();// 求出之前滑动到的距离
            }

            TextView button = new TextView(getContext());

            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,// 最小化显示
                    ViewGroup.LayoutParams.MATCH_PARENT));
            button.setPadding(DisplayUtils.dip2px(10), 0, DisplayUtils.dip2px(10), 0);
            button.setText(item.getText());
            // The tag holds the item id. selectItem matches row buttons by it, and the click
            // handler builds its item from it.
            button.setTag(item.getId());
            button.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

            if (textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            button.setTextColor(getResources().getColor(R.color.bj_gray));
            button.setSingleLine(true);
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    // The listener therefore receives a new object made from the button's id and
                    // text, not the one stored in items.
                    DropDownGridItem item = new DropDownGridItem(tv.getTag().toString(), tv.getText().toString());
                    selectItem(item);
                }
            });
            // After the button is added, it is measured with unspecified (zero) specs to get its
            // natural text width. That width becomes the item's width and feeds the next item's
            // offset.
            llFixButtons.addView(button);
            // 求出本身宽度
            button.measure(0, 0);
            // 设置本身宽度
            item.setWidth(button.getMeasuredWidth());
            // 完成x偏移值的累加处理
            item.setX(xWidth + xPostion);

            // 添加 divider
            if (addTopHDivider && i < items.size() - 1) {
                // Dividers go only between buttons, not after the last. They are untagged plain
                // views, so id matching and recolouring skip them.
                View divider = new View(getContext());
                divider.setBackgroundColor(getContext().getResources().getColor(R.color.default_divider));
                divider.setLayoutParams(new ViewGroup.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.line_height_dp),
                        getResources().getDimensionPixelSize(R.dimen.line_divider_height)
                ));

                llFixButtons.addView(divider);
            }

        }

        // 自动选中第一个
        if (!items.isEmpty()) {
            selectItem(items.get(0));
        }
    }

    /**
     * Wired only when showDropDown is true. Each click builds a new popup, grid and adapter from
     * the current items.
     */
    OnClickListener btnMoreClickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {

            if (items != null) {

                // Rows of a four-column grid, rounded up: 10 items give 10 / 4 = 2, and the
                // remainder of 2 adds one, so 3 rows.
                int year = items.size() / 4;
                if (items.size() % 4 > 0) {
                    year++;
                }

                View view = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cx_zongshu_year_pop_win, null);

                // 填充 GridView
                YearSelectGridView gvYears = (YearSelectGridView) view.findViewById(R.id.gvYears);
                gvYears.setAddDivider(addGridVDivider);

                int screenWidth = DisplayUtils.getDisplayMetrics().widthPixels;
                gvYears.setRowWidth(screenWidth);

                // The popup is as wide as this widget. Its height is ax.r(44) per row plus ax.r(1)
                // per row plus one, so 3 rows use three of the first and four of the second.
                popWinMoreYear = new PopupWindow(getWidth(),
                        DisplayUtils.dip2px(44) * year + DisplayUtils.dip2px(1) * (year + 1));

                ItemMoreGridAdapter adapter = new ItemMoreGridAdapter(getContext(), items);
                adapter.setAddDivider(addGridHDivider);
                adapter.setGridItemGravity(gridItemGravity);
                adapter.setTextSize(textSize);
                adapter.setOnItemSelectedListenser(new OnItemSelectedListenser() {
                    @Override
                    public void onItemSelected(DropDownGridItem item) {
                        selectItem(item);
                        scrollButton(item);
                    }
                });
                gvYears.setAdapter(adapter);

                popWinMoreYear.setContentView(view);
                // Focusable lets the popup take key events such as back. With the outside-touch
                // flag and the background set below, a touch outside dismisses it.
                popWinMoreYear.setFocusable(true);
                popWinMoreYear.setTouchable(true);
                /* 设置点击菜单以外其他地方以弹出菜单消失 */
                popWinMoreYear.setOutsideTouchable(true);
                // 必须，点击周围消失
                popWinMoreYear.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));


                // Any dismissal, whether from a pick in selectItem or a touch outside, restores
                // the more button and the row's normal style.
                popWinMoreYear.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // popwindow消失时恢复更多按钮及顶部按钮样式
                        ibtnMore.setImageResource(R.drawable.bj__ic_arrow_04);
                        ibtnMore.setBackgroundResource(R.drawable.bj__cxk_cx_more_year_select_bg);
                        yearsButtonsNormalStyle();
                    }
                });
                // Shown right under the button row. The more button and row then switch to their
                // open style until the dismiss listener reverts them.
                popWinMoreYear.showAsDropDown(llFixButtons);

                ibtnMore.setImageResource(R.drawable.bj__ic_arrow_05);
                ibtnMore.setBackgroundColor(getResources().getColor(R.color.main_bg_color3));
                yearsButtonsSelectStyle();
            }


        }
    };

    /**
     * The only place currentItem changes. It runs for row clicks, popup picks and the automatic
     * first selection.
     */
    final void selectItem(DropDownGridItem item) {
        this.currentItem = item;

        if (popWinMoreYear != null && popWinMoreYear.isShowing()) {
            popWinMoreYear.dismiss();
        }

        // Every row button returns to the default colour first, so exactly one button ends in the
        // selected colour.
        resetYearButtonTextColor();
        // 如果顶部固定列中不存在现在选中的item，则用选中的替换固定列中下标为6的位置
        int index = -1;// 是否在顶部固定列中存在
        for (int i = 0; i < llFixButtons.getChildCount(); i++) {
            View childView = llFixButtons.getChildAt(i);
            // The null check skips the untagged dividers; matching compares string ids.
            if (childView.getTag()!=null && childView.getTag().toString().equals(item.getId())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            // 如果不在当前顶部固定列中，则将选中的显示在下标为6的位置
            TextView button = (TextView) llFixButtons.getChildAt(6);
            // The chosen item's text and id are written onto the button at child index 6, so that
            // button now stands for it and matches it by tag on later selections.
            button.setText(item.getText());
            button.setTextColor(selectedColor);
            button.setTag(item.getId());
        } else {
            // 已存在顶部固定列中
            TextView button = (TextView) llFixButtons.getChildAt(index);
            button.setTextColor(selectedColor);
        }

        // The listener gets the object passed in: a rebuilt item for row clicks, the adapter's
        // item for popup picks.
        if (onItemSelectedListenser != null) {
            onItemSelectedListenser.onItemSelected(currentItem);
        }
    }

    private void resetYearButtonTextColor() {
        for (int i = 0; i < llFixButtons.getChildCount(); i++) {
            if (llFixButtons.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) llFixButtons.getChildAt(i);
                if (textView != null) {
                    textView.setTextColor(defaultColor);
                }
            }
        }
    }

    /**
     * Looks the offset up by id because the item passed in may be a different object from the one
     * in items. An id that is not found scrolls to 0.
     */
    final void scrollButton(DropDownGridItem item) {
        int x = 0;
        for (DropDownGridItem gridItem : items) {
            if (gridItem.getId().equals(item.getId())) {
                x = gridItem.getX();
                break;
            }
        }
        hsvFixButtons.smoothScrollTo(x, 0);
    }

    /**
     * Normal style is a white background with the gradient edge shown over the row. The select
     * style below swaps both while the popup is open.
     */
    final void yearsButtonsNormalStyle() {
        setBackgroundColor(getResources().getColor(android.R.color.white));
        whiteGradient.setVisibility(View.VISIBLE);
    }

    final void yearsButtonsSelectStyle() {
        setBackgroundColor(getResources().getColor(R.color.main_bg_color3));
        whiteGradient.setVisibility(View.GONE);
    }

    public void setOnItemSelectedListenser(OnItemSelectedListenser onItemSelectedListenser) {
        this.onItemSelectedListenser = onItemSelectedListenser;
    }

    public interface OnItemSelectedListenser {
        public void onItemSelected(DropDownGridItem selectItem);
    }
}
