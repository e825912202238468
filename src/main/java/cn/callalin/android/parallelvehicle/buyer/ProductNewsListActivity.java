/*
 * Shows a paged list of news articles for one series and opens an article when tapped. The series
 * id and title come as extras, and canStart needs both. initViews sets up an ArticleListAdapter, a
 * LoadMoreView and a NewsListPresenter; initData loads the first page and the footer's listener
 * loads more, both passing the fixed first argument 1671 and the seriesId. The presenter answers
 * through NewsListView: a first page replaces the data, later pages append to it, and onHasMore
 * adds or removes the footer.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

import presenter.NewsListPresenter;

import ui.NewsListView;

import java.util.ArrayList;
import java.util.List;

public class ProductNewsListActivity extends BaseActivity implements NewsListView {

    private static final String SERIES_ID_EXTRA = "seriesId";
    private static final String EXTRA_TITLE = "title";

    private long seriesId;
    private String title;

    private ListView mListView;
    private LoadMoreView loadMoreView;
    private ArticleListAdapter adapter;
    private NewsListPresenter presenter;

    public static void start(Context context, long seriesId, String title) {
        Intent intent = new Intent(context, ProductNewsListActivity.class);
        intent.putExtra(SERIES_ID_EXTRA, seriesId);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__single_list;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        seriesId = extras.getLong(SERIES_ID_EXTRA, 0L);
        title = extras.getString(EXTRA_TITLE, "");
    }

    @Override
    protected boolean canStart() {
        // Both a non-zero series id and a non-empty title are required; parseExtras defaults them
        // to 0 and "" when absent.
        return seriesId != 0L && !TextUtils.isEmpty(title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(title);
        mListView = (ListView) findViewById(R.id.list_single_list);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        adapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), -1);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Any exception while reading the tapped article or opening it is caught and only
                // logged, so a bad position does not crash the screen.
                try {
                    if (adapter != null) {
                        // The position indexes the adapter's data directly, with no header offset.
                        ArticleOpener.open(view.getContext(), adapter.getData().get(position));
                        // Two seconds after the article opens, the rows are redrawn; the adapter
                        // is checked again because the callback runs later.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) adapter.notifyDataSetChanged();
                            }
                        }, 2 * 1000);
                    }
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            }
        });

        // The footer is created here but only added to the list once onHasMore reports that more
        // pages exist.
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMore(1671, seriesId);
            }
        });

        presenter = new NewsListPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadNews(1671, seriesId);
    }

    @Override
    protected void onRefresh2() {
        showLoadingState();
        initData();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    public String getStatName() {
        return "车型资讯列表页面";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void onHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
        if (!hasMore) {
            mListView.removeFooterView(loadMoreView);
        } else {
            LoadMoreHelper.attach(mListView, loadMoreView);
        }
    }

    @Override
    public void showNoNetwork(String label) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void showError(int errorCode, String label) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showArticles(List<ArticleListEntity> articles) {
        // An empty or null result marks the page as having no data and leaves the previous rows in
        // the adapter.
        setHasData(CollectionUtils.isNotEmpty(articles));
        if (CollectionUtils.isNotEmpty(articles)) {
            adapter.setData(articles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendArticles(List<ArticleListEntity> articles) {
        // Empty pages are ignored, so nothing is redrawn when a load-more returns no articles.
        if (CollectionUtils.isNotEmpty(articles)) {
            adapter.appendData(articles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void showLoading(String label) {

    }
}
