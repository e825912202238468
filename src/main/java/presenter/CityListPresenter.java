package presenter;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealerCity;

import java.util.List;

import ui.CityListView;

/**
 * Loads the cities that have panorama dealers. The HTTP path is guessed after the area's
 * CarListApi (no file names it).
 */
public class CityListPresenter {
    private CityListView view;

    public void attachView(CityListView view) {
        this.view = view;
    }

    public void loadCities() {
        ApiExecutor.execute(new ApiContext<CityListView, List<PanoramaDealerCity>>(view) {
            @Override
            public List<PanoramaDealerCity> request() throws Exception {
                return new CityApi().getCities();
            }

            @Override
            public void onApiSuccess(List<PanoramaDealerCity> data) {
                get().showCities(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) {
                    get().showNoNetwork(e.getMessage());
                } else {
                    get().showError(ApiContext.errorCode(e), e.getMessage());
                }
            }
        });
    }

    static class CityApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return "http://piv.example";
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        List<PanoramaDealerCity> getCities() throws Exception {
            return httpGetDataList("/api/open/panorama-dealer/city-list.htm", PanoramaDealerCity.class);
        }
    }
}
