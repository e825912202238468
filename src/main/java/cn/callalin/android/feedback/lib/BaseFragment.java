package cn.callalin.android.feedback.lib;

import cn.callalin.android.core.config.CallalinFragment;

/**
 * 反馈页面里嵌入的自定义界面，以类名作统计页面名
 */
public abstract class BaseFragment extends CallalinFragment {
    @Override
    public String getStatName() {
        return getClass().getSimpleName();
    }
}
