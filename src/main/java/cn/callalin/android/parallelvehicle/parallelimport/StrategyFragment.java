package cn.callalin.android.parallelvehicle.parallelimport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

import java.util.ArrayList;
import java.util.List;

import presenter.NewsListPresenter;
import ui.NewsListView;

/** One page of the buying tips: the articles of one news channel (the page's id); a tap opens the article. */
public class StrategyFragment extends Fragment implements NewsListView {
    private ArticleListAdapter adapter;

    public static StrategyFragment newInstance(long channelId) {
        StrategyFragment fragment = new StrategyFragment();
        Bundle args = new Bundle();
        args.putLong("channel_id", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.piv__strategy_fragment, container, false);
        adapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), -1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleOpener.open(view.getContext(), adapter.getData().get(position));
            }
        });
        NewsListPresenter presenter = new NewsListPresenter();
        presenter.attachView(this);
        presenter.loadNews(getArguments().getLong("channel_id"), 0);
        return list;
    }

    @Override
    public void showArticles(List<ArticleListEntity> articles) {
        if (articles != null) {
            adapter.setData(articles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHasMore(boolean hasMore) {
    }

    @Override
    public void showNoNetwork(String label) {
    }

    @Override
    public void showError(int errorCode, String label) {
    }

    @Override
    public void appendArticles(List<ArticleListEntity> articles) {
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
    }

    @Override
    public void showLoading(String label) {
    }
}
