package cn.callalin.android.saturn.core.topiclist.fragment;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.home.HomeConstants;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.weizhang.fragment.HotFragment;

/**
 * The topic list of the newer community home (core.home.HomeFragment): the home's hot topics.
 */
public class HomeTopicListFragment extends HotFragment {

    public static HomeTopicListFragment newInstance(Context context, HomeParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(HomeConstants.EXTRA_HOME_PARAMS, params);
        return (HomeTopicListFragment) instantiate(context, HomeTopicListFragment.class.getName(), bundle);
    }
}
