package com.solvino.qichebaojia.lib.app.common.serial.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;

import java.util.List;

/**
 * A page showing one brand's serial list, fed by SerialListPresenter.
 */
public interface ISerialListView extends IBaseView {
    void showLoading();

    void onNetError();

    void updateBrandInfo(BrandEntity brandEntity, boolean hasMore);

    void updateSerialListFailed();

    void updateSerialList(List<SerialGroupEntity> serialList, boolean hasMore);

    void showAllSerialList(List<SerialGroupEntity> serialList);

    void updateCompeteBrandListFailed();

    void updateCompeteBrandList(List<BrandEntity> competeBrandList);

    void updateGuessYouLike(List<SerialEntity> list);
}
