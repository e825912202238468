/*
 * Shows a bottom-anchored dialog of check buttons and turns their checked state into URL
 * parameters and a set of display labels. The Builder inflates a caller-supplied layout, wires the
 * item-change, select-all and close handlers, and keeps the latest aggregate check status and
 * all-selected flag in its own fields. The dialog's recursive helpers walk any nesting of view
 * groups under the CheckButtonList. Closing reports the last aggregate status to an optional
 * listener and then dismisses. The lookups by view id work only on a dialog whose content came
 * from create().
 */
package com.solvino.qichebaojia.lib.xuanche.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.widget.CheckButton;
import com.solvino.qichebaojia.lib.widget.CheckButtonList;

import java.util.LinkedHashSet;
import java.util.List;

public class BottomSelectDialog extends Dialog {
    /**
     * Labels of checked buttons in insertion order, filled and pruned by joinUrlParam and emptied
     * by reset; the getter returns this live set, not a copy.
     */
    LinkedHashSet<String> conditionStrList = new LinkedHashSet<>();

    protected BottomSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Depth-first search that returns CHECKED as soon as any CheckButton anywhere under the group
     * is checked. An empty group, or one with no buttons, yields NORMAL. Views that are neither
     * buttons nor groups are skipped.
     */
    public CheckButton.CheckStatus checkStatus(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = viewGroup.getChildAt(index);
            // A CheckButton is tested before the ViewGroup branch, so it is treated as a leaf and
            // never descended into.
            if (childView instanceof CheckButton) {
                if (((CheckButton) childView).getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    return CheckButton.CheckStatus.CHECKED;
                }
            } else if (childView instanceof ViewGroup) {
                if (checkStatus((ViewGroup) childView).equals(CheckButton.CheckStatus.CHECKED)) {
                    return CheckButton.CheckStatus.CHECKED;
                }
            }
        }
        return CheckButton.CheckStatus.NORMAL;
    }

    /**
     * 判断是否全部选中
     */
    public boolean isSelectAll(ViewGroup viewGroup) {
        // Fails fast on the first button, at any depth, whose status is not CHECKED. A group with
        // no buttons at all is reported as fully selected.
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof CheckButton) {
                if (!((CheckButton) childView).getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    return false;
                }
            } else if (childView instanceof ViewGroup) {
                if (!isSelectAll((ViewGroup) childView)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only NORMAL buttons are switched to CHECKED when selecting, and only CHECKED ones to NORMAL
     * when clearing; a button in any other status keeps it.
     */
    public void selectAll(ViewGroup viewGroup, boolean isSelect) {
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof CheckButton) {
                CheckButton checkButton = ((CheckButton) childView);
                if (isSelect) {
                    if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.NORMAL)) {
                        checkButton.setCheckStatus(CheckButton.CheckStatus.CHECKED);
                    }
                } else {
                    if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                        checkButton.setCheckStatus(CheckButton.CheckStatus.NORMAL);
                    }
                }
            } else if (childView instanceof ViewGroup) {
                selectAll((ViewGroup) childView, isSelect);
            }
        }
    }

    public void selectAllTextChanged(boolean isSelectAll) {
        // Resolved through the dialog's content view, so this must run after setContentView in
        // create(); the label shows clear when everything is selected and select-all otherwise.
        TextView tvSelectAll = (TextView) this.findViewById(R.id.tvSelectAll);
        if (isSelectAll) {
            tvSelectAll.setText("清除");
        } else {
            tvSelectAll.setText("全选");
        }
    }

    public void checkDisableButtons(String params, String value, CheckButton.CheckStatus checkStatus, String targetParam, List<String> targetParamValues) {
        // Passes the rule straight to the CheckButtonList, which decides which buttons to disable.
        CheckButtonList checkButtonList = (CheckButtonList) this.findViewById(R.id.checkButtonList);
        checkButtonList.checkDisableButtons(params, value, checkStatus, targetParam, targetParamValues);
    }

    public void reset() {
        // The label set is cleared first, because it is kept by this dialog and not by the list's
        // own reset.
        conditionStrList.clear();
        CheckButtonList checkButtonList = (CheckButtonList) this.findViewById(R.id.checkButtonList);
        checkButtonList.reset();
    }

    public UrlParamMap getUrlParamMap() {
        CheckButtonList checkButtonList = (CheckButtonList) this.findViewById(R.id.checkButtonList);
        return checkButtonList.getUrlParamMap();
    }

    public LinkedHashSet<String> getConditionStrList() {
        return conditionStrList;
    }

    /**
     * Walks the tree and merges every checked button into the map, so callers can pass a map that
     * already holds values. Example: checked buttons with param "p" and values "a" then "b" leave
     * "p" mapped to "a,b". Each checked button's text is added to the label set, and an unchecked
     * button's text is removed from it.
     */
    public void joinUrlParam(ViewGroup viewGroup, UrlParamMap urlParamMap) {
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof CheckButton) {
                CheckButton checkButton = ((CheckButton) childView);
                String btnRealText = checkButton.getText().toString();
                if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    if (urlParamMap.containsKey(checkButton.getParam())) {
                        // An existing entry is extended with a comma and the new value instead of
                        // being overwritten.
                        urlParamMap.put(checkButton.getParam(), urlParamMap.get(checkButton.getParam()) + "," + checkButton.getValue());
                    } else {
                        urlParamMap.put(checkButton.getParam(), checkButton.getValue());
                    }
                    conditionStrList.add(btnRealText);
                } else {
                    if (conditionStrList.contains(btnRealText)) {
                        conditionStrList.remove(btnRealText);
                    }
                }
            } else if (childView instanceof ViewGroup) {
                joinUrlParam((ViewGroup) childView, urlParamMap);
            }
        }
    }

    public boolean isReset() {
        CheckButtonList checkButtonList = (CheckButtonList) this.findViewById(R.id.checkButtonList);
        return checkButtonList.isReset();
    }

    public static class Builder {
        private int layoutId;
        private String title;
        private Context context;

        /**
         * Select-all is on by default; turning it off hides the label and attaches no click
         * handler.
         */
        private boolean enableSelectAll = true;
        private TextView tvSelectAll;
        CheckButtonList checkButtonList;
        private String param;
        private List<String> values;
        private String currentParam;
        /**
         * Shared by the item-change and select-all handlers, so the next select-all click toggles
         * from the state they last saw.
         */
        boolean isSelectAll;
        /**
         * Starts as NORMAL and is refreshed only by an item change or a select-all click, so a
         * close with no interaction reports NORMAL even if buttons were checked from the start.
         */
        CheckButton.CheckStatus currentCheckStatus = CheckButton.CheckStatus.NORMAL;

        OnItemCheckChangedListener onItemCheckChangedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int textId) {
            this.title = (String) context.getText(textId);
            return this;
        }

        public Builder setTitle(String text) {
            this.title = text;
            return this;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setCurrentParam(String currentParam) {
            this.currentParam = currentParam;
        }

        public void setEnableSelectAll(boolean enableSelectAll) {
            this.enableSelectAll = enableSelectAll;
        }

        public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
            this.onItemCheckChangedListener = onItemCheckChangedListener;
        }

        public BottomSelectDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is created before any handler is wired because every anonymous handler
            // below captures it.
            final BottomSelectDialog dialog = new BottomSelectDialog(context, R.style.RrightSelectDialog);
            // The layout must contain the views tvTitle, checkButtonList, btnClose and
            // tvSelectAll, or the lookups below return null and the calls on them throw.
            View layout = inflater.inflate(layoutId, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            checkButtonList = (CheckButtonList) layout.findViewById(R.id.checkButtonList);
            checkButtonList.setOnItemCheckChangedListener(new CheckButtonList.OnItemCheckChangedListener() {
                @Override
                public void onItemCheckChanged(CheckButtonList checkButtonList, String url, CheckButton checkButton) {
                    // Each item change recomputes both aggregates from the whole list and updates
                    // the select-all label to match.
                    currentCheckStatus = dialog.checkStatus(checkButtonList);
                    isSelectAll = dialog.isSelectAll(checkButtonList);
                    dialog.selectAllTextChanged(isSelectAll);
                }
            });

            layout.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; the dialog is dismissed whether or not one is set.
                    if (onItemCheckChangedListener != null) {
                        onItemCheckChangedListener.onItemCheckChanged(dialog, checkButtonList, currentCheckStatus);
                    }

                    dialog.dismiss();
                }
            });

            tvSelectAll = (TextView) layout.findViewById(R.id.tvSelectAll);
            if (enableSelectAll) {
                tvSelectAll.setVisibility(View.VISIBLE);

                // The initial label reflects buttons already checked when the layout was inflated.
                isSelectAll = dialog.isSelectAll(checkButtonList);
                if (isSelectAll) {
                    tvSelectAll.setText("清除");
                } else {
                    tvSelectAll.setText("全选");
                }

                    tvSelectAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the stored flag and then applies it to every button. Example:
                            // when the list is fully selected the flag is true, a click makes it
                            // false, every CHECKED button becomes NORMAL and the label turns to
                            // select-all.
                            isSelectAll = !isSelectAll;
                            dialog.selectAll(checkButtonList, isSelectAll); // 切换List的所有选项状态
                            dialog.selectAllTextChanged(isSelectAll); // 改变全选文案状态

                            // Recomputed here because selectAll does not fire the item-change
                            // handler's refresh for this dialog.
                            currentCheckStatus = dialog.checkStatus(checkButtonList); // 刷新向onItemCheckChanged中传入的checkStatus状态
                        }
                    });

            } else {
                tvSelectAll.setVisibility(View.GONE);
            }

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.bottomDialogWindowAnim);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The window is anchored to the bottom edge and given the full display width in
            // pixels, while the content keeps a wrap-content height.
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = DisplayUtils.getDisplayMetrics().widthPixels;
            return dialog;
        }
    }

    /**
     * Called from the close button with the dialog, its list and the aggregate status last
     * recorded by the Builder.
     */
    public interface OnItemCheckChangedListener {
        void onItemCheckChanged(Dialog dialog, CheckButtonList checkButtonList, CheckButton.CheckStatus status);
    }
}
