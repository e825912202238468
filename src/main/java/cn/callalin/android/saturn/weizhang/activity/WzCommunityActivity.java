/*
 * Runs the community home screen, with three pages (essence, hot and community) in a ViewPager and
 * a matching tab bar in the navigation bar's centre. afterViews builds the bar, then the
 * fragments, then the pager, and then jumps to the pageIndex extra. Tab checks and page changes go
 * to listener classes that hold this activity, and setCurrentPage moves the pager. A
 * TitlePromptHelper is registered in afterViews and unregistered in onDestroy, and resume, pause
 * and destroy each send a banner broadcast through the application context.
 */
package cn.callalin.android.saturn.weizhang.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.utils.ClubTagCache;
import cn.callalin.android.saturn.utils.NavigationHelper;
import cn.callalin.android.saturn.utils.TitlePromptHelper;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.TabBarView;
import cn.callalin.android.saturn.ui.TitlePromptView;
import cn.callalin.android.saturn.weizhang.R;
import cn.callalin.android.saturn.weizhang.fragment.CommunityFragment;
import cn.callalin.android.saturn.weizhang.fragment.EssenceFragment;
import cn.callalin.android.saturn.weizhang.fragment.HotFragment;

import java.util.ArrayList;
import java.util.List;

@ContentView(resName = "saturn_wz__activity_main")
public class WzCommunityActivity extends SaturnActivity {

    private EssenceFragment essenceFragment;
    private HotFragment hotFragment;
    private CommunityFragment communityFragment;
    private TitlePromptHelper titleAlertHelper;
    private NavigationHelper navigationHelper;

    @ViewById
    private ViewPager viewPager;

    @ViewById
    private NavigationBarLayout navigationBar;

    TabBarView tabBarView;

    @ViewById
    private TitlePromptView titleAlertView;

    @Override
    public String getStatName() {
        return "社区首页";
    }

    @AfterViews
    public void afterViews() {
        initNavigationBar();
        // initFragments must run before initViewPager, because the adapter's list is filled from
        // these fields.
        initFragments();
        initViewPager();
        // The first page is used when the extra is absent, and the chosen index is also logged.
        int pageIndex = getIntent().getIntExtra("pageIndex", 0);
        viewPager.setCurrentItem(pageIndex);
        ClubTagCache.logEvent("打开社区首页-" + pageIndex);
        titleAlertHelper = new TitlePromptHelper(this, titleAlertView);
        titleAlertHelper.register();
        // This helper is created last, so onEditClick needs afterViews to have run.
        navigationHelper = new NavigationHelper(this, navigationBar, 3);
    }

    private void initFragments() {
        communityFragment = new CommunityFragment();
        essenceFragment = new EssenceFragment();
        hotFragment = new HotFragment();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // The page order must match the tab labels in initNavigationBar: index 0 is essence, 1 is
        // hot and 2 is community.
        fragments.add(essenceFragment);
        fragments.add(hotFragment);
        fragments.add(communityFragment);
        viewPager.setAdapter(new TopicPagerAdapter(this, getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new PagePressListener(this));
    }

    private void initNavigationBar() {
        navigationBar.addButton(navigationBar.getLeftPanel(), new LeftPanelClickListener(this));
        navigationBar.addButton(navigationBar.getRightPanel(), new RightPanelClickListener(this))
                .setBackgroundResource(R.drawable.saturn__selector_generic_edit_icon);

        tabBarView = new TabBarView(this, new String[]{"精选", "热门", "社区"});
        // Tab 0 is checked here, before afterViews reads pageIndex.
        tabBarView.check(0);
        tabBarView.setOnCheckedListener(new TabCheckedListener(this));
        navigationBar.getCenterPanel().addView(tabBarView);
    }

    final void onEditClick(View view) {
        navigationHelper.handleEditClick(view);

    }

    final void setCurrentPage(int position) {
        // Scrolls with animation to the given page.
        viewPager.setCurrentItem(position, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterViews.
        titleAlertHelper.unregister();
        // The pause, resume and destroy broadcasts go out through the application context, so any
        // registered banner receivers can follow this screen's lifecycle.
        Intent intent = new Intent("cn.callalin.android.saturn.BANNER_VIEW_ACTION_DESTROY");
        CallalinConfig.getContext().sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Intent intent = new Intent("cn.callalin.android.saturn.BANNER_VIEW_ACTION_PAUSE");
        CallalinConfig.getContext().sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = new Intent("cn.callalin.android.saturn.BANNER_VIEW_ACTION_RESUME");
        CallalinConfig.getContext().sendBroadcast(intent);
    }
}
