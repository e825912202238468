package cn.callalin.android.parallelvehicle.askprice.view;

import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProductBaseInfo;

/** The ask-price page: the car the question is about. */
public interface AskPriceView {
    void onProductLoaded(ParallelImportProductBaseInfo info);

    void onLoadError(int errorCode, String errorMessage);

    void onNoNetwork(String message);
}
