package cn.callalin.android.qichetoutiao.lib.mvp.view.base;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * A feed card that shows one list item.
 */
public interface BindableView<T> extends BaseView {
    void bind(T model);
}
