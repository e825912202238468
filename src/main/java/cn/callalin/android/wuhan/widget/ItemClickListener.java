package cn.callalin.android.wuhan.widget;

public interface ItemClickListener {
    void onItemClick(CheckButton checkButton);
}
