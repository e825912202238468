package cn.callalin.android.saturn.fragment;

import cn.callalin.android.saturn.weizhang.fragment.EssenceFragment;

/**
 * Third tab of the main screen: the selected (essence) topics.
 */
public class TabThreeFragment extends EssenceFragment {
}
