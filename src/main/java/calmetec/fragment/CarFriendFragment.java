/*
 * Shows a paged list of topics for one car, using the serial-specific list when the car has a
 * serial id and the general list otherwise. The car is looked up from its number and type through
 * WeiZhangDataService in three places: at creation, in updateCar and after a matching activity
 * result. The last two then call onStartLoading so the list reloads. The fetcher reads the shared
 * car field on every page request, so each load follows the most recently looked-up car.
 */
package calmetec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.calmetec.entity.VehicleEntity;
import dataservice.WeiZhangDataService;
import saturn.ApiEnvironment;
import topic.TopicListAdapter;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CarFriendFragment extends BaseListFragment<TopicItemViewModel> {
    private static final String TAG = "CarFriendSaturnFragment";
    private String carNo;
    private String carType;
    private VehicleEntity car;

    @Override
    protected void onInflated(View imageView, Bundle savedInstanceState) {
        super.onInflated(imageView, savedInstanceState);
        // Pull-to-refresh is turned off here, so the list reloads only through updateCar or
        // onActivityResult.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read during onCreate, before any page can be fetched, so the first fetch
        // already sees the car.
        initData();
    }

    @Override
    protected PageFetcher<TopicItemViewModel> createFetcher() {
        return new PageFetcher<TopicItemViewModel>() {
            @Override
            protected List<TopicItemViewModel> fetchPage(PageModel pageModel) {
                List<TopicItemViewModel> rt = null;
                try {
                    // A missing car or an empty serial id falls back to the general list, so the
                    // tab still shows content.
                    if (car != null && !TextUtils.isEmpty(car.getSerialId())) {
                        rt = ApiEnvironment.getInstance().getTopicApi().getJinghuaTopicListBySerial(pageModel, car.getSerialId());
                    } else {
                        rt = ApiEnvironment.getInstance().getTopicApi().getJinghuaTopicList(pageModel);
                    }
                } catch (Exception e) {
                    Logger.d(TAG, String.format("getJinghuaTopicList serialId=%s %s",
                            car != null ? car.getSerialId() : null,
                            e));
                }
                // Both a null result and a failure become an empty list, so callers of fetchPage
                // never receive null.
                return rt == null ? new ArrayList<TopicItemViewModel>() : rt;
            }
        };
    }

    @Override
    protected BaseListAdapter<TopicItemViewModel> createAdapter() {
        return new TopicListAdapter(116);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.CURSOR;
    }

    @Override
    public String getStatName() {
        return "车友社区";
    }

    public void updateCar(String carNo, String carType) {
        this.carNo = carNo;
        this.carType = carType;
        // The lookup may return null; the fetcher then uses the general list, and the log prints
        // an empty serial id.
        car = WeiZhangDataService.getInstance().getVehicleEntity(carNo, carType);
        onStartLoading();
        Logger.d(TAG, String.format("updateCar, carNo=%s, carSerialId=%s", carNo, car != null ? car.getSerialId() : ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 101 reloads. The stored carNo and carType are
        // reused, so the vehicle is read again under the same key.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            car = WeiZhangDataService.getInstance().getVehicleEntity(carNo, carType);
            onStartLoading();
            Logger.d(TAG, String.format("onActivityResult, carNo=%s, carSerialId=%s", carNo, car != null ? car.getSerialId() : ""));
        }
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            carNo = args.getString("car_no");
            carType = args.getString("car_type");
        }
        // With no arguments both keys stay null, and whatever this lookup returns decides which
        // list the first fetch uses.
        car = WeiZhangDataService.getInstance().getVehicleEntity(carNo, carType);
        Logger.d(TAG, String.format("initData, carNo=%s, carSerialId=%s", carNo, car != null ? car.getSerialId() : ""));
    }
}
