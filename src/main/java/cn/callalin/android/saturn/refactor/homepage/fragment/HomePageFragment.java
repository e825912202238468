package cn.callalin.android.saturn.refactor.homepage.fragment;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.weizhang.fragment.HotFragment;

/**
 * The topic list of the community home page under the title bar of saturn.fragment.HomeFragment.
 */
public class HomePageFragment extends HotFragment {

    public static HomePageFragment newInstance(Context context, long channelId) {
        Bundle bundle = new Bundle();
        bundle.putLong("__channel_id__", channelId);
        return (HomePageFragment) instantiate(context, HomePageFragment.class.getName(), bundle);
    }
}
