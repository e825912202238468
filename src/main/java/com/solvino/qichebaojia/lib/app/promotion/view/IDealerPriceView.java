package com.solvino.qichebaojia.lib.app.promotion.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;

import java.util.List;

public interface IDealerPriceView extends IBaseView {
    void onGetPromotionListSuccess(List<DealerCarPriceEntity> list);

    void onGetPromotionListError(int errorCode, String exceptionMsg);

    void onGetPromotionListMoreSuccess(List<DealerCarPriceEntity> list);

    void onGetPromotionListMoreError(int errorCode, String exceptionMsg);

    void hasMorePage(boolean hasMore);
}
