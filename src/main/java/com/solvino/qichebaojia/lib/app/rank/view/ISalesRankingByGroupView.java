/*
 * Lists the callbacks a screen implements to receive a group's ranking list, or to learn that
 * loading failed.
 */
package com.solvino.qichebaojia.lib.app.rank.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

public interface ISalesRankingByGroupView extends IBaseView {

    void updateSalesRankingList(List<SerialEntity> apiData);

    void updateSalesRankingListNetError();

    void updateSalesRankingListFailed();

}
