/*
 * Shows a tab strip of groups and swaps in an inner fragment for the selected tab. onCreateView
 * reads an optional initial title, inflates the view once and reuses it, then builds a
 * DuiHaoXuanchePresenter. That presenter's constructor calls setPresenter, which calls start and
 * loads the data. The presenter calls back showLoadingState, then either showList with tabs or a
 * no-data or error state. Selecting a tab calls showInnerFragment, which asks the presenter for an
 * inner fragment built from the shared repository and puts it in contentList.
 */
package com.solvino.qichebaojia.lib.xuanche;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.xuanche.view.McBjIndicator;

import java.util.List;

/**
 * 对号选车
 *
 */
public class DuiHaoXuanCheFragment extends CallalinFragment implements XuancheBaseView {

    /**
     * Inflated once and kept across view recreations; the other view fields point into it.
     */
    private View contentView;
    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNoData;
    private LinearLayout llMsgNetError;

    private McBjIndicator vTabTextIndicator;
    public static final int TAB_INDEX = 2;
    DuiHaoXuanchePresenter presenter;
    /**
     * Title from the launching intent. The first showList call uses it and then clears it, so
     * later reloads use index 0 instead.
     */
    private String initTitle;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        if(null!=args){
            initTitle = args.getString(DuiHaoXuanCheActivity.INTENT_EXTRA_LABEL_TITLE);
        }

        // Inflation and findViewById run only on the first call; later calls return the cached
        // view.
        if (null == contentView) {
            super.onCreateView(inflater, container, savedInstanceState);
            contentView = inflater.inflate(R.layout.bj__xunche_dui_hao_xuan_che,container,false);
            initViews();

        }

        // A cached view can still be attached to its old container. A view can have only one
        // parent, so the framework would throw when adding it again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if(parent!=null){
            parent.removeView(contentView);
        }
        // The presenter registers itself through setPresenter in its constructor, so this call
        // alone starts a load. A new presenter, and a new load, comes with every onCreateView.
        new DuiHaoXuanchePresenter(this,DuihaoXuancheRepository.instanse);
        return contentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initViews() {
        vTabTextIndicator = (McBjIndicator)contentView.findViewById(R.id.vTabTextIndicator);
        llMsgLoading = (LinearLayout)contentView.findViewById(R.id.llMsgLoading);
        llMsgNoData = (LinearLayout)contentView.findViewById(R.id.llMsgNoData);
        llMsgNetError = (LinearLayout)contentView.findViewById(R.id.llMsgNetError);

        vTabTextIndicator.setOnTabSelectedListener(new McBjIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(McBjIndicator.McTabView tab) {
                // Tab positions are indices into the repository's group list, so position i opens
                // group i.
                showInnerFragment(tab.getMcTab().getPosition());
            }

            @Override
            public void onTabUnselected(McBjIndicator.McTabView tab) {

            }

            @Override
            public void onTabReselected(McBjIndicator.McTabView tab) {

            }
        });
    }

    @Override
    public void initHeader() {

    }

    @Override
    public String getStatName() {
        return "对号选择";
    }

    @Override
    public void setPresenter(XuancheBasePresenter presenter) {
        // The cast expects a DuiHaoXuanchePresenter. start immediately calls loadData.
        this.presenter = (DuiHaoXuanchePresenter)presenter;
        this.presenter.start();

    }

    @Override
    public void showList(List<?> tabs) {
        clearLoadingState();
        // When a title was passed, the indicator gets a McTab built from it and index -1;
        // otherwise it gets no tab and index 0.
        if(null!=initTitle) {
            vTabTextIndicator.setTabs((List)tabs, new McBjIndicator.McTab(initTitle), -1);
            initTitle = null;
        }else{
            vTabTextIndicator.setTabs((List)tabs,null,0);
        }

    }

    @Override
    public void showHeaderDescription() {

    }

    @Override
    public void hideHeaderDescription() {

    }

    @Override
    public void showInnerFragment(int position) {
        // Tab callbacks can arrive after the host activity is gone or finishing. Returning then
        // avoids building and committing an inner fragment for a closing screen.
        if(getActivity()==null|| getActivity().isFinishing()){
            return;
        }
        DuiHaoXuanCheInnerFragment fragment = presenter.presentInnerFragment(position);

        // replace drops the previous inner fragment. commitAllowingStateLoss lets a tab switch
        // after onSaveInstanceState go through, but that change is not kept in saved state.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.contentList,fragment).commitAllowingStateLoss();

    }



    @Override
    public Bundle getArgument() {
        return getArguments();
    }

    @Override
    public void showLoadingState() {
        Utils.loadingState(llMsgLoading,llMsgNetError,llMsgNoData);
    }

    @Override
    public void showNoDataState() {
        Utils.noDataState(llMsgLoading,llMsgNetError,llMsgNoData);
    }

    @Override
    public void showNetErrorState() {
        // The error layout gets a retry listener. Retry calls loadData again, which shows the
        // loading state first.
        Utils.netErrrorState(llMsgLoading,llMsgNetError,llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData();
            }
        });
    }

    @Override
    public void clearLoadingState() {
        Utils.clearState(llMsgLoading,llMsgNetError,llMsgNoData);
    }


}
