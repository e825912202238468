/*
 * Drives a profile page through CompanyMainPagePresenter. initData fires four loads (follow
 * status, the first tab's list, user info, certification), and each result comes back through a
 * CompanyMainPageView callback that updates only its own views. List results carry the tab index
 * they were requested for and are applied only while that tab is still selected. followStatus,
 * mirrored in the follow button text, decides whether a click follows or unfollows.
 * certificationStatus gates the dealer entry button, and onHasMore adds or removes the
 * LoadMoreView footer that requests further pages.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportDealerActivity;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import presenter.CompanyMainPagePresenter;

import topicsdk.TopicSdk;

import topic.TopicListAdapter;

import ui.CompanyMainPageView;

import util.EventStatistics;
import util.ImageLoader;
import util.ListHelper;
import util.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile page for the user given by callalinId: header info, follow and message actions, and two
 * tabs (topics, replies) that share one list and adapter.
 */
public class CompanyMainPageActivity extends BaseActivity implements View.OnClickListener, CompanyMainPageView {

    /**
     * Intent extra key shared by launch and parseExtras.
     */
    private static final String EXTRA_CALLALIN_ID = "callalinId";

    /**
     * Values compared against followStatus; the click handler treats anything other than
     * NOT_FOLLOWED as followed.
     */
    private static final int FOLLOWED = 1;
    private static final int NOT_FOLLOWED = 0;

    private static final int STATUS_PENDING = 2;


    private ImageView ivBack;

    private TextView followButton;
    private TextView sendMessageView;

    private ListView listView;
    private TopicListAdapter adapter;
    private LoadMoreView loadMoreView;

    private ImageView avatarView;
    private TextView nameView;
    private TextView enterButton;
    private TextView followCountView;
    private TextView fansCountView;

    private TabLayout tabLayout;
    private TabItem topicTab;
    private TabItem replyTab;

    private CompanyMainPagePresenter presenter;

