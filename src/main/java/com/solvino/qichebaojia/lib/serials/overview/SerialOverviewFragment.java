package com.solvino.qichebaojia.lib.serials.overview;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreViewCallback;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.LoadViewCallback;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.serials.event.SerialInfoLoadedEvent;
import com.solvino.qichebaojia.lib.serials.overview.adapter.OverviewAdapter;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialCompetitorsAdapter;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialModelsAdapter;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialNewsAdapter;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialRelateAdapter;
import com.solvino.qichebaojia.lib.serials.overview.model.PkModel;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialOverviewModel;
import com.solvino.qichebaojia.lib.serials.overview.presenter.PkAndGoTopPresenter;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialCategoryTabPresenter;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialCoverPresenter;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialScorePresenter;
import com.solvino.qichebaojia.lib.serials.overview.presenter.SerialSummaryPresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.PkAndGoTopView;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialCoverView;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialScoreView;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialSummaryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系综述：封面、概要、评分、按分类列出的车型、相关车系、竞品和新闻
 */
public class SerialOverviewFragment extends McbdBaseFragment implements LoadViewCallback.LoadViewSource {
    private static final int NEWS_PAGE_SIZE = 10;
    private static final String ARG_SERIAL_ID = "serialId";
    private int serialId;
    private int currentNewsPage;
    private PinnedHeaderListView pinnedListView;
    private LoadMoreView loadMoreView;
    private PkAndGoTopView pkAndGoTopView;
    private TabLayout categoryTab;
    private SerialCoverView serialCoverView;
    private SerialSummaryView serialSummaryView;
    private SerialScoreView serialScoreView;
    private SerialCoverPresenter serialCoverPresenter;
    private SerialSummaryPresenter serialSummaryPresenter;
    private SerialScorePresenter serialScorePresenter;
    private SerialCategoryTabPresenter serialCategoryTabPresenter;
    private PkAndGoTopPresenter pkAndGoTopPresenter;
    private SerialModelsAdapter serialModelsAdapter;
    private SerialRelateAdapter serialRelateAdapter;
    private SerialCompetitorsAdapter competitorsAdapter;
    private ArticleListAdapter newsAdapter;
    private OverviewAdapter overviewAdapter;
    private TabLayout.OnTabSelectedListener categoryTabListener;

