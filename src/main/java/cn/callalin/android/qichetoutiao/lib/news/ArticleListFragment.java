package cn.callalin.android.qichetoutiao.lib.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

/**
 * A paged list of articles picked by one query (a channel, a car serial, a brand or a price
 * range); the next page loads when the list is scrolled to its end.
 */
public class ArticleListFragment extends CallalinFragment {

    protected static final String EXTRA_QUERY = "__article_list_query__";
    private static final int PAGE_SIZE = 20;

    private final List<ArticleListEntity> articles = new ArrayList<>();
    private ArticleListAdapter adapter;
    private TextView emptyView;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    public static ArticleListFragment forSerial(int serialId) {
        return newInstance("serialId=" + serialId);
    }

    public static ArticleListFragment forBrand(long brandId) {
        return newInstance("brandId=" + brandId);
    }

    public static ArticleListFragment forPriceRange(int minPrice, int maxPrice) {
        return newInstance("minPrice=" + minPrice + "&maxPrice=" + maxPrice);
    }

    private static ArticleListFragment newInstance(String query) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getStatName() {
        return "文章列表";
    }

    private String getQuery() {
        String query = getArguments() == null ? null : getArguments().getString(EXTRA_QUERY);
        return query == null ? "channelId=6" : query;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.WHITE);
        emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setText("加载中…");
        ListView listView = new ListView(getContext());
        adapter = new ArticleListAdapter(articles, 0L);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleOpener.open(getActivity(), articles.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        root.addView(listView);
        root.addView(emptyView);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        ApiExecutor.execute(new ArticleListRequest(this, getQuery(), page));
    }

    private void onArticlesLoaded(List<ArticleListEntity> list, int loadedPage) {
        loading = false;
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
        emptyView.setText("暂无文章");
    }

    private void onArticlesFailed() {
        loading = false;
        emptyView.setText("加载失败，请检查网络");
    }

    private static class ArticleListRequest extends ApiContext<ArticleListFragment, List<ArticleListEntity>> {
        private final String query;
        private final int page;

        ArticleListRequest(ArticleListFragment fragment, String query, int page) {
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
            ArticleListFragment fragment = get();
            if (fragment != null && fragment.isAdded()) {
                fragment.onArticlesLoaded(data, page);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            ArticleListFragment fragment = get();
            if (fragment != null && fragment.isAdded()) {
                fragment.onArticlesFailed();
            }
        }
    }
}
