/*
 * Shows a price evaluation for a car passed in the launching intent, in buy mode (type 1) or sell
 * mode (type 2). onCreate checks the extras, fills the car details and starts the LoadingView,
 * whose status callback runs EvaluationTask through ApiExecutor. On success the task shows the
 * content and calls bindPrices, which fills four prices and places three of them along a base
 * line, retrying every 200 ms until the views have widths. Error code -10030 shows an empty state
 * and a dialog that closes the screen, while other failures are reported and show an error state.
 * The action button either returns the prices to the caller (sell, after login) or broadcasts them
 * locally and opens a listing page.
 */
package cn.callalin.rendavik.android.ui.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.fragment.AlertDialogFragment;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.optimus.lib.views.LoadingView;
import cn.callalin.android.optimus.lib.views.TitleBar;
import cn.callalin.rendavik.android.api.CarEvaluationRequest;
import cn.callalin.rendavik.android.model.CarEvaluationResult;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.utils.DateUtils;
import cn.callalin.rendavik.android.utils.ErrorReporter;
import cn.callalin.rendavik.android.utils.LoginGuard;
import cn.callalin.rendavik.android.utils.LoginUtils;
import cn.callalin.rendavik.android.utils.NumberUtils;
import cn.callalin.android.core.utils.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款估价结果。
 *
 */
public class CarEvaluationResultActivity extends CallalinActivity implements View.OnClickListener, LoadingView.OnLoadingStatusChangeListener {
    /**
     * Mode read from the extras: 1 picks the buy labels and the dealer sale price, 2 picks the
     * sell labels and the dealer buy price and also sends the phone; any other value leaves the
     * screen without a layout.
     */
    private int type;

    private CarInfo carInfo;
    private boolean showAction;
    private String phone;
    /**
     * When true, prices come from the evaluation result; when false, they come from the car's own
     * price and reference range, and only the new-car price is taken from the result.
     */
    private boolean isEvaluation;
    private LoadingView loadingView;