    public static SerialOverviewFragment newInstance(int serialId) {
        SerialOverviewFragment fragment = new SerialOverviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, serialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        if (bundle != null) {
            serialId = bundle.getInt(ARG_SERIAL_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mcbd__serial_overview_fragment;
    }

    @Override
    public void initViews() {
        pinnedListView = findCastedViewById(R.id.pinned_list_view);
        pkAndGoTopView = findCastedViewById(R.id.pk_and_go_top);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.mcbd__serial_overview_header, pinnedListView, false);
        pinnedListView.addHeaderView(headerView);
        serialCoverView = (SerialCoverView) headerView.findViewById(R.id.cover_view);
        serialSummaryView = (SerialSummaryView) headerView.findViewById(R.id.summary_view);
        serialScoreView = (SerialScoreView) headerView.findViewById(R.id.score_view);
        categoryTab = (TabLayout) headerView.findViewById(R.id.category_tab);
        loadMoreView = new LoadMoreView(pinnedListView.getContext());
        serialModelsAdapter = new SerialModelsAdapter();
        serialRelateAdapter = new SerialRelateAdapter();
        competitorsAdapter = new SerialCompetitorsAdapter("车系页");
        competitorsAdapter.setSerialId(serialId);
        newsAdapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), true, null);
        overviewAdapter = new OverviewAdapter(serialModelsAdapter, serialRelateAdapter, competitorsAdapter,
                new SerialNewsAdapter(newsAdapter, serialId));
        pinnedListView.setAdapter(overviewAdapter);
    }

    @Override
    public void initPresenters() {
        serialCoverPresenter = new SerialCoverPresenter(serialCoverView);
        serialSummaryPresenter = new SerialSummaryPresenter(serialSummaryView);
        serialScorePresenter = new SerialScorePresenter(serialScoreView);
        serialCategoryTabPresenter = new SerialCategoryTabPresenter(categoryTab);
        pkAndGoTopPresenter = new PkAndGoTopPresenter(pkAndGoTopView);
    }

    @Override
    public void initListeners() {
        getLoadView().setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onInitData();
            }
        });
        categoryTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                serialModelsAdapter.setCurrentTab(tab.getPosition());
                overviewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        serialCategoryTabPresenter.setOnTabSelectedListener(categoryTabListener);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                new SerialOverviewService().loadSerialNews(serialId, currentNewsPage + 1, NEWS_PAGE_SIZE,
                        new LoadMoreNewsCallback(SerialOverviewFragment.this, loadMoreView));
            }
        });
        pkAndGoTopView.getGoTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinnedListView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onInitData() {
        pkAndGoTopPresenter.addObserver();
        new SerialOverviewService().loadOverviewModel(serialId, NEWS_PAGE_SIZE, new OverviewLoadViewCallback(this, this));
    }

    private void bindData(SerialOverviewModel model) {
        SerialBasicInfo info = model.getSerialBasicInfo();
        serialCoverPresenter.bind(info);
        serialSummaryPresenter.bind(info);
        serialScorePresenter.bind(info);
        pkAndGoTopPresenter.bind(new PkModel(model.getPkCount(), true, false, serialId, 0, info.getSerialName()));
        if (model.getSerialCategories() != null && !model.getSerialCategories().isEmpty()) {
            serialCategoryTabPresenter.setOnTabSelectedListener(null);
            serialCategoryTabPresenter.bind(model.getSerialCategories());
            serialCategoryTabPresenter.setOnTabSelectedListener(categoryTabListener);
            serialModelsAdapter.setSerialCategories(model.getSerialCategories());
            serialModelsAdapter.setCurrentTab(0);
        }
        serialModelsAdapter.setPkCarIds(model.getPkCarIds());
        serialRelateAdapter.setRelateSerialsList(model.getRelateSerialses());
        competitorsAdapter.setCompetitiveSerials(model.getCompetitiveSerials());
        newsAdapter.getData().clear();
        if (model.getNews() != null) {
            currentNewsPage = 1;
            newsAdapter.getData().addAll(model.getNews());
            if (model.getNews().size() > 0) {
                LoadMoreSupport.enableLoadMore(pinnedListView, loadMoreView);
            }
        }
        overviewAdapter.notifyDataSetChanged();
        EventUtils.send(getActivity(), new SerialInfoLoadedEvent(info));
        new SerialOverviewService().saveHistory(info, null);
    }

    @Override
    public LoadView getLoadView() {
        return (LoadView) getContentView();
    }

    @Override
    public String getStatName() {
        return "车系综述";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pkAndGoTopPresenter != null) {
            pkAndGoTopPresenter.unbind();
        }
    }

    private static class LoadMoreNewsCallback extends LoadMoreViewCallback<SerialOverviewFragment, List<ArticleListEntity>> {
        LoadMoreNewsCallback(SerialOverviewFragment fragment, LoadMoreView loadMoreView) {
            super(fragment, loadMoreView);
        }

        @Override
        public void onSuccess(List<ArticleListEntity> moreDataList) {
            super.onSuccess(moreDataList);
            SerialOverviewFragment fragment = get();
            if (moreDataList != null) {
                fragment.newsAdapter.getData().addAll(moreDataList);
                fragment.overviewAdapter.notifyDataSetChanged();
                fragment.currentNewsPage++;
            }
        }

        @Override
        protected boolean hasMore(List<ArticleListEntity> moreDataList) {
            return (moreDataList != null ? moreDataList.size() : 0) == NEWS_PAGE_SIZE;
        }
    }

    private static class OverviewLoadViewCallback extends LoadViewCallback<SerialOverviewFragment, SerialOverviewModel> {
        OverviewLoadViewCallback(SerialOverviewFragment fragment, LoadViewSource loadViewSource) {
            super(fragment, loadViewSource);
        }

        @Override
        public void onSuccess(SerialOverviewModel model) {
            super.onSuccess(model);
            get().bindData(model);
        }
    }
}
