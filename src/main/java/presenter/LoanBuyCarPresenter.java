package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.LoanModel;
import cn.callalin.android.parallelvehicle.model.entity.CarLoanInfo;
import cn.callalin.android.parallelvehicle.model.entity.ProductBaseInfo;

import java.util.List;

import view.LoanBuyCarView;

/** Loads the listing of a loan lead and, 20 a page, the loan offers for its price, down payment and months. */
public class LoanBuyCarPresenter {
    private static final int PAGE_SIZE = 20;
    private final LoanModel model = new LoanModel();
    private LoanBuyCarView view;
    private int page;

    public void attachView(LoanBuyCarView view) {
        this.view = view;
    }

    public void loadProduct(final long productId) {
        ApiExecutor.execute(new ApiContext<LoanBuyCarView, ProductBaseInfo>(view) {
            @Override
            public ProductBaseInfo request() throws Exception {
                return model.getProduct(productId);
            }

            @Override
            public void onApiSuccess(ProductBaseInfo data) {
                get().onProductLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onLoadNoNetwork(e.getMessage()); else get().onLoadError(code(e), e.getMessage());
            }
        });
    }

    public void loadLoanList(long modelId, long seriesId, String cityCode, int downPayment, int repaymentMonths, int price) {
        load(modelId, seriesId, cityCode, downPayment, repaymentMonths, price, 1);
    }

    public void loadMoreLoanList(long modelId, long seriesId, String cityCode, int downPayment, int repaymentMonths, int price) {
        load(modelId, seriesId, cityCode, downPayment, repaymentMonths, price, page + 1);
    }

    private void load(final long modelId, final long seriesId, final String cityCode, final int downPayment,
                      final int repaymentMonths, final int price, final int pageToLoad) {
        ApiExecutor.execute(new ApiContext<LoanBuyCarView, List<CarLoanInfo>>(view) {
            @Override
            public List<CarLoanInfo> request() throws Exception {
                return model.getLoanList(modelId, seriesId, cityCode, downPayment, repaymentMonths, price, pageToLoad, PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(List<CarLoanInfo> data) {
                page = pageToLoad;
                if (pageToLoad == 1) get().onLoanListLoaded(data); else get().onMoreLoanLoaded(data);
                get().onHasMoreData(data != null && data.size() >= PAGE_SIZE);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (pageToLoad > 1) {
                    get().onHasMoreData(true);
                } else if (e instanceof HttpException) {
                    get().onListNoNetwork(e.getMessage());
                } else {
                    get().onListError(code(e), e.getMessage());
                }
            }
        });
    }

    static int code(Exception e) {
        return ApiContext.errorCode(e);
    }
}
