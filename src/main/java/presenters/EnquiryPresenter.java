package presenters;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.ReceivedEnquiryEntity;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;

import views.EnquiryView;

import java.util.List;

/** Loads the dealer's received enquiries page by page and saves remarks. */
public class EnquiryPresenter {
    private static final int PAGE_SIZE = 20;
    private final BrandRepository repository = new BrandRepository();
    private EnquiryView view;
    private int page = 1;

    public void attachView(EnquiryView view) {
        this.view = view;
    }

    public void loadData() {
        load(1);
    }

    public void loadMore() {
        load(page + 1);
    }

    private void load(final int nextPage) {
        ApiExecutor.execute(new ApiContext<EnquiryView, List<ReceivedEnquiryEntity>>(view) {
            @Override
            public List<ReceivedEnquiryEntity> request() throws Exception {
                return repository.getReceivedEnquiries(nextPage, PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(List<ReceivedEnquiryEntity> data) {
                page = nextPage;
                if (nextPage == 1) get().onRefreshSuccess(data);
                else get().onLoadMoreSuccess(data);
                get().onHasMore(data != null && data.size() >= PAGE_SIZE);
            }

            @Override
            public void onApiFailure(Exception e) {
                boolean network = e instanceof HttpException;
                if (nextPage == 1) {
                    if (network) get().onRefreshNoNetwork(e.getMessage()); else get().onLoadError(ApiContext.errorCode(e), e.getMessage());
                } else {
                    if (network) get().onLoadMoreNoNetwork(e.getMessage()); else get().onLoadMoreError(ApiContext.errorCode(e), e.getMessage());
                }
            }
        });
    }

    public void updateRemark(final long clueId, final String note) {
        ApiExecutor.execute(new ApiContext<EnquiryView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return repository.updateEnquiryRemark(clueId, note);
            }

            @Override
            public void onApiSuccess(Boolean data) {
                get().onRemarkSuccess(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onRemarkNoNetwork(e.getMessage());
                else get().onRemarkError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }

}
