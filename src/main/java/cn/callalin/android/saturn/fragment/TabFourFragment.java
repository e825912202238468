package cn.callalin.android.saturn.fragment;

import cn.callalin.android.saturn.weizhang.fragment.CommunityFragment;

/**
 * Fourth tab of the main screen: the clubs.
 */
public class TabFourFragment extends CommunityFragment {
}
