package cn.callalin.android.parallelvehicle.buyer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.model.entity.CompanyType;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.ArrayList;
import java.util.List;

import contract.CommunityTopicListView;
import presenter.CommunityTopicListPresenter;
import topic.TopicListAdapter;

/**
 * The dealer community (车商圈): the topics of every company kind (kind 0), page by page, and,
 * when asked, a row of the company kinds, each opening that kind's topics.
 */
public class CompanyCommunityFragment extends Fragment implements CommunityTopicListView {
    private static final String ARG_SHOW_KINDS = "show_kinds";
    private static final int ALL_KINDS = 0;

    private ListView listView;
    private TopicListAdapter topicAdapter;
    private LoadMoreView loadMoreView;
    private CommunityTopicListPresenter presenter;

    public static CompanyCommunityFragment newInstance(boolean showKinds) {
        CompanyCommunityFragment fragment = new CompanyCommunityFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_KINDS, showKinds);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(getContext());
        if (getArguments() != null && getArguments().getBoolean(ARG_SHOW_KINDS)) {
            listView.addHeaderView(createKindsRow());
        }
        topicAdapter = new TopicListAdapter(0);
        listView.setAdapter(topicAdapter);

        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMore(ALL_KINDS);
            }
        });

        presenter = new CommunityTopicListPresenter();
        presenter.attachView(this);
        presenter.refresh(ALL_KINDS);
        return listView;
    }

    private View createKindsRow() {
        LinearLayout row = new LinearLayout(getContext());
        for (final CompanyType kind : CompanyType.values()) {
            if (kind == CompanyType.Default) {
                continue;
            }
            TextView entry = new TextView(getContext());
            entry.setText(kind.getShowValue());
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(0, 36, 0, 36);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyCommunityTopicListActivity.start(v.getContext(), kind.getId(), kind.getShowValue());
                }
            });
            row.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
        if (!hasMore) {
            listView.removeFooterView(loadMoreView);
        } else {
            LoadMoreHelper.attachFooter(listView, loadMoreView);
        }
    }

    @Override
    public void onRefreshNetworkError(String msg) {
    }

    @Override
    public void onRefreshError(int errorCode, String msg) {
    }

    @Override
    public void onRefreshSuccess(List<TopicItemViewModel> topics) {
        topicAdapter.setData(topics != null ? topics : new ArrayList<TopicItemViewModel>());
    }

    @Override
    public void onLoadMoreNetworkError(String msg) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreError(int errorCode, String msg) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreSuccess(List<TopicItemViewModel> topics) {
        if (CollectionUtils.isNotEmpty(topics)) {
            topicAdapter.appendData(topics);
        }
    }
}