    private String callalinId;
    /**
     * Starts at 0, which equals NOT_FOLLOWED, so a click before any status arrives sends a follow
     * request.
     */
    private int followStatus;
    /**
     * Null until onCertificationStatus runs; the two certification failure callbacks leave it
     * unchanged.
     */
    private CompanyCertificationStatus certificationStatus;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires it
     * to start an activity from such a context.
     */
    public static final void launch(Context context, String callalinId) {
        Intent intent = new Intent(context, CompanyMainPageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_CALLALIN_ID, callalinId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__company_main_page_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Null when the extra is absent, which canStart then rejects.
        callalinId = extras.getString(EXTRA_CALLALIN_ID);
    }

    @Override
    protected boolean canStart() {
        // Every presenter call on this page is keyed on callalinId, so the page does not start
        // without one.
        return !TextUtils.isEmpty(callalinId);
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.list_view);

        followButton = (TextView) findViewById(R.id.tv_follow);
        followButton.setOnClickListener(this);
        sendMessageView = (TextView) findViewById(R.id.tv_send_message);
        sendMessageView.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // The header is inflated without a parent and added with addHeaderView, so avatar, counts
        // and tabs scroll together with the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.piv__company_main_page_activity_header, null, false);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        enterButton = (TextView) headerView.findViewById(R.id.tv_enter);
        enterButton.setOnClickListener(this);
        followCountView = (TextView) headerView.findViewById(R.id.tv_follow_number);
        fansCountView = (TextView) headerView.findViewById(R.id.tv_fans_number);

        tabLayout = (TabLayout) headerView.findViewById(R.id.tl_indicator);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch reloads the list for the new position; showUserInfo labels
                // position 0 with the topic count and position 1 with the comment count.
                presenter.loadTopicList(callalinId, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        topicTab = (TabItem) headerView.findViewById(R.id.ti_topic);
        replyTab = (TabItem) headerView.findViewById(R.id.ti_replay);

        listView.addHeaderView(headerView);

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer shows a loading state while the next page is fetched for whichever
                // tab is selected now; the page arrives in onMoreTopicList.
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMoreTopicList(callalinId, tabLayout.getSelectedTabPosition());
            }
        });

        // One adapter serves both tabs, so a tab's result replaces the whole list rather than
        // keeping a list per tab.
        adapter = TopicSdk.getInstance().getUiFactory().newTopicListAdapter();
        listView.setAdapter(adapter);

        // The listeners above read presenter only when they fire, so it has to exist before the
        // first tab or load-more event and before initData.
        presenter = new CompanyMainPagePresenter();
        presenter.setView(this);
    }

    /**
     * A null user leaves the header as inflated. Tab titles get the counts appended, e.g. a topic
     * count of 12 gives the first tab the text with "(12)".
     */
    private void showUserInfo(UserJsonData userJsonData) {
        if (userJsonData != null) {
            ImageLoader.displayAvatar(avatarView, userJsonData.getAvatar());
            nameView.setText(userJsonData.getNickname());
            followCountView.setText(String.valueOf(userJsonData.getMyFollowCount()));
            fansCountView.setText(String.valueOf(userJsonData.getFollowMeCount()));
            tabLayout.getTabAt(0).setText("话题" + "(" + userJsonData.getTopicCount() + ")");
            tabLayout.getTabAt(1).setText("回复" + "(" + userJsonData.getCommentCount() + ")");
        }
    }

    @Override
    protected void initData() {
        // Each callback touches separate views, so the four loads do not depend on the order in
        // which they complete.
        presenter.loadFollowStatus(callalinId);
        presenter.loadTopicList(callalinId, 0);
        presenter.loadUserInfo(callalinId);
        presenter.loadCertificationStatus(callalinId);
    }

    @Override
    public void onFollowError(int errorCode, String errorMessage) {
        ToastUtils.toast("关注失败");
    }

    @Override
    public void onFollowException(String exceptionMessage) {
        ToastUtils.toast("关注失败");
    }

    /**
     * On success the state and button text change at once and the status is then fetched again; a
     * false result only shows a toast and keeps the old state.
     */
    @Override
    public void onFollowResult(boolean result) {
        ToastUtils.toast(result ? "已关注" : "关注失败");
        if (result) {
            followStatus = FOLLOWED;
            followButton.setText("取消关注");
            presenter.loadFollowStatus(callalinId);
        }
    }

    @Override
    public void onUnfollowError(int errorCode, String errorMessage) {
        ToastUtils.toast("取消关注失败");
    }

    @Override
    public void onUnfollowException(String exceptionMessage) {
        ToastUtils.toast("取消关注失败");
    }

    /**
     * Mirrors onFollowResult: local state flips on success, then the server status is re-read.
     */
    @Override
    public void onUnfollowResult(boolean result) {
        ToastUtils.toast(result ? "已取消关注" : "取消关注失败");
        if (result) {
            followStatus = NOT_FOLLOWED;
            followButton.setText("关注");
            presenter.loadFollowStatus(callalinId);
        }
    }

    /**
     * When the status cannot be read the page falls back to not followed, so the next click sends
     * a follow request.
     */
    @Override
    public void onFollowStatusError(int errorCode, String errorMessage) {
        followStatus = NOT_FOLLOWED;
        followButton.setText("关注");
    }

    @Override
    public void onFollowStatusException(String exceptionMessage) {
        followStatus = NOT_FOLLOWED;
        followButton.setText("关注");
    }

    @Override
    public void onFollowStatus(int status) {
        followStatus = status;
        // Any status other than 0 counts as followed, e.g. 2 also shows the unfollow text.
        if (followStatus != NOT_FOLLOWED) {
            followButton.setText("取消关注");
        } else {
            followButton.setText("关注");
        }
    }

    /**
     * User info failures leave the header without user data.
     */
    @Override
    public void onUserInfoError(int errorCode, String errorMessage) {

    }

    @Override
    public void onUserInfoException(String exceptionMessage) {

    }

    @Override
    public void onUserInfo(UserJsonData userJsonData) {
        showUserInfo(userJsonData);
    }

    @Override
    public void onTopicListError(int errorCode, String errorMessage, int tabIndex) {
        // The tab check drops late results, e.g. tab 0 is requested, the user switches to tab 1,
        // then tab 0's error arrives with tabIndex 0 and is ignored. A matching failure clears the
        // list so items from the other tab are not left under this one.
        if (tabLayout.getSelectedTabPosition() == tabIndex) {
            adapter.setData(new ArrayList<TopicItemViewModel>());
        }
    }

    @Override
    public void onTopicListException(String exceptionMessage, int tabIndex) {
        if (tabLayout.getSelectedTabPosition() == tabIndex) {
            adapter.setData(new ArrayList<TopicItemViewModel>());
        }
    }

    /**
     * A matching result replaces the adapter data wholesale.
     */
    @Override
    public void onTopicList(List<TopicItemViewModel> topicList, int tabIndex) {
        if (tabLayout.getSelectedTabPosition() == tabIndex) {
            adapter.setData(topicList);
        }
    }

    /**
     * Load-more failures change nothing on screen here.
     */
    @Override
    public void onMoreTopicListError(int errorCode, String errorMessage, int tabIndex) {

    }

    @Override
    public void onMoreTopicListException(String exceptionMessage, int tabIndex) {

    }

    @Override
    public void onMoreTopicList(List<TopicItemViewModel> topicList, int tabIndex) {
        // An empty page returns early and keeps the items already shown.
        if (CollectionUtils.isEmpty(topicList)) {
            return;
        }

        if (tabLayout.getSelectedTabPosition() == tabIndex) {
            // Pages are appended to the list the adapter already holds and the adapter is
            // notified; if it holds nothing yet, the page becomes its data.
            if (CollectionUtils.isNotEmpty(adapter.getData())) {
                adapter.getData().addAll(topicList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setData(topicList);
            }
        }
    }

    @Override
    public void onCertificationStatus(CompanyCertificationStatus certificationStatus) {
        this.certificationStatus = certificationStatus;
        // The entry button and the action bar are shown only for a certified account, and the
        // action bar stays hidden when the profile is the logged-in user's own.
        if (certificationStatus != null && certificationStatus.isCertificationSuccess()) {
            enterButton.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_actions).setVisibility(LoginHelper.isCurrentUser(callalinId) ? View.GONE : View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
            findViewById(R.id.ll_actions).setVisibility(View.GONE);
        }
    }

    /**
     * On failure only the entry button is hidden; ll_actions keeps its current visibility.
     */
    @Override
    public void onCertificationStatusError(int errorCode, String errorMessage) {
        enterButton.setVisibility(View.GONE);
    }

    @Override
    public void onCertificationStatusException(String exceptionMessage) {
        enterButton.setVisibility(View.GONE);
    }

    @Override
    public void onHasMore(boolean hasMore) {
        // With no more pages the footer is removed so scrolling to the end triggers no further
        // loads; otherwise it is put back through LoadMoreHelper.
        loadMoreView.setHasMore(hasMore);
        if (!hasMore) {
            listView.removeFooterView(loadMoreView);
        } else {
            LoadMoreHelper.addLoadMoreView(listView, loadMoreView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_follow) {
            // followStatus picks the request, and the result callbacks then update it.
            if (followStatus == NOT_FOLLOWED) {
                presenter.follow(callalinId);
            } else {
                presenter.unfollow(callalinId);
            }

        } else if (v.getId() == R.id.tv_send_message) {
            EventStatistics.onEvent("个人动态主页-点击-私信");
            cn.callalin.android.core.activity.UrlOpener.open(ListHelper.getPrivateMessageUrl(callalinId));
        } else if (v.getId() == R.id.tv_enter) {
            // Checked again because certificationStatus may be null or uncertified, and dealerId
            // is read from it.
            if (certificationStatus != null && certificationStatus.isCertificationSuccess()) {
                ParallelImportDealerActivity.start(this, certificationStatus.dealerId);
            }
        }
    }
}