    /**
     * Raw prices filled by bindPrices, each missing one turned into 0; they are shown divided by
     * 10000 with 万 and copied into the action button's extras, where a null still falls back to
     * 0f.
     */
    private Float c2cPrice;
    private Float b2cPrice;
    private Float newCarPrice;
    private Float price;
    /**
     * Posts the delayed layout retries of retryBindPrices; retryTimes counts them for the whole
     * life of the activity.
     */
    private Handler handler = new Handler();
    private int retryTimes;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras type stays 0, so the check below fails and only the toast is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("__car_evaluation_type", 0);
            carInfo = bundle.getParcelable("__car_evaluation_car_info");
            phone = bundle.getString("__car_evaluation_car_phone", "");
            boolean isHomeIntegrate = getResources().getBoolean(R.bool.optimus__home_page_integration);
            // The button shows only when the extra allows it (default true) and either the page is
            // not part of the home page integration or the mode is buy.
            showAction = bundle.getBoolean("__car_show_action", true)
                    && (!isHomeIntegrate || type == 1);// 如果是首页使用，则不显示处理按钮
            isEvaluation = bundle.getBoolean("__car_is_evaluation", true);// 默认显示评估出来的价格
        }

        // Needs type 1 or 2, a car, and in sell mode a non-empty phone, because requestEvaluation
        // sends it; phone defaults to an empty string when absent.
        if ((type == 1 || type == 2)
                && carInfo != null && !(type == 2 && (phone == null || phone.equals("")))) {
            setContentView(R.layout.optimus__car_evaluation_result_activity);
            titleBar = (TitleBar) findViewById(R.id.topbar);
            findViewById(R.id.action).setOnClickListener(this);
            loadingView = (LoadingView) findViewById(R.id.loading_view);
            loadingView.setOnLoadingStatusChangeListener(this);
            loadingView.setEmptyInfo("糟了，未找到估价结果!");
            bindCarInfo();
            // Car details are bound first so they are visible while loading; starting the load
            // leads to onLoadingStatusChange, which sends the request.
            loadingView.startLoading();
        } else {
            // Bad parameters set no content view; the toast appears after one second and the
            // activity stays open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("评估参数有误!");
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadingStatusChange(LoadingView loadingView, int which) {
        // Only status 1 sends a request, and each such change starts a new EvaluationTask for the
        // current car.
        if (which == 1) {
            ApiExecutor.execute(new EvaluationTask(this, carInfo));
        }
    }

    /**
     * 绑定车款信息
     */
    private void bindCarInfo() {
        ((TextView) findViewById(R.id.car_serial)).setText(carInfo.getDisplayShortName());
        ((TextView) findViewById(R.id.car_model)).setText(carInfo.modelName);
        ((TextView) findViewById(R.id.evaluated_price_label)).setText(
                isEvaluation ? "预估售价：" : "当前售价：");
        ((TextView) findViewById(R.id.board_time)).setText("上牌时间：" + DateUtils.formatDate(carInfo.boardTime));
        ((TextView) findViewById(R.id.mileage)).setText(String.format("行驶里程：%s万公里", NumberUtils.formatDecimal(((float) carInfo.mileage) / 10000, 2)));
        ((TextView) findViewById(R.id.location)).setText("所在地区：" + carInfo.cityName);

        ((TextView) findViewById(R.id.b2c_description)).setText(type == 1 ? "车商销售价" : "车商收购价");
        ((TextView) findViewById(R.id.action)).setText(type == 1 ? "底价购车" : "高价卖车");
        findViewById(R.id.action).setVisibility(showAction ? View.VISIBLE : View.GONE);

        titleBar.setTitle(type == 1 ? "买车估价" : "卖车估价");
    }

    /**
     * 绑定参数
     *
     * @param carEvaluationResult 评估结果
     * @param isEvaluat           是否是评估出来的价格
     */
    private void bindPrices(CarEvaluationResult carEvaluationResult, boolean isEvaluat) {
        // The result's small series image replaces the car's image URL, so the carInfo later put
        // into the action extras carries it too; if either image object is null, the icon keeps
        // its layout default.
        if (carInfo.image != null && carEvaluationResult.seriesImage != null) {
            carInfo.image.url = carEvaluationResult.seriesImage.small;
            if (!TextUtils.isEmpty(carInfo.image.url)) {
                ImageView imageView = (ImageView) findViewById(R.id.car_icon);
                // The placeholder car drawable covers empty URLs, loading and failure, and
                // resetViewBeforeLoading(false) keeps the previous image during a reload.
                DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                        .cloneFrom(ImageUtils.getDefaultDisplayOptions())
                        .showImageForEmptyUri(R.drawable.optimus__fakecar)
                        .showImageOnLoading(R.drawable.optimus__fakecar)
                        .showImageOnFail(R.drawable.optimus__fakecar)
                        .resetViewBeforeLoading(false)
                        .build();
                ImageUtils.getImageLoader().displayImage(carInfo.image.url, imageView, displayImageOptions);
            }
        }

        TextView c2cTextView = ((TextView) findViewById(R.id.c2c_price));
        TextView b2cTextView = (TextView) findViewById(R.id.b2c_price);
        TextView newcarTextView = (TextView) findViewById(R.id.newcar_price);
        TextView estimatedTextView = (TextView) findViewById(R.id.evaluated_price);

        if (isEvaluat) {
            price = carEvaluationResult.evalPrice == null ? 0 : carEvaluationResult.evalPrice;
            c2cPrice = carEvaluationResult.evalPrice == null ? 0 : carEvaluationResult.evalPrice;
            // In evaluation mode the dealer price follows the mode: the sale price when buying,
            // the purchase price when selling.
            b2cPrice = type == 1 ? carEvaluationResult.dealerPrice
                    : carEvaluationResult.dealerBuyPrice;
            b2cPrice = b2cPrice == null ? 0 : b2cPrice;
            newCarPrice = carEvaluationResult.price == null ? 0 : carEvaluationResult.price;
        } else {
            price = carInfo.price == null ? 0 : carInfo.price;
            c2cPrice = carInfo.minReferencePrice == null ? 0 : carInfo.minReferencePrice;
            b2cPrice = carInfo.maxReferencePrice == null ? 0 : carInfo.maxReferencePrice;
            newCarPrice = carEvaluationResult.price == null ? 0 : carEvaluationResult.price; // 新车不曾改变
        }

        // Float division keeps the decimals, so 123456 shows as 12.35; unlike the three prices
        // below, the estimate gets no 万 suffix.
        estimatedTextView.setText(String.format("%.2f", price / 10000));
        c2cTextView.setText(String.format("%.2f万", c2cPrice / 10000));
        b2cTextView.setText(String.format("%.2f万", b2cPrice / 10000));
        newcarTextView.setText(String.format("%.2f万", newCarPrice / 10000));

        // The two arrays share indexes, so an index found in prices picks the matching text view.
        Float[] prices = new Float[]{c2cPrice, b2cPrice, newCarPrice};
        View[] viewArray = new View[]{c2cTextView, b2cTextView, newcarTextView};

        List<Integer> remainIndex = new ArrayList<Integer>();
        Integer maxIndex = -1;
        Integer minIndex = -1;
        float min = Float.MAX_VALUE;
        // Float.MIN_VALUE is the smallest positive float, so a price of 0 never becomes the
        // maximum.
        float max = Float.MIN_VALUE;
        for (int i = 0; i < prices.length; i++) {
            remainIndex.add(i);
            Float price = prices[i];
            // Prices are never null here; both branches above turn a missing price into 0.
            if (price > max) {
                max = price;
                maxIndex = i;
            }
            if (price < min) {
                min = price;
                minIndex = i;
            }
        }

        // Reached when no price is above Float.MIN_VALUE, for example when all are 0; the fixed
        // pair 1 and 2 leaves index 0 as the middle view.
        if (maxIndex == -1) {
            minIndex = 1;
            maxIndex = 2;
        }

        // minIndex and maxIndex are Integer objects, so these calls use remove(Object) and drop
        // the matching values, not positions; removing 0 and 2 from [0, 1, 2] leaves 1.
        remainIndex.remove(minIndex);
        remainIndex.remove(maxIndex);
        Integer remain = remainIndex.get(0);

        View baseLine = findViewById(R.id.base_line);

        View minView = viewArray[minIndex];
        View maxView = viewArray[maxIndex];
        View remainView = viewArray[remain];

        int widthOfBaseLine = baseLine.getWidth(); // 基线宽度

        // Before the first layout pass these widths are 0, so placement is put off instead of
        // being worked out from zero sizes.
        if (widthOfBaseLine == 0 || minView.getWidth() == 0 || maxView.getWidth() == 0) {
            retryBindPrices(carEvaluationResult);
            return;
        }

        // The cheapest price sits at the left end of the base line and the dearest is
        // right-aligned to its end.
        setViewLeftMargin(minView, 0); // 最小值的直接设置为最左边
        setViewLeftMargin(maxView, widthOfBaseLine - maxView.getWidth());

        // Room left for the middle view: a 600 px base line, min and max views of 100 px and an 80
        // px middle view give 600 - 100 - 100 - 40 = 360.
        float remainStart = widthOfBaseLine - maxView.getMeasuredWidth() - minView.getMeasuredWidth() - (remainView.getMeasuredWidth() / 2);// 中间值可能的起始点
        // The middle view is placed in proportion to its price between min and max, offset by the
        // min view's width: prices 60000, 80000 and 150000 give 20000 * 360 / 90000 + 100 = 180
        // px.
        int remainLeftMargin = (int) ((prices[remain] - prices[minIndex]) * remainStart / (prices[maxIndex] - prices[minIndex])) + minView.getWidth();
        setViewLeftMargin(remainView, remainLeftMargin);
    }

    /**
     * 估价时弹出提示
     */
    private void showNoEvaluationDialog() {
        AlertDialogFragment dialogController = AlertDialogFragment.newInstance("新车型暂无估价",
                "确定");
        // Not cancelable, so the button is the only way out, and it finishes the activity.
        dialogController.setCancelable(false);
        dialogController.setOnButtonClickListener(new AlertDialogFragment.OnButtonClickListener() {

            @Override
            public void onButtonClick(int i) {
                finish();
            }
        });
        dialogController.show(getSupportFragmentManager(), null);
    }

    private void setViewLeftMargin(View view, int leftMargin) {
        // Expects the parent to give the view margin layout params; setting them again requests a
        // new layout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 视图尚未完成布局时，稍后重新绑定价格
     */
    private void retryBindPrices(final CarEvaluationResult carEvaluationResult) {
        // The post-increment lets counts 0 through 10 pass, so there are at most 11 delayed
        // attempts, 200 ms apart.
        if (retryTimes++ <= 10) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the isEvaluation field when the retry runs, rather than the flag
                    // passed to the failed attempt.
                    bindPrices(carEvaluationResult, isEvaluation);
                }
            }, 200);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action) {
            if (type == 1) {
                // The statistics event is recorded before the login check, so it fires even when
                // login is still needed.
                StatisticsUtils.onEvent(this, "optimus", "估价-买车估价-底价购车");
            } else if (type == 2) {
                StatisticsUtils.onEvent(this, "optimus", "估价-卖车估价-高价卖车");
            }

            if (type == 2) {
                if (!LoginUtils.isLoggedIn()) {
                    // When logged out, only the login prompt appears and the activity stays open;
                    // the user has to tap again after logging in.
                    LoginGuard.requireLogin(this, CheckType.TRUE, 1, "[二手车]高价卖车");
                } else {

                    // Sell mode hands the car and the three reference prices back to the caller as
                    // the activity result; the estimated price is not included.
                    Intent data = new Intent();
                    data.putExtra("__car_evaluation_type", type);
                    data.putExtra("__car_evaluation_car_info", (Parcelable) carInfo);
                    data.putExtra("___b2c_price", b2cPrice != null ? b2cPrice : 0f);
                    data.putExtra("___c2c_price", c2cPrice != null ? c2cPrice : 0f);
                    data.putExtra("___new_car_price", newCarPrice != null ? newCarPrice : 0f);
                    setResult(RESULT_OK, data);
                    finish();
                }
            } else {
                Intent data = new Intent();
                data.putExtra("__car_evaluation_type", type);
                data.putExtra("__car_evaluation_car_info", (Parcelable) carInfo);
                data.putExtra("___b2c_price", b2cPrice != null ? b2cPrice : 0f);
                data.putExtra("___c2c_price", c2cPrice != null ? c2cPrice : 0f);
                data.putExtra("___new_car_price", newCarPrice != null ? newCarPrice : 0f);

                // Buy mode sends the same extras as a local broadcast instead of an activity
                // result, so only receivers in this process registered for that action see them.
                Intent localIntent = new Intent();
                localIntent.setAction("cn.callalin.android.optimus.evaluation");
                localIntent.putExtras(data.getExtras());
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);

                // The listing page that opens depends on the host package name, compared without
                // case.
                if ("cn.callalin.rendavik.android".equalsIgnoreCase(CallalinConfig.getPackageName())) {
                    UrlOpener.open("http://esc.nav.example/home?tab=1");
                } else {
                    UrlOpener.open("http://esc.nav.example/car/list");
                }
                finish();
            }
        }
    }

    @Override
    public String getStatName() {
        return "估价";
    }

    /**
     * 评估车款
     */
    private static class EvaluationTask extends ApiContext {
        private final CarInfo carInfo;

        public EvaluationTask(CarEvaluationResultActivity topActivity, CarInfo carInfo) {
            super(topActivity);
            this.carInfo = carInfo;
        }

        @Override
        public void onApiSuccess(Object carEvaluationResult) {
            showResult((CarEvaluationResult) carEvaluationResult);
        }

        @Override
        public Object request() throws Exception {
            return requestEvaluation();
        }

        /**
         * 请求评估
         *
         * @return 评估结果
         * @throws Exception
         */
        public CarEvaluationResult requestEvaluation() throws Exception {
            CarEvaluationRequest carEvaluationRequest = new CarEvaluationRequest();
            carEvaluationRequest.setCity(carInfo.city);
            carEvaluationRequest.setModel(carInfo.model);

            Integer boardYearInt = carInfo.getBoardTimeYear();
            Integer boardMonthInt = carInfo.getBoardTimeMonth();

            // Board year and month are sent only when both are known; otherwise the request goes
            // without them.
            if (boardYearInt != null && boardMonthInt != null) {
                carEvaluationRequest.setBoardYear(boardYearInt);
                carEvaluationRequest.setBoardMonth(boardMonthInt);
            }

            carEvaluationRequest.setMileage(carInfo.mileage);
            // Only sell mode sends the phone, which onCreate already checked is non-empty.
            if (((CarEvaluationResultActivity) getActivity()).type == 2) {
                carEvaluationRequest.setPhone(((CarEvaluationResultActivity) getActivity()).phone);
            }
            return carEvaluationRequest.requestResult();
        }

        /**
         * 显示评估结果
         *
         * @param carEvaluationResult 评估结果
         */
        public void showResult(CarEvaluationResult carEvaluationResult) {
            CarEvaluationResultActivity carEvaluationResultActivity = (CarEvaluationResultActivity) getActivity();

            // Content is shown before binding so the price views can be laid out while bindPrices
            // retries for their widths.
            carEvaluationResultActivity.loadingView.showContent();
            carEvaluationResultActivity.bindPrices(carEvaluationResult, carEvaluationResultActivity.isEvaluation);
        }

        @Override
        public void onApiFailure(Exception e) {
            // The base handling runs first for every failure.
            super.onApiFailure(e);

            // Only this error code leads to the empty state and the dialog that closes the screen;
            // any other exception is reported and leaves the error state.
            if (e instanceof ApiException && ((ApiException) e).getErrorCode() == -10030) {
                CarEvaluationResultActivity carEvaluationResultActivity = (CarEvaluationResultActivity) getActivity();
                carEvaluationResultActivity.loadingView.showEmpty();

                carEvaluationResultActivity.showNoEvaluationDialog();
            } else {
                ErrorReporter.report(e);

                CarEvaluationResultActivity carEvaluationResultActivity = (CarEvaluationResultActivity) getActivity();
                carEvaluationResultActivity.loadingView.showError();
            }
        }
    }
}
