/*
 * Holds one entry of a selectable list: a name and amount, child entries, a list of SelectItem
 * choices and display flags. Display text comes from whichever SelectItem is marked selected.
 * getRemark derives that text and caches it, while getSelectedInfo recomputes it on each call.
 * Both add a suffix for two fixed item names.
 */
package com.solvino.qichebaojia.lib.model;

import cn.callalin.bitauto.model.SelectItem;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表选项.
 */
public class ListItem implements Serializable {
    private static final long serialVersionUID = 1;

    private String name;
    private String parentName;
    private int money;
    /**
     * Both lists start empty rather than null. They are returned and replaced by reference, so
     * callers edit the live list.
     */
    private List<ListItem> children = new ArrayList<ListItem>();
    private List<SelectItem> selectItems = new ArrayList<SelectItem>();
    private boolean editable = false;
    private String remark;
    private String selectTitle; // 选择项的标题, 为空时使用name.
    private int explanationId = -1;
    private boolean checked = true;
    private boolean checkboxEnabled = true;
    private boolean showSelectItems = true;
    private boolean visible = true;
    
    private String extraInfo;

    public ListItem(String name) {
        this.name = name;
    }

    public ListItem(String name, int money) {
        this.name = name;
        this.money = money;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public List<ListItem> getChildren() {
        return children;
    }

    public void setChildren(List<ListItem> children) {
        this.children = children;
    }

    public List<SelectItem> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<SelectItem> selectItems) {
        this.selectItems = selectItems;
    }

    public boolean isEditable() {
        // Any select items force the result to true while they are shown. The editable flag
        // decides only when there are none or when showSelectItems is false.
        if (this.isShowSelectItems() && (this.selectItems != null && this.selectItems.size() > 0)) {
            return true;
        }
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getExplanationId() {
        return explanationId;
    }

    public void setExplanationId(int explanationId) {
        this.explanationId = explanationId;
    }

    public String getRemark() {
        // Derives the remark only while it is null or empty. Once it is set, later selection
        // changes are not reflected until setRemark clears it. If no item is selected, it stays
        // empty and is derived again on the next call.
        if (TextUtils.isEmpty(remark)) {
            if (selectItems != null && selectItems.size() > 0) {
                // Only the first selected item counts.
                for (SelectItem selectItem : selectItems) {
                    if (selectItem.isSelected()) {
                        this.remark = selectItem.getName();
                        break;
                    }
                }
                // 补充"赔付额"的文本.
                if (!TextUtils.isEmpty(this.remark) && (name.equalsIgnoreCase("第三者责任险") ||
                        name.equalsIgnoreCase("车身划痕险"))) {
                    this.remark += "赔付额";
                }
            }
        }
        return remark;
    }

    public String getSelectedInfo() {
        String temp = "";
        // Nothing is cached here, and with no select items the result is the empty string.
        if (selectItems != null && selectItems.size() > 0) {
            for (SelectItem selectItem : selectItems) {
                if (selectItem.isSelected()) {
                    temp = selectItem.getName();
                    break;
                }
            }
            // 补充"赔付额"的文本.
            if (name.equalsIgnoreCase("第三者责任险") ||
                    name.equalsIgnoreCase("车身划痕险")) {
                temp += "赔付额";
            } else if (name.equalsIgnoreCase("选择排量")) {
                // Removes the full-width （含） marker from the selected name.
                temp = temp.replace("（含）", "");
            }
        }
        return temp;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckboxEnabled() {
        return checkboxEnabled;
    }

    public void setCheckboxEnabled(boolean checkboxEnabled) {
        this.checkboxEnabled = checkboxEnabled;
    }

    public boolean isShowSelectItems() {
        return showSelectItems;
    }

    public void setShowSelectItems(boolean showSelectItems) {
        this.showSelectItems = showSelectItems;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getSelectTitle() {
        // Falls back to name when the select title is null or empty.
        return TextUtils.isEmpty(selectTitle) ? name : selectTitle;
    }

    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
