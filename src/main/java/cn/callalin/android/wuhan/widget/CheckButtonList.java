/*
 * A LinearLayout that groups every CheckButton among its descendants at any depth, recursing into
 * nested ViewGroups. A button that toggles calls onButtonChecked, which in single-check mode
 * unchecks the other checked buttons and then notifies the check listener. Clicks from buttons
 * using parent click go to the item click listener. The read methods walk the tree depth-first in
 * child order to collect the checked buttons, their values or a URL parameter map. setCheck
 * selects buttons by value.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.R;
import cn.callalin.bitauto.api.base.UrlParamMap;

import java.util.ArrayList;
import java.util.List;

public class CheckButtonList extends LinearLayout {

    private boolean multiCheck = false;

    private OnItemCheckChangedListener itemCheckChangedListener;
    private ItemClickListener itemClickListener;

    private int maxCheckCount = 0;
    private int minCheckCount = 0;

    /**
     * Kept non-null: init restores "" when the attribute is missing.
     */
    private String param = "";
    private int level;

    /**
     * Field initialisers run before the constructor body, so init can override this with attribute
     * 7.
     */
    private ColorStateList cbTextColor = getResources().getColorStateList(R.color.wuhan_check_botton_text_color);
    /**
     * Stays null when the list is built in code; a CheckButton then gets null and asks again on
     * each setCheckStatus.
     */
    private Drawable cbBackground = null;

    public CheckButtonList(Context context) {

        super(context);
        init(null);
    }

    public CheckButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CheckButtonList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Appends each checked button's value under its param; buttons sharing a param are
     * comma-joined in traversal order, e.g. param "color" with "red" then "blue" gives "red,blue".
     */
    private void collectUrlParams(ViewGroup parent, UrlParamMap urlParamMap) {
        int childCount = parent.getChildCount();
        for (int c = 0; c < childCount; c++) {
            View child = parent.getChildAt(c);
            if (child instanceof CheckButton) {
                CheckButton checkButton = (CheckButton) child;
                if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    if (urlParamMap.containsKey(checkButton.getParam())) {
                        urlParamMap.put(checkButton.getParam(), urlParamMap.get(checkButton.getParam()) + "," + checkButton.getValue());
                    } else {
                        urlParamMap.put(checkButton.getParam(), checkButton.getValue());
                    }
                }
            } else if (child instanceof ViewGroup) {
                collectUrlParams((ViewGroup) child, urlParamMap);
            }
        }
    }

    /**
     * Acts only in single-check mode: every other CHECKED button becomes NORMAL. setCheckStatus
     * does not call back into the list, so this triggers no further notifications.
     */
    private void uncheckOthers(ViewGroup parent, CheckButton button) {
        int childCount = parent.getChildCount();
        for (int c = 0; c < childCount; c++) {
            View child = parent.getChildAt(c);
            if (child instanceof CheckButton) {
                CheckButton currentButton = (CheckButton) child;
                if (!button.equals(currentButton)) {
                    if (!multiCheck) {

                        if (currentButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                            currentButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                        }
                    }
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, button);
            }
        }
    }

    /**
     * Sets every button: matching values become CHECKED and all others NORMAL, even in multi-check
     * mode, and no listener is told. Several buttons with the same value all become checked. Every
     * button in the tree needs a non-null value, because equals is called on it.
     */
    private void checkByValue(ViewGroup parent, String value) {
        int childCount = parent.getChildCount();
        for (int c = 0; c < childCount; c++) {
            View child = parent.getChildAt(c);
            if (child instanceof CheckButton) {
                CheckButton currentButton = (CheckButton) child;
                if (currentButton.getValueForce().equals(value)) {
                    currentButton.setCheckStatus(CheckButton.CheckStatus.CHECKED);
                } else {
                    currentButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                }
            } else if (child instanceof ViewGroup) {
                checkByValue((ViewGroup) child, value);
            }
        }
    }

    private void collectCheckedButtons(ViewGroup parent, List<CheckButton> checkedButtons) {
        int childCount = parent.getChildCount();
        for (int c = 0; c < childCount; c++) {
            View child = parent.getChildAt(c);
            if (child instanceof CheckButton) {
                CheckButton checkButton = (CheckButton) child;
                if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    checkedButtons.add(checkButton);
                }
            } else if (child instanceof ViewGroup) {
                collectCheckedButtons((ViewGroup) child, checkedButtons);
            }
        }
    }

    private List<CheckButton> getCheckedButtons() {
        List<CheckButton> checkedButtons = new ArrayList<CheckButton>();
        collectCheckedButtons(this, checkedButtons);
        return checkedButtons;
    }

    /**
     * Attribute indices follow the CheckButtonList styleable order; nothing is read when the list
     * is built in code.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheckButtonList);
            multiCheck = a.getBoolean(1, multiCheck);
            param = a.getString(2);
            if (param == null) {
                param = "";
            }
            level = a.getInt(0, level);

            if (a.getColorStateList(7) != null) {
                cbTextColor = a.getColorStateList(7);
            }

            // Falls back to the default check button background when attribute 6 is absent.
            cbBackground = getResources().getDrawable(a.getResourceId(6, R.drawable.wuhan_check_button_bg));

            a.recycle();

        }
    }

    /**
     * Called from CheckButton.onClick after the toggle, including on uncheck, so the button passed
     * on may now be NORMAL.
     */
    public void onButtonChecked(CheckButton checkButton) {

        uncheckOthers(this, checkButton);
        if (itemCheckChangedListener != null) {
            itemCheckChangedListener.onItemCheckChanged(this, param, checkButton);
        }
    }

    public void onButtonClicked(CheckButton checkButton) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(checkButton);
        }
    }


    /**
     * When the list is disabled, returning false keeps touches from reaching any child button.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        /** 禁止再下一级过滤事件 */
        return isEnabled() ? super.dispatchTouchEvent(event) : false;
    }


    public Drawable getCbBackground() {
        return cbBackground;
    }

    public ColorStateList getCbTextColor() {
        return cbTextColor;
    }

    /**
     * First checked button in depth-first child order, or null when none is checked.
     */
    public CheckButton getCheckedButton() {
        List<CheckButton> checkButtons = new ArrayList<CheckButton>();
        collectCheckedButtons(this, checkButtons);
        return checkButtons.size() > 0 ? checkButtons.get(0) : null;
    }


    public String getParam() {
        return param;
    }

    public UrlParamMap getUrlParamMap() {

        UrlParamMap urlParamMap = new UrlParamMap();
        collectUrlParams(this, urlParamMap);

        return urlParamMap;
    }

    /**
     * Value of the first checked button in tree order, or null when none is checked.
     */
    public String getValue() {
        List<CheckButton> checkButtons = new ArrayList<CheckButton>();
        collectCheckedButtons(this, checkButtons);
        return checkButtons.size() > 0 ? checkButtons.get(0).getValue() : null;
    }

    /**
     * One entry per checked button in tree order; an empty list when none is checked.
     */
    public List<String> getValues() {
        List<String> values = new ArrayList<String>();
        for (CheckButton checkButton : getCheckedButtons()) {
            values.add(checkButton.getValue());
        }
        return values;
    }

    public void setCheck(String value) {
        checkByValue(this, value);
    }

    public void setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
    }

    /**
     * Overloads View.setOnClickListener by parameter type; only buttons with useParentClick reach
     * this listener.
     */
    public void setOnClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }


    public void setOnItemCheckChangedListener(OnItemCheckChangedListener listener) {
        this.itemCheckChangedListener = listener;
    }


}
