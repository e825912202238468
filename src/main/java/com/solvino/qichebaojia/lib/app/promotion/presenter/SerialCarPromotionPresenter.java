package com.solvino.qichebaojia.lib.app.promotion.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IDealerPriceView;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.DealerCarPriceListRequester;
import com.solvino.qichebaojia.lib.model.network.response.DealerCarPriceListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the dealers' promotion prices page by page: the first page restarts the cursor, each more
 * page goes on from the cursor of the last answer. A network failure reaches the view as code -1.
 */
public class SerialCarPromotionPresenter extends BasePresenter<IDealerPriceView> {

    private String cursor;

    public void getPromotionList(String areaCode, long serialId, long carId, int orderField) {
        new DealerCarPriceListRequester(areaCode, serialId, carId, orderField, null).request(new McbdRequestCallback<DealerCarPriceListRsp>() {
            @Override
            public void onApiSuccess(DealerCarPriceListRsp data) {
                cursor = data != null ? data.getCursor() : null;
                getView().onGetPromotionListSuccess(itemsOf(data));
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetPromotionListError(errorCode, errorMessage);
            }

            @Override
            public void onNetError(String errorMessage) {
                getView().onGetPromotionListError(-1, errorMessage);
            }
        });
    }

    public void getMorePromotionList(String areaCode, long serialId, long carId, int orderField) {
        new DealerCarPriceListRequester(areaCode, serialId, carId, orderField, cursor).request(new McbdRequestCallback<DealerCarPriceListRsp>() {
            @Override
            public void onApiSuccess(DealerCarPriceListRsp data) {
                cursor = data != null ? data.getCursor() : null;
                getView().onGetPromotionListMoreSuccess(itemsOf(data));
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetPromotionListMoreError(errorCode, errorMessage);
            }

            @Override
            public void onNetError(String errorMessage) {
                getView().onGetPromotionListMoreError(-1, errorMessage);
            }
        });
    }

    private static List<DealerCarPriceEntity> itemsOf(DealerCarPriceListRsp data) {
        return data != null && data.getItemList() != null ? data.getItemList() : new ArrayList<DealerCarPriceEntity>();
    }
}
