/*
 * Shows one car's details. The car id comes from the launching URI's "id" query parameter or from
 * intent extras, and the LoadingView status callback starts CarInfoLoader to fetch the full
 * record. On success, the record is stored in detailInfo, and either a CarDetailsFragment or a
 * WebViewFragment is placed in the car_info container, depending on whether the record has a
 * redirect URL. The share action later reads detailInfo, so it depends on a completed load. Touch
 * events go first to the pull-down view while the details scroll view sits at the top.
 */
package cn.callalin.rendavik.android.ui.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.activity.refactorwebview.WebViewFragment;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.optimus.lib.views.LoadingView;
import cn.callalin.android.optimus.lib.views.PullDownToRefreshView;
import cn.callalin.android.optimus.lib.views.TitleBar;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.rendavik.android.api.CarInfoApi;
import cn.callalin.rendavik.android.api.base.ApiTask;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.CityManager;
import cn.callalin.rendavik.android.ui.CallalinExportableActivity;
import cn.callalin.rendavik.android.utils.CarViewStats;
import cn.callalin.rendavik.android.utils.ErrorReporter;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class CarDetailsActivity extends CallalinExportableActivity implements LoadingView.OnLoadingStatusChangeListener {

    /**
     * Holds only what is needed to build the request, often just an id; detailInfo below is the
     * full record returned by the API.
     */
    private CarInfo carInfo;
    private CarInfo detailInfo;
    private PullDownToRefreshView pullDownView;
    private CarDetailsFragment detailsFragment;
    private TitleBar titleBar;
    private TextView statusText;
    private LoadingView loadingView;
    /**
     * Passed on to the details fragment, and when true it keeps the share button hidden.
     */
    private boolean fromSoldCarList;

    /**
     * The parcelable put here is read back by parseExtras under the same key.
     */
    public static void start(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, CarDetailsActivity.class);
        intent.putExtra("EXTRA_PARCELABLE_CAR_INFO", carInfo);
        context.startActivity(intent);
    }

    /**
     * Later keys win: "__optimus_car_id" replaces any parcelable car with a fresh CarInfo that
     * carries only the id.
     */
    private void parseExtras(Bundle extras) {
        if (extras.containsKey("EXTRA_PARCELABLE_CAR_INFO")) {
            carInfo = extras.getParcelable("EXTRA_PARCELABLE_CAR_INFO");
        }
        if (extras.containsKey("EXTRA_FROM_SOLD_CAR_LIST")) {
            fromSoldCarList = extras.getBoolean("EXTRA_FROM_SOLD_CAR_LIST");
        }
        if (extras.containsKey("__optimus_car_id")) {
            carInfo = new CarInfo();
            carInfo.id = extras.getString("__optimus_car_id");
        }
    }

    /**
     * carInfo is replaced only when the "id" parameter is non-empty, so an absent or blank id
     * leaves it as it was.
     */
    private void parseUri(Uri uri) {
        String carId = uri.getQueryParameter("id");
        if (!StringUtils.isEmpty(carId)) {
            carInfo = new CarInfo();
            carInfo.id = carId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__car_details_activity);
        Uri data = getIntent().getData();
        if (data != null) {
            parseUri(data);
        }
        // Extras are parsed after the URI, so an id from extras overrides one from the URI. For
        // example, URI id=A with extra __optimus_car_id=B makes the request use B.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            parseExtras(extras);
        }
        statusText = (TextView) findViewById(R.id.car_status_text);
        titleBar = (TitleBar) findViewById(R.id.topbar);
        titleBar.setTitle("");
        titleBar.setOnRightClickedListener(new TitleBar.OnRightClickedListener() {
            @Override
            public void onRightClicked() {
                StatisticsUtils.onEvent(CarDetailsActivity.this, "optimus", "车源详情-分享");
                shareCar();
            }
        });
        // Hidden until a successful load decides otherwise, because shareCar reads detailInfo,
        // which is null before then.
        titleBar.setShowRight(false);
        pullDownView = (PullDownToRefreshView) findViewById(R.id.cardetail_pulldown_sloganview);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnLoadingStatusChangeListener(this);
        // The request itself is issued from onLoadingStatusChange when the view reports status 1.
        loadingView.startLoading();
    }

    /**
     * Serializes the fields to JSON as the extra data of an "ershouche-detail" webpage share. The
     * price is truncated by intValue, so 12.8 becomes "12". The button that calls this is shown
     * only when price is non-null.
     */
    void shareCar() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("cityName", detailInfo.cityName);
        args.put("cityCode", CityManager.getInstance().getCityCode(this));
        args.put("date", detailInfo.boardTime);
        args.put("mileage", detailInfo.mileage + "");
        args.put("price", detailInfo.price.intValue() + "");
        args.put("title", detailInfo.title);
        args.put("id", detailInfo.id);
        ShareManager.Params extractParam = new ShareManager.Params("ershouche-detail");
        extractParam.setShareType(ShareType.SHARE_WEBPAGE);
        extractParam.setExtraData(JSON.toJSONString(args));
        ShareManager.getInstance().share(extractParam);
    }

    /**
     * Without the super call, the default saving of view and fragment state does not happen, so a
     * re-created activity parses its intent and loads again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK coming back from either request code closes the details screen.
        if (requestCode == CarDetailsRequestCodes.REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // A resource flag can turn pull-down handling off entirely.
            if (!getResources().getBoolean(R.bool.optimus__car_details_support_pull_down)) {
                return super.dispatchTouchEvent(ev);
            }
            // Before the first successful load, or after a redirect to a web page, there is no
            // details fragment, so events take the normal path.
            if (detailsFragment == null || detailsFragment.getScrollView() == null) {
                return super.dispatchTouchEvent(ev);
            }
            // The pull-down view only gets the event while the details are scrolled to the top
            if (detailsFragment.getScrollView().getScrollY() == 0) {
                // When handleTouch returns true, the short-circuit skips normal dispatch and child
                // views never see the event.
                if (pullDownView.handleTouch(ev, true) || super.dispatchTouchEvent(ev)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            Logger.error("Exception", e);
            return false;
        }
    }

    @Override
    public String getStatName() {
        return "页面：买车－车源详情";
    }

    @Override
    public void onLoadingStatusChange(LoadingView loadingView, int status) {
        // Only status 1 starts a request; every other status is ignored.
        if (status == 1) {
            ApiExecutor.execute(new CarInfoLoader(this, this.loadingView));
        }
    }

    /**
     * Each URI query parameter is copied into the fragment arguments as a string. The car record
     * and the sold-list flag are put afterwards, so they overwrite query parameters with the same
     * names.
     */
    private void showCarInfoFragment() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("车源信息");

        Bundle bundle = new Bundle();
        Uri data = getIntent().getData();
        if (data != null) {
            for (String parameter : data.getQueryParameterNames()) {
                bundle.putString(parameter, data.getQueryParameter(parameter));
            }
        }
        bundle.putParcelable("_car_info", detailInfo);
        bundle.putBoolean("_from_sold_car_list", fromSoldCarList);

        CarDetailsFragment fragment = new CarDetailsFragment();
        fragment.setArguments(bundle);
        // Assigned even when the transaction is skipped, so dispatchTouchEvent still consults this
        // fragment.
        detailsFragment = fragment;
        // The result arrives asynchronously, possibly after state was saved, hence
        // commitAllowingStateLoss. A destroyed manager skips the transaction altogether.
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.car_info, fragment, null).commitAllowingStateLoss();
        }
        CarViewStats.recordView(detailInfo.id);
    }

    /**
     * The web page replaces the same container and hides the title bar; detailsFragment is not set
     * here.
     */
    private void showWebPage(String url) {
        titleBar.setVisibility(View.GONE);

        WebViewFragment htmlFragment = WebViewFragment.newInstance(new HtmlExtra.Builder().setUrl(url).build());
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.car_info, htmlFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * A static class that reaches the activity only through getOwner(), so it holds no implicit
     * outer reference.
     */
    private static class CarInfoLoader extends ApiTask {
        public CarInfoLoader(CarDetailsActivity activity, LoadingView loadingView) {
            super(activity, loadingView);
        }

        @Override
        public CarInfo request() throws Exception {
            // Uses the id taken from the URI or extras in onCreate.
            return new CarInfoApi().getCarInfo(((CarDetailsActivity) getOwner()).carInfo.id);
        }

        @Override
        public void onApiSuccess(Object result) {
            CarInfo carInfo = (CarInfo) result;
            super.onApiSuccess(carInfo);
            ((CarDetailsActivity) getOwner()).detailInfo = carInfo;
                // A null or empty redirect URL selects the native details view; any other value
                // loads that URL in a web view instead.
                String redirectUrl = ((CarDetailsActivity) getOwner()).detailInfo.redirectUrl;
                if (redirectUrl == null || redirectUrl.equals("")) {
                    ((CarDetailsActivity) getOwner()).statusText.setVisibility(TextUtils.isEmpty(((CarDetailsActivity) getOwner()).detailInfo.reason) ? View.GONE : View.VISIBLE);
                    ((CarDetailsActivity) getOwner()).statusText.setText(((CarDetailsActivity) getOwner()).detailInfo.reason);

                    ((CarDetailsActivity) getOwner()).showCarInfoFragment();
                    if (carInfo != null) {
                        String subTitle = carInfo.getDisplayShortName();
                        ((CarDetailsActivity) getOwner()).titleBar.setTitle(subTitle);
                    }
                    // Sharing is offered only when the car was not opened from the sold list, has
                    // a price, and the resource flag allows it.
                    if (!((CarDetailsActivity) getOwner()).fromSoldCarList && ((CarDetailsActivity) getOwner()).detailInfo.price != null && ((CarDetailsActivity) getOwner()).getResources().getBoolean(R.bool.optimus__car_details_show_share)) {
                        ((CarDetailsActivity) getOwner()).titleBar.setShowRight(true);
                    } else {
                        ((CarDetailsActivity) getOwner()).titleBar.setShowRight(false);
                    }

                } else {
                    ((CarDetailsActivity) getOwner()).showWebPage(redirectUrl);
                }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // Failures are handed to ErrorReporter after the base task's own handling.
            ErrorReporter.report(exception);
        }
    }
}
