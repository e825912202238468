package cn.callalin.android.busybox.lib.fragment;

import cn.callalin.android.busybox.lib.entity.ItemEntity;

/**
 * The box page: the items of every module that are not kept for the "more" page.
 */
public class BoxFragment extends ItemListFragment {

    @Override
    protected long getModuleId() {
        return 0;
    }

    @Override
    protected boolean accept(ItemEntity item) {
        return !item.getInMore();
    }

    @Override
    public String getStatName() {
        return "百宝箱";
    }
}
