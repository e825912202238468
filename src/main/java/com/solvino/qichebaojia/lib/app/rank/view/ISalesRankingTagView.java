/*
 * Lists what the ranking tag screen implements: receiving the tags, two distinct failure signals,
 * and showing or hiding a loading indicator.
 */
package com.solvino.qichebaojia.lib.app.rank.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.RankingTagEntity;

import java.util.List;

/**
 * 销量排行榜 汽车标签 View
 */

public interface ISalesRankingTagView extends IBaseView {

    void getRankingTagList(List<RankingTagEntity> tagEntities);

    void onNetError();

    void getRankingTagFailed();

    void showLoading();

    void hideLoading();
}
