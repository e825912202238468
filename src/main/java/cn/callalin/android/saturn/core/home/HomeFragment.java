/*
 * Builds the community home page: a title bar with search, message and user or back buttons above
 * a HomeTopicListFragment that gets the same HomeParams. The visibility hint is cached in
 * isVisibleToUser and pushed to that child when the hint arrives, after the child is created and
 * on each resume. This is needed because the hint can come before the child exists. A listener
 * registered with ScrollListenerRegistry feeds topic-list scrolls into TitleSearchHelper, which
 * adjusts the title and search views. Whether the title bar shows depends on the config type and
 * params.getShowTitle().
 */
package cn.callalin.android.saturn.core.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.common.listener.ListenerType;
import cn.callalin.android.saturn.core.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.core.topiclist.fragment.HomeTopicListFragment;
import cn.callalin.android.saturn.core.utils.DebugTools;
import cn.callalin.android.saturn.core.utils.ExceptionLogger;
import cn.callalin.android.saturn.core.utils.MediaUtils;
import cn.callalin.android.saturn.core.view.HomeTitleBar;
import cn.callalin.android.saturn.sdk.config.LogoutAwareConfig;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;

import registry.ScrollListenerRegistry;

import community.ProfileNavigator;
import homepage.TitleSearchHelper;

import listener.ListScrollListener;
import cn.callalin.android.core.activity.UrlOpener;
import saturn.ApiEnvironment;

public class HomeFragment extends CallalinFragment {

    private HomeParams params;
    private HomeTitleBar titleBar;
    private TitleSearchHelper titleSearchHelper;
    private ListScrollListener scrollListener;
    private Fragment contentFragment;
    /**
     * Stays false until the host sends a hint; onViewCreated and onResume forward whatever value
     * is cached.
     */
    private boolean isVisibleToUser = false;


    /**
     * With null params the bundle is still created but holds no params entry.
     */
    public static HomeFragment newInstance(Context context, HomeParams params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putSerializable(HomeConstants.EXTRA_HOME_PARAMS, params);
        }
        return (HomeFragment) instantiate(context, HomeFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment__home_refactor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments made by newInstance always have arguments, so a missing params entry gives
        // null here; a fresh HomeParams is used only when there are no arguments at all.
        params = getArguments() != null ?
                (HomeParams) getArguments().getSerializable(HomeConstants.EXTRA_HOME_PARAMS) :
                new HomeParams();
        initViews(view);
        contentFragment = HomeTopicListFragment.newInstance(getActivity(), params);
        // The hint may have arrived before this child existed, so the cached value is applied at
        // creation.
        contentFragment.setUserVisibleHint(isVisibleToUser);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, contentFragment)
                .commitAllowingStateLoss();
        // 监听列表滚动
        scrollListener = new ListScrollListener() {
            @Override
            public void onScroll(ListView listView, int liveState, Fragment fragment) {
                // Creates the helper on first scroll only if it is still missing; initViews
                // normally builds it already.
                if (titleSearchHelper == null && titleBar != null) {
                    titleSearchHelper = new TitleSearchHelper(titleBar.getTitle(),
                            titleBar.getSearch(), titleBar.getSearchBox());
                }
                if (titleSearchHelper != null) {
                    titleSearchHelper.onListScroll(listView, liveState);
                }
            }

            @Override
            public ListenerType getListenerType() {
                // Tells the registry this listener wants topic-list scroll events.
                return ListenerType.TOPIC_LIST_SCROLL;
            }
        };
        ScrollListenerRegistry.getInstance().addListener(scrollListener);
    }

    /**
     * 首页是否允许可见
     * isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ExceptionLogger.e(this.getClass().getSimpleName() + ":" + "setUserVisibleHint:" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // contentFragment is null before onViewCreated, in which case the value is only cached.
        if (contentFragment != null) {
            contentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentFragment != null) {
            // Reapplies the cached hint on every resume.
            contentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ScrollListenerRegistry.getInstance().removeListener(scrollListener);
    }

    private void initViews(View view) {
        titleBar = (HomeTitleBar) view.findViewById(R.id.nav_bar);
        titleBar.getTitle().setText(ApiEnvironment.getInstance().getConfig().homeTitle);
        // 点击搜索按钮
        titleBar.getSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics failures are caught so they never stop the search screen from opening.
                try {
                    StatisticsUtils.onEvent("顶部导航-点击搜索");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SearchActivity.launch(getActivity(), null, null);
            }
        });
        titleBar.getTitle().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press shows debug info only in debug builds, and returns false so the
                // press is not consumed.
                if (CallalinConfig.isDebug()) {
                    DebugTools.showDebugInfo((String) null);
                }
                return false;
            }
        });
        // 点击消息盒子按钮
        titleBar.getMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the message view's own onClick first, then records the analytics event.
                titleBar.getMessage().onClick(v);
                try {
                    StatisticsUtils.onEvent("顶部导航-点击消息盒子");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // With no params the user button acts as a back button.
        boolean showBack = (params == null) || params.isShowBack();
        if (showBack) { // 包含返回按钮
            titleBar.getUser().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            }); // 返回
            titleBar.getUser().setImageDrawable(getResources().getDrawable(R.drawable.core__title_bar_back_icon));
        } else {
            // 个人中心
            titleBar.getUser().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order of choice: the config's userClickUrl if set; otherwise, for a
                    // logged-in user, the config's userPageUrl; with neither URL set, the profile
                    // page for the current callalinId.
                    String specialUrl = ApiEnvironment.getInstance().getConfig().userClickUrl;
                    if (StringUtils.isNotEmpty(specialUrl)) { // 假如有，则直接打开该url
                        UrlOpener.open(specialUrl);
                    } else {
                        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                        // Nothing opens unless needLogin returns false and a current user exists.
                        if (!MediaUtils.needLogin("社区首页") && authUser != null) {
                            String userPageUrl = ApiEnvironment.getInstance().getConfig().userPageUrl;
                            if (StringUtils.isEmpty(userPageUrl)) {
                                ProfileNavigator.openUserPage(authUser.getCallalinId());
                            } else {
                                UrlOpener.open(userPageUrl);
                            }
                        }
                    }
                }
            });
        }
        // 搜索框
        titleBar.getSearchBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StatisticsUtils.onEvent("顶部导航-点击搜索");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SearchActivity.launch(getActivity(), null, null);
            }
        });
        // Built eagerly here so the scroll listener normally finds it ready.
        titleSearchHelper = new TitleSearchHelper(
                titleBar.getTitle(),
                titleBar.getSearch(),
                titleBar.getSearchBox()
        );

        // Title visibility is only adjusted for a LogoutAwareConfig; any other config leaves the
        // bar as inflated.
        if (ApiEnvironment.getInstance().getConfig() instanceof LogoutAwareConfig) {
            boolean logout = ((LogoutAwareConfig) ApiEnvironment.getInstance().getConfig()).hideTitleBar;
            // A showTitle of -1 defers to the config's hideTitleBar flag; otherwise 1 shows the
            // bar and any other value, such as 0, hides it.
            if (params == null || params.getShowTitle() == -1) {
                titleBar.setVisibility(logout ? View.GONE : View.VISIBLE);
            } else {
                titleBar.setVisibility(params.getShowTitle() == 1 ?
                        View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the child found under R.id.fragment_container, if there is one.
        Fragment homeFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getStatName() {
        return "社区首页";
    }
}
