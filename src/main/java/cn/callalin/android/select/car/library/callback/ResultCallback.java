package cn.callalin.android.select.car.library.callback;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

/**
 * 选车结果回调：CarBrandFragment 选到 selectDepth 指定的层级时调用
 */
public interface ResultCallback {
    void onCarSelected(ApReturnedResultItem item);
}
