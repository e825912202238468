package cn.callalin.bitauto.view.dropdowncondition;

import cn.callalin.bitauto.model.SelectItem;

import java.util.List;

/**
 * One head of the drop-down condition bar: its text, whether its content is shown, and the items
 * the content lists (none for a head that opens its own picker).
 */
public class ConditionItem {
    private String text;
    private boolean show;
    private List<SelectItem> selectItems;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<SelectItem> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<SelectItem> selectItems) {
        this.selectItems = selectItems;
    }
}
