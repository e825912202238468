package cn.callalin.android.parallelvehicle.common.image.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.common.image.view.PanoramaDealerView;
import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealer;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;

import java.util.List;

/** refresh loads the first page of panorama dealers, loadMore the next; 20 a page. */
public class PanoramaDealerPresenter {
    private static final int PAGE_SIZE = 20;
    private final BrandRepository repository;
    private PanoramaDealerView view;
    private int page;

    public PanoramaDealerPresenter(BrandRepository repository) {
        this.repository = repository;
    }

    public void attachView(PanoramaDealerView view) {
        this.view = view;
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        load(page + 1);
    }

    private void load(final int pageToLoad) {
        ApiExecutor.execute(new ApiContext<PanoramaDealerView, List<PanoramaDealer>>(view) {
            @Override
            public List<PanoramaDealer> request() throws Exception {
                return repository.getPanoramaDealers(pageToLoad, PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(List<PanoramaDealer> data) {
                page = pageToLoad;
                if (pageToLoad == 1) {
                    get().onRefreshSuccess(data);
                } else {
                    get().onLoadMoreSuccess(data);
                }
                get().onHasMoreResult(data != null && data.size() >= PAGE_SIZE);
            }

            @Override
            public void onApiFailure(Exception e) {
                int code = ApiContext.errorCode(e);
                boolean network = e instanceof HttpException;
                if (pageToLoad == 1) {
                    if (network) get().onRefreshNetworkError(e.getMessage()); else get().onRefreshError(code, e.getMessage());
                } else {
                    if (network) get().onLoadMoreNetworkError(e.getMessage()); else get().onLoadMoreError(code, e.getMessage());
                }
            }
        });
    }
}
