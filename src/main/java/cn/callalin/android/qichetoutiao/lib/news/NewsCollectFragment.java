package cn.callalin.android.qichetoutiao.lib.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.qichetoutiao.lib.NewsCollectManager;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * The collected articles by title; a tap opens the article.
 */
public class NewsCollectFragment extends CallalinFragment {
    private final List<ArticleEntity> articles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static NewsCollectFragment newInstance() {
        return new NewsCollectFragment();
    }

    @Override
    public String getStatName() {
        return "我的新闻收藏";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setText("加载中…");
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleEntity article = articles.get(position);
                NewsDetailsActivity.open(article.getArticleId(), article.getTitle());
            }
        });
        root.addView(listView);
        root.addView(emptyView);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApiExecutor.execute(new LoadTask(this, NewsCollectManager.getInstance().getCollectedIds()));
    }

    private void showArticles(List<ArticleEntity> list) {
        articles.clear();
        articles.addAll(list);
        adapter.clear();
        for (ArticleEntity article : list) {
            adapter.add(article.getTitle());
        }
        emptyView.setText("还没有收藏的新闻");
    }

    private static class LoadTask extends ApiContext<NewsCollectFragment, List<ArticleEntity>> {
        private final List<Long> ids;

        LoadTask(NewsCollectFragment fragment, List<Long> ids) {
            super(fragment);
            this.ids = ids;
        }

        @Override
        public List<ArticleEntity> request() throws Exception {
            List<ArticleEntity> list = new ArrayList<>();
            ArticleListApi api = new ArticleListApi();
            for (long id : ids) {
                ArticleEntity article = api.getArticle(id);
                if (article != null) {
                    list.add(article);
                }
            }
            return list;
        }

        @Override
        public void onApiSuccess(List<ArticleEntity> list) {
            if (get().isAdded()) {
                get().showArticles(list);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            if (get().isAdded()) {
                get().emptyView.setText("加载失败，请检查网络");
            }
        }
    }
}
