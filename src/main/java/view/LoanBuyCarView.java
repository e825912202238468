package view;

import cn.callalin.android.parallelvehicle.model.entity.CarLoanInfo;
import cn.callalin.android.parallelvehicle.model.entity.ProductBaseInfo;

import java.util.List;

/** The loan lead form, as LoanBuyCarPresenter (listing, loan offers) and the loan wishes' upload report to it. */
public interface LoanBuyCarView {
    void onHasMoreData(boolean hasMoreData);

    void onLoadNoNetwork(String errorMsg);

    void onLoadError(int statusCode, String errorMsg);

    void onProductLoaded(ProductBaseInfo product);

    void onListNoNetwork(String errorMsg);

    void onListError(int statusCode, String errorMsg);

    void onLoanListLoaded(List<CarLoanInfo> data);

    void onSubmitNoNetwork(String errorMsg);

    void onSubmitError(int statusCode, String errorMsg);

    void onMoreLoanLoaded(List<CarLoanInfo> data);
}
