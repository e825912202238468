package cn.callalin.android.saturn.ui;

import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;

/**
 * Hears a tag of a TagGridView being picked or dropped.
 */
public interface TagSelectListener {
    void onTagSelected(ClubTagListJsonData tag, boolean selected);
}
