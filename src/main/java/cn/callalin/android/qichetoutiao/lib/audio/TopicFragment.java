package cn.callalin.android.qichetoutiao.lib.audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.detail.ApiCallback;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.AllTopicsRequest;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

/**
 * The album's related page: the articles of its other topics (all but the first); a tap opens one.
 */
public class TopicFragment extends Fragment {

    private final List<ArticleListEntity> related = new ArrayList<>();
    private ArticleListAdapter adapter;

    public static TopicFragment newInstance(String topicId) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArticleListAdapter(related, 0L);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleOpener.open(getContext(), related.get(position));
            }
        });
        ApiExecutor.execute(new AllTopicsRequest(new ApiCallback() {
            @Override
            public void onApiStarted() {
            }

            @Override
            public void onApiSuccess(Object data) {
                AllTopicsEntity allTopics = (AllTopicsEntity) data;
                related.clear();
                for (int i = 1; allTopics != null && allTopics.topics != null && i < allTopics.topics.size(); i++) {
                    if (allTopics.topics.get(i).realItemListData != null) {
                        related.addAll(allTopics.topics.get(i).realItemListData);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onApiFailure(Exception exception) {
            }

            @Override
            public void onApiFinished() {
            }

            @Override
            public boolean isDestroyed() {
                return getActivity() == null || isDetached();
            }
        }, getArguments().getString("topicId"), -1));
        return listView;
    }
}
