/*
 * Shows a paginated, pull-to-refresh list of community topics for one category, given by an
 * integer type and a title passed as extras through start. Requests go to
 * CommunityTopicListPresenter, and results come back through the CommunityTopicListView callbacks,
 * which update the adapter, the pull header, the page load view and a LoadMoreView footer. A
 * refresh replaces the adapter data, while load-more appends to it. The presenter is created at
 * the end of initViews, so initViews must run before initData or any load-more request.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import contract.CommunityTopicListView;
import presenter.CommunityTopicListPresenter;
import topic.TopicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类话题列表页面
 *
 */
public class CompanyCommunityTopicListActivity extends BaseActivity implements CommunityTopicListView {
    private static final String TYPE_KEY = "type";
    private static final String EXTRA_TITLE = "title";

    private int type;
    private String title;

    private PtrFrameLayout refreshLayout;
    private ListView listView;
    private TopicListAdapter topicAdapter;
    private LoadMoreView loadMoreView;
    private CommunityTopicListPresenter topicPresenter;

    public static void start(Context context, int type, String title) {
        Intent intent = new Intent(context, CompanyCommunityTopicListActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(EXTRA_TITLE, title);
        // Contexts that are not an Activity, such as the application context, need
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__ptr_single_list;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Missing extras become -1 and an empty title, which fail canStart; type 0 with title "A"
        // passes, while type -1 or an empty title does not.
        type = extras.getInt(TYPE_KEY, -1);
        title = extras.getString(EXTRA_TITLE, "");
    }

    @Override
    protected boolean canStart() {
        return type >= 0 && !TextUtils.isEmpty(title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(title);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_layout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reuses initData, so it reloads the first page through the
                // presenter.
                initData();
            }
        });

        listView = (ListView) findViewById(R.id.list_view);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        topicAdapter = new TopicListAdapter(0);
        listView.setAdapter(topicAdapter);

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer shows loading before the request; the load-more error callbacks
                // overwrite that status later.
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                topicPresenter.loadMore(type);
            }
        });

        topicPresenter = new CommunityTopicListPresenter();
        // attachView makes this activity the target of the callbacks below.
        topicPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        topicPresenter.refresh(type);
    }

    @Override
    protected void onRefresh2() {
        // Shows the page loading state before reloading, whereas pull-to-refresh relies on its
        // header.
        showLoadingState();
        initData();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    public String getStatName() {
        return "车商圈话题列表页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);

        // With no more pages the footer is removed entirely; otherwise LoadMoreHelper attaches it
        // to the list.
        if (!hasMore) {
            listView.removeFooterView(loadMoreView);

        } else {
            LoadMoreHelper.attachFooter(listView, loadMoreView);
        }
    }

    @Override
    public void onRefreshNetworkError(String msg) {
        // Each refresh callback first ends the pull header, then sets the page load view to the
        // matching state.
        refreshLayout.refreshComplete();

        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onRefreshError(int errorCode, String msg) {
        refreshLayout.refreshComplete();

        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onRefreshSuccess(List<TopicItemViewModel> topicItemViewModels) {
        refreshLayout.refreshComplete();
        // onLoadFinished is told whether any topics came back, so an empty result is reported
        // apart from real data.
        onLoadFinished(CollectionUtils.isNotEmpty(topicItemViewModels));

        // Null becomes an empty list, so the adapter always gets a list and the old items are
        // replaced.
        if (topicItemViewModels == null) {
            topicItemViewModels = new ArrayList<>();
        }
        topicAdapter.setData(topicItemViewModels);
    }

    @Override
    public void onLoadMoreNetworkError(String msg) {
        // Load-more errors change only the footer status; the items already shown stay in place.
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreError(int errorCode, String msg) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreSuccess(List<TopicItemViewModel> topicItemViewModels) {
        // An empty or null page changes nothing. Otherwise the items are appended in place to the
        // list from getData, which must therefore be modifiable, or they become the data if the
        // adapter has none yet.
        if (CollectionUtils.isNotEmpty(topicItemViewModels)) {
            if (topicAdapter.getData() != null) {
                topicAdapter.getData().addAll(topicItemViewModels);
                topicAdapter.notifyDataSetChanged();

            } else {
                topicAdapter.setData(topicItemViewModels);
            }
        }
    }
}
