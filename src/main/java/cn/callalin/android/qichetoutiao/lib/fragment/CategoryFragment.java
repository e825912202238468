package cn.callalin.android.qichetoutiao.lib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

/**
 * The articles of one channel, or with type 1 of one media source, in pages; the next page loads
 * at the end of the list, and a pull reloads the first page when refresh is enabled.
 */
public class CategoryFragment extends CallalinFragment {
    private static final int PAGE_SIZE = 20;

    private final List<ArticleListEntity> articles = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private ArticleListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private long categoryId;
    private int type;
    private String mediaType;
    private boolean refreshEnabled = true;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(refreshEnabled);
        }
    }

    @Override
    public String getStatName() {
        return "文章列表";
    }

    private String getQuery() {
        if (type == 1) {
            return "mediaId=" + categoryId + (mediaType == null ? "" : "&mediaType=" + mediaType);
        }
        return "channelId=" + categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getContext());
        refreshLayout.setEnabled(refreshEnabled);
        ListView listView = new ListView(getContext());
        for (View headerView : headerViews) {
            listView.addHeaderView(headerView, null, false);
        }
        adapter = new ArticleListAdapter(articles, categoryId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ArticleListEntity) {
                    ArticleOpener.open(getActivity(), (ArticleListEntity) item);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!articles.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(page);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = true;
                loadPage(1);
            }
        });
        refreshLayout.addView(listView);
        return refreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage(1);
    }

    /** Loads the first page again. */
    public void reload() {
        hasMore = true;
        loadPage(1);
    }

    private void loadPage(int pageToLoad) {
        if (loading || !hasMore) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        ApiExecutor.execute(new PageRequest(this, getQuery(), pageToLoad));
    }

    private void onPageLoaded(List<ArticleListEntity> list, int loadedPage) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (loadedPage == 1) {
            articles.clear();
        }
        if (list == null || list.isEmpty()) {
            hasMore = false;
        } else {
            articles.addAll(list);
            page = loadedPage + 1;
        }
        adapter.notifyDataSetChanged();
    }

    private void onPageFailed() {
        loading = false;
        refreshLayout.setRefreshing(false);
        ThreadUtils.toast("加载失败，请检查网络");
    }

    private static class PageRequest extends ApiContext<CategoryFragment, List<ArticleListEntity>> {
        private final String query;
        private final int page;

        PageRequest(CategoryFragment fragment, String query, int page) {
            super(fragment);
            this.query = query;
            this.page = page;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return new ArticleListApi().getArticleList(query, page, PAGE_SIZE);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> data) {
            if (get().isAdded()) {
                get().onPageLoaded(data, page);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            if (get().isAdded()) {
                get().onPageFailed();
            }
        }
    }
}
