package cn.callalin.android.saturn.fragment;

import cn.callalin.android.core.config.CallalinFragment;

/**
 * 社区页面片段的基类
 */
public abstract class SaturnFragment extends CallalinFragment {
}
