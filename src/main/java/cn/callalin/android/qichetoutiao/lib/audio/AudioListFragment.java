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

import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * The album's audio articles; the first is selected on show, a tap selects another. The selected
 * one plays on the shared player and is reported to the hosting screen (a ListCallback).
 */
public class AudioListFragment extends Fragment {

    public interface ListCallback {
        void onArticleSelected(ArticleListEntity article);
    }

    private List<ArticleListEntity> articles;

    public static AudioListFragment newInstance(List<ArticleListEntity> articles) {
        AudioListFragment fragment = new AudioListFragment();
        Bundle args = new Bundle();
        args.putSerializable("articles", new ArrayList<>(articles));
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        articles = (List<ArticleListEntity>) getArguments().getSerializable("articles");
        ListView listView = new ListView(inflater.getContext());
        listView.setId(cn.callalin.android.qichetoutiao.lib.R.id.audio_list_view);
        listView.setAdapter(new ArticleListAdapter(articles, 0L));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        if (savedInstanceState == null) {
            select(0);
        }
        return listView;
    }

    private void select(int position) {
        ArticleListEntity article = articles.get(position);
        AudioPlayerManager.getInstance().play(article.getAudioUrl());
        if (getActivity() instanceof ListCallback) {
            ((ListCallback) getActivity()).onArticleSelected(article);
        }
    }

    public void pauseAudio() {
        AudioPlayerManager.getInstance().pause();
    }

    public void resumeAudio() {
        AudioPlayerManager.getInstance().resume();
    }
}
