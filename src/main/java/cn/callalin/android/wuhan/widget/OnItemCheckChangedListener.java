package cn.callalin.android.wuhan.widget;

public interface OnItemCheckChangedListener {
    void onItemCheckChanged(CheckButtonList checkButtonList, String param, CheckButton checkButton);
}
