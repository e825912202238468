/*
 * Drives the bottom bar of the series detail dialog on top of SerialBottomPresenter. After the
 * parent bind it sets the share and favorite areas from the flags, and hides the whole bar when
 * the info is null. Otherwise it shows the ask-price button unless the series is stopped from
 * listing. A click on that button logs an event and opens the floor-price screen for the series.
 */
package com.solvino.qichebaojia.lib.selectcar.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.main.presenter.SerialBottomPresenter;
import com.solvino.qichebaojia.lib.serials.main.view.SerialBottomView;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialDisplayStatus;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class SelectCarDetailDialogBottomPresenter extends SerialBottomPresenter {

    private int order = 0;

    public SelectCarDetailDialogBottomPresenter(SerialBottomView view) {
        super(view);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void bind(final SerialBasicInfo basicInfo, boolean isShowShare) {
        // The two-argument form always hides the favorite area.
        bind(basicInfo, isShowShare, false);
    }

    public void bind(final SerialBasicInfo basicInfo, boolean isShowShare, boolean isShowCollect) {
        // The parent bind runs first, even with null info, so the visibility settings below take
        // effect over anything it set.
        super.bind(basicInfo);
        if (isShowShare) {
            view.getShare().setVisibility(View.VISIBLE);
        } else {
            view.getShare().setVisibility(View.GONE);
        }

        // Null info hides the bar and returns before anything reads basicInfo; the share
        // visibility set above still applies to the hidden view.
        if (basicInfo == null) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        if (isShowCollect) {
            view.getFavoriteLayout().setVisibility(View.VISIBLE);
        } else {
            view.getFavoriteLayout().setVisibility(View.GONE);
        }

        // 询价
        boolean isShow = basicInfo.getDisplayStatus() == SerialDisplayStatus.STOP_LISTING ? false : true;
        // Only STOP_LISTING hides the button; any other status shows it. The click listener is
        // attached either way.
        view.getQueryPrice().setVisibility(isShow ? View.VISIBLE : View.GONE);
        view.getQueryPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(SelectCarDetailDialogBottomPresenter.this.view.getContext(),
                        "选车-筛选结果-详情-底部询价");
                AskAboutFloorPriceActivity.launchSerialType(getActivity(), basicInfo.getSerialId());
            }
        });
    }
}
