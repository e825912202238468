package cn.callalin.android.busybox.lib.fragment;

import cn.callalin.android.busybox.lib.entity.ItemEntity;

/**
 * The "more" page: the items kept for it. The opener says whether the page has a centre block.
 */
public class MoreFragment extends ItemListFragment {

    private boolean hasCenterView;

    public void setHasCenterView(boolean hasCenterView) {
        this.hasCenterView = hasCenterView;
    }

    @Override
    protected long getModuleId() {
        return 0;
    }

    @Override
    protected boolean accept(ItemEntity item) {
        return item.getInMore();
    }

    @Override
    public String getStatName() {
        return "更多";
    }
}
