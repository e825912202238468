/*
 * Shows one ranking tab page: a horizontal strip of group tags above a vertical list of ranked car
 * series. The tag list is supplied through newInstance or setData before the view exists.
 * initViews wires both RecyclerViews and their adapters, picks the tag to preselect and creates
 * the presenter. initData then pushes the tags to the strip, requests cars for the selected tag's
 * group id and scrolls the strip to that tag. Tag clicks change the selection and fetch again, and
 * the presenter answers through the ISalesRankingByGroupView callbacks, which switch between the
 * content, empty, error and network-error states.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.app.rank.presenter.SalesRankingByGroupPresenter;
import com.solvino.qichebaojia.lib.app.rank.view.ISalesRankingByGroupView;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.RankingTagEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.RecyclerViewCompat;

import java.util.List;

/**
 * 热销排行页面内部Fragment
 */
public class SalesRankingItemFragment extends BaseFragment
        implements SalesRankingCarAdapter.OnCarItemClickListener,
        SalesRankingTagAdapter.OnTagItemClickListener,
        ISalesRankingByGroupView {

    /**
     * Created in initViews, so getCarData can only run after the view has been built.
     */
    private SalesRankingByGroupPresenter presenter;

    private RecyclerViewCompat tagRecyclerView, carRecyclerView;
    private SalesRankingTagAdapter tagAdapter;
    private SalesRankingCarAdapter carAdapter;
    private LinearLayoutManager tagLayoutManager, carLayoutManager;
    /**
     * Stays null unless setData receives a non-empty list. The tag adapter is given this same
     * reference, and getCarData reads the selected group id from it.
     */
    private List<SerialGroupEntity> tagList;

    public static SalesRankingItemFragment newInstance(String tabName) {
        SalesRankingItemFragment f = new SalesRankingItemFragment();
        // This overload supplies no tags, so getCarData will show the empty state for this page.
        f.setTitle(tabName);
        return f;
    }

    public static SalesRankingItemFragment newInstance(RankingTagEntity rankingTagEntity) {
        SalesRankingItemFragment f = new SalesRankingItemFragment();
        f.setTitle(rankingTagEntity.getName());
        // If the tag's group list is empty, setData ignores it and tagList stays null.
        f.setData(rankingTagEntity.getGroupList());
        return f;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mcbd__sales_ranking_item_fragment, container, false);
        tagRecyclerView = (RecyclerViewCompat) contentView.findViewById(R.id.tag_recyclerView);
        carRecyclerView = (RecyclerViewCompat) contentView.findViewById(R.id.car_recyclerView);
        tagLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        tagRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each tag gets 5dp left and right and 10dp top and bottom, so two neighbouring
                // tags end up 10dp apart.
                outRect.set(DisplayUtils.dip2px(5.0F), DisplayUtils.dip2px(10.0F), DisplayUtils.dip2px(5.0F), DisplayUtils.dip2px(10.0F));
            }
        });
        tagAdapter = new SalesRankingTagAdapter(this);
        // For this title, the preselected tag is the group whose name equals the current
        // PriceRange string. If no group matches, or tagList is null, selectedPosition keeps the
        // adapter's default of 0. Every other title starts at the first tag.
        if ("热门".equals(fragmentTitle)) {
            // 默认选中当前价格区间对应的标签
            String currentPriceRange = PriceRange.getCurrentPriceRange().toString();
            // The null check sits in the loop condition, so a missing tag list just skips the
            // search.
            for (int i = 0; tagList != null && i < tagList.size(); i++) {
                if (tagList.get(i).getGroupName().equals(currentPriceRange)) {
                    tagAdapter.setSelectedPosition(i);
                    break;
                }
            }
        } else {
            tagAdapter.setSelectedPosition(0);
        }
        // For this title the strip is hidden, but a tag is still selected, and its group id still
        // drives the car request.
        if ("MPV".equals(fragmentTitle)) {
            tagRecyclerView.setVisibility(View.GONE);
        } else {
            tagRecyclerView.setVisibility(View.VISIBLE);
        }
        tagRecyclerView.setAdapter(tagAdapter);
        carLayoutManager = new LinearLayoutManager(getActivity());
        carRecyclerView.setLayoutManager(carLayoutManager);
        carAdapter = new SalesRankingCarAdapter(this);
        carRecyclerView.setAdapter(carAdapter);
        presenter = new SalesRankingByGroupPresenter(this);
        return contentView;
    }

    @Override
    protected void initData() {
        updateTagData();
        getCarData();
        // The scroll is posted 300 ms later so that it runs after the strip has had time to lay
        // out the tags that updateTagData just set.
        tagRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tagRecyclerView.smoothScrollToPosition(tagAdapter.getSelectedPosition());
            }
        }, 300);
    }

    private void getCarData() {
        // With no tags there is no group id to request, so the empty state is shown without
        // calling the presenter.
        if (CollectionUtils.isEmpty(tagList)) {
            showEmpty();
        } else {
            // Uses the selected index directly into tagList, so the selection must lie within the
            // list's range.
            presenter.getSalesRankingByGroupList(tagList.get(tagAdapter.getSelectedPosition()).getGroupId());
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "热销排行页";
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    public void setData(List<SerialGroupEntity> tagList) {
        // Null or empty input is ignored, so any list set earlier is kept.
        if (!CollectionUtils.isEmpty(tagList)) {
            this.tagList = tagList;
        }
    }

    /**
     * 更新Tag
     */
    public void updateTagData() {
        // Before initViews the adapter is null and this does nothing; initData calls it again once
        // the view exists.
        if (!CollectionUtils.isEmpty(tagList) && tagAdapter != null) {
            tagAdapter.setData(this.tagList);
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTagItemClick(View view, int position) {
        // The adapter only forwards clicks on an unselected tag, so each call here is a real
        // change. The whole strip is rebound so the highlight moves, and then cars are fetched for
        // the new group.
        tagAdapter.setSelectedPosition(position);
        tagAdapter.notifyDataSetChanged();
        getCarData();
    }

    @Override
    public void onCarItemClick(View view, SerialEntity entity, int position) {
        // The statistics event is labelled with the tab title plus "TAB" and carries the series
        // id.
        UserBehaviorStatisticsUtils.onEventClickSeries(this, getTitle() + "TAB", entity.getId());
        // The series id is cast to int for the launch call.
        SerialMainActivity.launch(getActivity(), (int) entity.getId(), 0);
    }

    @Override
    public void updateSalesRankingListNetError() {
        showNetError();
    }

    @Override
    public void updateSalesRankingListFailed() {
        showError();
    }

    @Override
    public void updateSalesRankingList(List<SerialEntity> serialEntityList) {
        // A null carAdapter, meaning a callback arrived before initViews, is treated the same as
        // an empty result.
        if (CollectionUtils.isEmpty(serialEntityList) || carAdapter == null) {
            showEmpty();
        } else {
            showContent();
            carAdapter.setData(serialEntityList);
            carAdapter.notifyDataSetChanged();
            // Jumps back to the top so a newly selected group's list starts at rank 1, instead of
            // keeping the previous group's scroll offset.
            carRecyclerView.scrollToPosition(0);
        }
    }
}
