package cn.callalin.android.parallelvehicle.syncdata.activity;

/** A favourites tab tells its host how many of its items are selected. */
public interface TabSelectionListener {
    void onSelectionChanged(int selectCount);
}
