/*
 * Shows the list of users that one user follows, embedded as a child list fragment under a title
 * bar that reports the follow count. The user ID comes from the fragment arguments. onCreateView
 * inflates the layout, sets up the title and registers the fragment as a news listener;
 * onDestroyView removes that listener. onViewCreated then builds the controller, whose count
 * callback rewrites the title. It also attaches the controller's list fragment, clears the unread
 * friend count and asks for a news check.
 */
package cn.callalin.android.saturn.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.message.friend.AddFriendsFragment;
import cn.callalin.android.saturn.activity.FragmentTitleContainerActivity;
import cn.callalin.android.saturn.core.controller.FollowListController;
import cn.callalin.android.saturn.core.manager.FollowCountManager;
import cn.callalin.android.saturn.core.manager.SaturnNewsManager;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class FollowListFragment extends CallalinFragment implements SaturnNewsManager.NewsListener {


    public static final String KEY_USER_ID = "key_user_ID";
    private String userId;
    private FollowListController followController;
    private View root;
    private NavigationBarLayout titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must be present, or this call throws; the ID inside it may still be
        // absent, which the title check at onFollowCountLoaded tolerates.
        userId = getArguments().getString(KEY_USER_ID);
        root = inflater.inflate(R.layout.saturn__fragment_my_follow, null);
        SaturnNewsManager.addListener(this);
        // initTitle looks up the bar inside root, so it must run after root is inflated.
        initTitle();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener in onCreateView, so each created view registers the listener
        // once and unregisters it once.
        SaturnNewsManager.removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        followController = new FollowListController(userId) {
            @Override
            protected void onFollowCountLoaded(int num) {
                super.onFollowCountLoaded(num);
                // The first-person title is used only when the shown user is the logged-in user.
                // For example, with userId "u1", current callalinId "u1" and num 12 the title
                // becomes "我关注的人(12)"; a different or missing user gives the "TA" form.
                if (StringUtils.isNotEmpty(FollowListFragment.this.userId) &&
                        AccountManager.getInstance().getCurrentUser() != null &&
                        FollowListFragment.this.userId.equals(AccountManager.getInstance().getCurrentUser().getCallalinId())) {
                    // titleBar is assigned in onCreateView, which runs before onViewCreated
                    // creates this controller.
                    titleBar.setTitle("我关注的人(" + num + ")");
                } else {
                    titleBar.setTitle("TA关注的人(" + num + ")");
                }
            }
        };

        FollowUserListFragment fragment = followController.getListFragment();
        // replace rather than add, so a recreated view never stacks a second list in
        // list_container.
        getChildFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();

        // Opening this page resets the unread friend count to zero and notifies whatever observes
        // it.
        FollowCountManager.getInstance().setUnReadFriendAndNotify(0);
        // The two type IDs are OR-ed into one mask so a single call checks both news kinds.
        SaturnNewsManager.checkNews(SaturnNewsManager.NewsType.ADD_FRIEND.getId() | SaturnNewsManager.NewsType.FOLLOWED.getId());
    }

    @Override
    public void onNewsReceive(SaturnNewsManager.NewsType type) {
    }

    @Override
    public void onNewsDismiss(SaturnNewsManager.NewsType type) {

    }

    private void initTitle() {
        titleBar = (NavigationBarLayout) root.findViewById(R.id.navigation_bar);
        titleBar.setImage(titleBar.getLeftPanel(),  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Until the follow count loads, the title shows the stat name.
        titleBar.setTitle(getStatName());
    }

    private void openAddFriend() {
        FragmentTitleContainerActivity.start(getActivity(), AddFriendsFragment.class, "添加通讯录好友");
    }

    @Override
    public String getStatName() {
        return "关注的人列表页";
    }
}
