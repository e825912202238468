package cn.callalin.android.parallelvehicle.widget.collector.presenter;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.widget.collector.view.CollectorCallback;

import java.util.List;

/**
 * Loads the colour names a series is offered in (type 1 exterior, 2 interior) for a collector
 * screen. The HTTP path is guessed after the area's CarListApi (no file names it).
 */
public class CollectorPresenter {
    private CollectorCallback view;

    public void attachView(CollectorCallback view) {
        this.view = view;
    }

    public void loadColors(final long seriesId, final int type) {
        ApiExecutor.execute(new ApiContext<CollectorCallback, List<String>>(view) {
            @Override
            public List<String> request() throws Exception {
                return new ColorApi().getColors(seriesId, type);
            }

            @Override
            public void onApiSuccess(List<String> data) {
                get().onDataLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) {
                    get().onNoNetwork(e.getMessage());
                } else {
                    get().onDataError(ApiContext.errorCode(e), e.getMessage());
                }
            }
        });
    }

    static class ColorApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return "http://piv.example";
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        List<String> getColors(long seriesId, int type) throws Exception {
            return httpGetDataList("/api/open/series/colors.htm?seriesId=" + seriesId + "&type=" + type, String.class);
        }
    }
}
