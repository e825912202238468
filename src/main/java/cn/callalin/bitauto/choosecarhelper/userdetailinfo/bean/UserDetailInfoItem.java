package cn.callalin.bitauto.choosecarhelper.userdetailinfo.bean;

import cn.callalin.bitauto.model.SelectItem;

import java.util.List;

/**
 * One line of the detailed profile form: a title, the field key it is saved under, how it is
 * filled (none for a section title, a choice, or free text) and the choice or text made.
 */
public class UserDetailInfoItem {
    public enum InputType {
        NONE, SELECT, EDIT
    }

    private String title;
    private String key;
    private InputType inputType = InputType.NONE;
    private boolean range;
    private List<SelectItem> selectItems;
    private SelectItem selectedItem;
    private String editValue;

    public UserDetailInfoItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public InputType getInputType() {
        return inputType;
    }

    public void setInputType(InputType inputType) {
        this.inputType = inputType;
    }

    public boolean isRange() {
        return range;
    }

    public void setRange(boolean range) {
        this.range = range;
    }

    public List<SelectItem> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<SelectItem> selectItems) {
        this.selectItems = selectItems;
    }

    public SelectItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SelectItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getEditValue() {
        return editValue;
    }

    public void setEditValue(String editValue) {
        this.editValue = editValue;
    }
}
