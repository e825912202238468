/*
 * A LinearLayout that groups CheckButtons nested at any depth inside it; every operation walks the
 * whole subtree recursively, not just the direct children. Buttons report toggles to
 * childCheckedChanged and plain clicks to childClick. In single-check mode, childCheckedChanged
 * unchecks every other checked button before it notifies the listener. The read methods collect
 * checked buttons in layout order to give values, the first checked button, or a UrlParamMap keyed
 * by each button's param, and conditionList keeps the texts of checked buttons across calls. Other
 * methods set states in bulk: disabling options missing from an allowed-value list, switching
 * between normal and disabled, resetting, or checking by value.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CheckButtonList extends LinearLayout{
    private int level;
    /**
     * Never null: a missing attribute becomes the empty string, so equalsIgnoreCase on it cannot
     * throw.
     */
    private String param = "";
    private boolean multiCheck = false;
    /**
     * Ordered set of checked button texts, updated by joinUrlParam and cleared by reset; a
     * repeated text keeps a single entry.
     */
    private LinkedHashSet<String> conditionList;
    /**
     * Default text color handed to child buttons that set none of their own; an attribute can
     * override it.
     */
    private ColorStateList cbTextColor = getResources().getColorStateList(R.color.mcbd__check_botton_text_color);
    /**
     * Stays null when the list is built in code without attributes; its buttons then get a null
     * background.
     */
    private Drawable cbBackground = null;

    private OnItemCheckChangedListener onItemCheckChangedListener;
    /**
     * This type is the nested interface, which shadows View.OnClickListener, so setOnClickListener
     * below is an overload that takes a CheckButton callback.
     */
    private OnClickListener onClickListener;

    public CheckButtonList(Context context) {
        super(context);
        conditionList = new LinkedHashSet<>();
        init(null);
    }

    public CheckButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        conditionList = new LinkedHashSet<>();
        init(attrs);
    }

    public CheckButtonList(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed on to super.
        super(context, attrs, defStyleAttr);
        conditionList = new LinkedHashSet<>();
        init(attrs);
    }

    /**
     * Filled by checkNormalButtons; isReset zeroes both before each count.
     */
    private int checkButtonCount = 0;
    private int checkButtonCountNormal = 0;

    private void init(AttributeSet attr) {
        if(attr != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.CheckButtonList);
            multiCheck = typedArray.getBoolean(R.styleable.CheckButtonList_multiCheck,multiCheck);
            param = typedArray.getString(R.styleable.CheckButtonList_param);
            if (param == null) param = "";
            level = typedArray.getInt(R.styleable.CheckButtonList_level,level);
            if (typedArray.getColorStateList(R.styleable.CheckButtonList_wuhanCbTextColor) != null) {
                cbTextColor = typedArray.getColorStateList(R.styleable.CheckButtonList_wuhanCbTextColor);
            }
            // Falls back to the default check-button background when the attribute is absent, so a
            // list built from attributes always has a background.
            cbBackground = getResources().getDrawable(
                    typedArray.getResourceId(R.styleable.CheckButtonList_wuhanCbBackground,
                            R.drawable.ui__wuhan_check_button_bg));
            typedArray.recycle();
        }
    }

    /**
     * Called after the button has changed its own status; the siblings are updated first, so the
     * listener sees the final state of the group.
     */
    public void childCheckedChanged(CheckButton checkButton) {
        setChildCheckStatus(this, checkButton);
        if (onItemCheckChangedListener != null) {
            onItemCheckChangedListener.onItemCheckChanged(this, param, checkButton);
        }
    }

    public void childClick(CheckButton checkButton) {
        if (onClickListener != null) {
            onClickListener.onClick(checkButton);
        }
    }

    /**
     * Changes nothing in multi-check mode. Otherwise it only unchecks CHECKED siblings, so
     * disabled siblings stay disabled.
     */
    private void setChildCheckStatus(ViewGroup viewGroup, CheckButton checkButton) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckButton) {
                CheckButton childCheckButton = (CheckButton) childView;
                if (!checkButton.equals(childCheckButton)) {
                    if (!multiCheck) {
                        if (childCheckButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                            childCheckButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                        }
                    }
                }
            } else if (childView instanceof ViewGroup) {
                setChildCheckStatus((ViewGroup) childView, checkButton);
            }
        }
    }

    /**
     * checkParam picks the mode: when it equals this list's param (ignoring case), this list is
     * the one being filtered; otherwise only its matching buttons are narrowed, and only while
     * nothing here is checked. A null status is replaced by NORMAL.
     */
    public void checkDisableButtons(String checkParam, String id, CheckButton.CheckStatus checkStatus, String param, List<String> value) {
        setChildCheckStatus(this, checkParam, id, ((checkStatus == null) ? CheckButton.CheckStatus.NORMAL : checkStatus), param, value);
    }

    /**
     * A button counts as available when any entry of its comma-separated values is in value;
     * available buttons become NORMAL and the others DISABLED.
     */
    private void setChildCheckStatus(ViewGroup viewGroup, String checkParam, String id, CheckButton.CheckStatus checkStatus, String param, List<String> value) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof CheckButton) {
                CheckButton checkButton = (CheckButton) view;

                // This branch only acts in single-check mode; in multi-check mode no button is
                // changed here.
                if (this.param.equalsIgnoreCase(checkParam)) {
                    if (!multiCheck) {
                        // With something already checked, checked buttons are left alone.
                        // Unchecked buttons of the matching param are evaluated again, and
                        // unchecked buttons of any other param are disabled.
                        if (getValues().size() > 0) {
                            if (checkButton.getParam().equalsIgnoreCase(param)) {
                                if (!checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                                    boolean result = false;
                                    // With value ["a","c"], a button whose values are "b,c"
                                    // becomes NORMAL and one whose values are "b" becomes
                                    // DISABLED.
                                    String[] vals = checkButton.getValues().split(",");
                                    for (String val : vals) {
                                        if (value.contains(val)) {
                                            result = true;
                                            break;
                                        }
                                    }
                                    if (result) {
                                        checkButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                                    } else {
                                        checkButton.setCheckStatus(CheckButton.CheckStatus.DISABLED);
                                    }
                                }
                            } else {
                                if (!checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                                    checkButton.setCheckStatus(CheckButton.CheckStatus.DISABLED);
                                }
                            }
                        } else {
                            // With nothing checked, buttons of the matching param are evaluated
                            // again and buttons of other params keep their state.
                            if (checkButton.getParam().equalsIgnoreCase(param)) {
                                boolean result = false;
                                String[] vals = checkButton.getValues().split(",");
                                for (String val : vals) {
                                    if (value.contains(val)) {
                                        result = true;
                                        break;
                                    }
                                }
                                if (result) {
                                    checkButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                                } else {
                                    checkButton.setCheckStatus(CheckButton.CheckStatus.DISABLED);
                                }
                            }
                        }
                    }
                } else {
                    // Another list drives the filter: this list narrows its unchecked matching
                    // buttons only while none of its own buttons is checked.
                    if (getValues().size() == 0 && checkButton.getParam().equalsIgnoreCase(param)) {
                        if (!checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                            boolean result = false;
                            String[] vals = checkButton.getValues().split(",");
                            for (String val : vals) {
                                if (value.contains(val)) {
                                    result = true;
                                    break;
                                }
                            }
                            if (result) {
                                checkButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                            } else {
                                checkButton.setCheckStatus(CheckButton.CheckStatus.DISABLED);
                            }
                        }
                    }
                }
            } else if (view instanceof ViewGroup) {
                setChildCheckStatus((ViewGroup) view, checkParam, id, checkStatus, param, value);
            }
        }
    }

    /**
     * Builds a new map on each call, and as a side effect brings conditionList up to date with the
     * current states.
     */
    public UrlParamMap getUrlParamMap() {
        UrlParamMap urlParamMap = new UrlParamMap();
        joinUrlParam(this, urlParamMap);
        return urlParamMap;
    }

    /**
     * Returns the live set; it reflects button states as of the last getUrlParamMap or reset call.
     */
    public LinkedHashSet<String> getConditionStrList() {
        return conditionList;
    }

    private void joinUrlParam(ViewGroup viewGroup, UrlParamMap urlParamMap) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckButton) {
                CheckButton childCheckButton = (CheckButton) childView;

                CharSequence key = childCheckButton.getText();
                String str = key.toString();
                if (childCheckButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    // Checked buttons that share a param are joined with commas in layout order:
                    // two checked buttons with param "brand" and values "1" and "2" give
                    // brand="1,2".
                    if (urlParamMap.containsKey(childCheckButton.getParam())) {
                        String val = urlParamMap.get(childCheckButton.getParam());
                        urlParamMap.put(childCheckButton.getParam(), val + "," + childCheckButton.getValue());
                    } else {
                        urlParamMap.put(childCheckButton.getParam(), childCheckButton.getValue());
                    }
                    // Texts are recorded rather than values, so two buttons with the same text
                    // share one entry, and unchecking either one removes it.
                    conditionList.add(str);
                } else {
                    if (conditionList.contains(str)) {
                        conditionList.remove(str);
                    }
                }
            } else if (childView instanceof ViewGroup) {
                joinUrlParam((ViewGroup) childView, urlParamMap);
            }
        }
    }

    /**
     * When several buttons are checked, the first one in depth-first layout order wins; null when
     * none is checked.
     */
    public String getValue() {
        List<CheckButton> checkButtons = new ArrayList<>();
        joinCheckedButton(this, checkButtons);
        return (checkButtons.size() > 0) ? checkButtons.get(0).getValue() : null;
    }

    public CheckButton getCheckedButton() {
        List<CheckButton> checkButtons = new ArrayList<>();
        joinCheckedButton(this, checkButtons);
        return (checkButtons.size() > 0) ? checkButtons.get(0) : null;
    }

    /**
     * One entry per checked button in layout order; an empty list means nothing is checked, which
     * checkDisableButtons relies on.
     */
    public List<String> getValues() {
        List<String> vals = new ArrayList<>();
        for (CheckButton checkButton : getCheckedButtons()) {
            vals.add(checkButton.getValue());
        }
        return vals;
    }

    private List<CheckButton> getCheckedButtons() {
        List<CheckButton> checkButtons = new ArrayList<>();
        joinCheckedButton(this, checkButtons);
        return checkButtons;
    }

    /**
     * Depth-first and pre-order: the buttons of a nested group are added before the later siblings
     * of that group.
     */
    private void joinCheckedButton(ViewGroup viewGroup, List<CheckButton> checkButtons) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckButton) {
                CheckButton childCheckButton = (CheckButton) childView;
                if (childCheckButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    checkButtons.add(childCheckButton);
                }
            } else if (childView instanceof ViewGroup) {
                joinCheckedButton((ViewGroup) childView, checkButtons);
            }
        }
    }


    /**
     * CHECKED turns every NORMAL button into DISABLED; NORMAL turns every DISABLED button back
     * into NORMAL. Checked buttons are never changed, and passing DISABLED changes nothing.
     */
    public void changeCheckButtonStatus(CheckButton.CheckStatus status) {
        changeChildCheckButtonStatus(this, status);
    }

    private void changeChildCheckButtonStatus(ViewGroup viewGroup, CheckButton.CheckStatus status) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckButton) {
                CheckButton checkButton = (CheckButton) childView;
                if (status.equals(CheckButton.CheckStatus.CHECKED)) {
                    if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.NORMAL)) {
                        checkButton.setCheckStatus(CheckButton.CheckStatus.DISABLED);
                    }
                } else if (status.equals(CheckButton.CheckStatus.NORMAL)) {
                    if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.DISABLED)) {
                        checkButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                    }
                }
            } else if (childView instanceof ViewGroup) {
                changeChildCheckButtonStatus((ViewGroup) childView, status);
            }
        }
    }

    // 当有筛选按钮选中时接口
    public interface OnItemCheckChangedListener {
        void onItemCheckChanged(CheckButtonList checkButtonList, String param, CheckButton checkButton);
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }

    // 当有筛选按钮点击时接口
    public interface OnClickListener {
        void onClick(CheckButton checkButton);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isMultiCheck() {
        return multiCheck;
    }

    public void setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
    }

    /**
     * Counts every button in the subtree and returns true only when all of them are NORMAL; a list
     * with no buttons counts as reset.
     */
    public boolean isReset() {
        checkButtonCount = 0;
        checkButtonCountNormal = 0;
        checkNormalButtons(this);
        return checkButtonCount == checkButtonCountNormal;
    }

    /**
     * Adds to the counters without zeroing them, so it relies on isReset to clear them before the
     * count.
     */
    public void checkNormalButtons(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckButton) {
                checkButtonCount++;
                CheckButton childCheckButton = (CheckButton) childView;
                if (childCheckButton.getCheckStatus().equals(CheckButton.CheckStatus.NORMAL)) {
                    checkButtonCountNormal++;
                }
            } else if (childView instanceof ViewGroup) {
                checkNormalButtons((ViewGroup) childView);
            }
        }
    }

    public void reset() {
        // Skipped when every button is already NORMAL, so conditionList and the button texts are
        // left as they are in that case.
        if (!isReset()) {
            conditionList.clear();
            resetChildren(this);
        }
    }

    private void resetChildren(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckButton) {
                CheckButton childCheckButton = (CheckButton) childView;
                // Disabled buttons are enabled again too. Where defaultText is set it restores the
                // text; buttons without one keep their current text.
                childCheckButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                if (!TextUtils.isEmpty(childCheckButton.getDefaultText())) {
                    childCheckButton.setText(childCheckButton.getDefaultText());
                }
            } else if (childView instanceof ViewGroup) {
                resetChildren((ViewGroup) childView);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false for a disabled list hands the touch back to the parent, so none of its
        // buttons can be pressed.
        if (isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public String getParam() {
        return param;
    }

    /**
     * Checks every button whose raw value equals val and sets all the others to NORMAL, disabled
     * ones included. Several buttons with equal values all become checked whatever multiCheck
     * says, and no listener is notified.
     */
    public void setCheck(String val) {
        setCheck(this, val);
    }

    /**
     * Read by CheckButton.setCheckStatus the first time a child styles itself; buttons keep what
     * they copied.
     */
    public ColorStateList getCbTextColor() {
        return cbTextColor;
    }

    public Drawable getCbBackground() {
        return cbBackground;
    }

    private void setCheck(ViewGroup viewGroup, String val) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckButton) {
                CheckButton childCheckButton = (CheckButton) childView;
                if (childCheckButton.getValueForce().equals(val)) {
                    childCheckButton.setCheckStatus(CheckButton.CheckStatus.CHECKED);
                } else {
                    childCheckButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                }
            } else if (childView instanceof ViewGroup) {
                setCheck((ViewGroup) childView, val);
            }
        }
    }

}
