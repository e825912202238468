/*
 * Shows a loan-purchase form for one product: a header with the product, a contact form and
 * pickers for down payment and repayment period, above a list of loan plans the user can tick.
 * Loading runs initData, then presenter.loadProduct, then onProductLoaded, which fills the header
 * and requests the first page of plans. The presenter answers through the LoanBuyCarView
 * callbacks, and further pages come through LoadMoreView. A picker result in onActivityResult
 * reloads the plan list with the new downPayment and repaymentMonths. Submitting checks the
 * selection and the form, then builds an Order and a LoanInfo that share one generated order id
 * and hands both to ClueInputHelper.
 */
package cn.callalin.android.parallelvehicle.askprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.clue.widget.ClueInputView;
import cn.callalin.android.parallelvehicle.common.CityLocationHelper;
import cn.callalin.android.parallelvehicle.dna.sharepref.UserDnaInfoPrefs;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.CarLoanInfo;
import cn.callalin.android.parallelvehicle.model.entity.ProductBaseInfo;
import cn.callalin.android.parallelvehicle.model.entity.db.LoanInfo;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.widget.DialogUtil;
import cn.callalin.android.parallelvehicle.widget.ListViewHelper;
import cn.callalin.android.parallelvehicle.widget.collector.ListCollectorActivity;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.widget.loadview.NoDataView;

import com.alibaba.fastjson.JSON;

import adapter.CarLoanAdapter;

import helper.ClueInputHelper;

import model.ClueConfig;

import presenter.LoanBuyCarPresenter;

import util.EventStatistics;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import util.ListHelper;
import cn.callalin.android.parallelvehicle.utils.PreferenceUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import view.LoanBuyCarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanBuyCarActivity extends BaseActivity implements View.OnClickListener, LoanBuyCarView {

    private static final String EXTRA_PRODUCT_ID = "product_id";
    private static final String EXTRA_ORDER_TYPE = "order_type";
    /**
     * Request codes for the three screens started for a result; onActivityResult tells their
     * replies apart by these.
     */
    private static final int REQUEST_SELECT_CITY = 100;
    private static final int REQUEST_DOWN_PAYMENT = 101;
    private static final int REQUEST_PAYMENT_PERIOD = 102;

    /**
     * Created in initViews and attached to this activity as its LoanBuyCarView, so its results
     * arrive through the callbacks below.
     */
    private LoanBuyCarPresenter loanPresenter;

    /**
     * Wraps the contact form. It handles the city, name and phone input, its validation, and the
     * order and loan-info submissions.
     */
    private ClueInputHelper loanFormHelper;

    private View header;
    /**
     * Null until onProductLoaded delivers a product. Load-more, the quote text, the click handlers
     * and commit all read its ids and price.
     */
    private ProductBaseInfo product;
    /**
     * Read from the intent. It stays 0 when the extra is absent, and canStart rejects that value.
     */
    private long productId;
    private ImageView productImageView;
    private TextView productNameView;
    private TextView productTypeView;
    private TextView productColorView;

    private ClueInputView clueInputView;
    private TextView submitView;

    private LinearLayout loanInfoLayout;
    private TextView loanInfoView;
    private LinearLayout downPaymentLayout;
    private LinearLayout paymentPeriodLayout;
    private TextView downPaymentView;
    private TextView paymentPeriodView;

    private ListView listView;
    private CarLoanAdapter loanAdapter;
    private NoDataView noDataView;
    private LoadMoreView loadMoreView;
    private View footerSpaceView;
    private TextView bottomSubmitView;

    /**
     * Default used when the intent carries no order type. It supplies the order's type id and the
     * texts of the result dialog.
     */
    private OrderType orderType = OrderType.PARALLEL_IMPORT_LOAN_BUY_CAR;

    /**
     * Down payment as a percentage of the price: 30 means 30%. The down-payment picker replaces
     * it.
     */
    private int downPayment = 30;
    /**
     * Repayment term in months. The period picker returns a count of years, which is multiplied by
     * 12 into this field.
     */
    private int repaymentMonths = 36;

    public static void start(Context context, long productId) {
        startWithOrderType(context, productId, null);
    }

    /**
     * The order type is added only when given, so a null one leaves parseExtras with its default.
     * A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void startWithOrderType(Context context, long productId, OrderType orderType) {
        Intent intent = new Intent(context, LoanBuyCarActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        if (orderType != null) {
            intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__loan_buy_car_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Falls back to the current productId, which is 0 at this point, when the extra is
        // missing.
        productId = extras.getLong(EXTRA_PRODUCT_ID, productId);
        if (extras.containsKey(EXTRA_ORDER_TYPE)) {
            orderType = (OrderType) extras.getSerializable(EXTRA_ORDER_TYPE);
        }
    }

    @Override
    protected boolean canStart() {
        return productId > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry, and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and positions past the adapter's count belong to
                // footers. Only rows 1 to getCount() map to a plan, at index position - 1, so
                // tapping row 1 toggles plan 0.
                if (position <= 0 || position > loanAdapter.getCount()) {
                    return;
                }

                CarLoanInfo carLoanInfo = (CarLoanInfo) loanAdapter.getItem(position - 1);
                carLoanInfo.selected = !carLoanInfo.selected;
                loanAdapter.notifyDataSetChanged();
            }
        });
        // The same listener is also passed to LoadMoreHelper.attach in onHasMoreData.
        listView.setOnScrollListener(onScrollListener);

        bottomSubmitView = (TextView) findViewById(R.id.tv_submit_bottom);

        header = LayoutInflater.from(this).inflate(R.layout.piv__loan_buy_car_header, null, false);
        productImageView = (ImageView) header.findViewById(R.id.iv_product_image);
        productNameView = (TextView) header.findViewById(R.id.tv_product_name);
        productTypeView = (TextView) header.findViewById(R.id.tv_product_type);
        productColorView = (TextView) header.findViewById(R.id.tv_product_color);
        clueInputView = (ClueInputView) header.findViewById(R.id.clue_input_view);
        submitView = (TextView) header.findViewById(R.id.tv_submit);
        loanInfoLayout = (LinearLayout) header.findViewById(R.id.ll_loan_info);
        loanInfoView = (TextView) header.findViewById(R.id.tv_loan_info);
        downPaymentLayout = (LinearLayout) header.findViewById(R.id.ll_down_payment);
        paymentPeriodLayout = (LinearLayout) header.findViewById(R.id.ll_payment_period);
        downPaymentView = (TextView) header.findViewById(R.id.tv_down_payment);
        paymentPeriodView = (TextView) header.findViewById(R.id.tv_payment_period);

        // Added before setAdapter. The header takes list position 0 and shifts every plan row down
        // by one.
        listView.addHeaderView(header);

        // Pull-to-refresh restarts the whole load, beginning with the product.
        getLoadView().setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            public void onRefresh() {
                getLoadView().setStatus(LoadView.Status.ON_LOADING);
                initData();
            }
        });

        noDataView = new NoDataView(this);
        noDataView.setPadding(0, DimenUtils.dip2px(50), 0, DimenUtils.dip2px(50));

        footerSpaceView = new View(this);
        ViewGroup.LayoutParams footerSpaceViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(78));
        footerSpaceView.setLayoutParams(footerSpaceViewLayoutParams);
        footerSpaceView.setBackgroundResource(R.color.piv__default_bg_color);

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored until the product is loaded, since the request needs its ids and price.
                // The price is scaled by 10000 and truncated to int, so 30 becomes 300000.
                if (product != null) {
                    loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                    loanPresenter.loadMoreLoanList(product.modelId,
                            product.seriesId, CityLocationHelper.getInstance().getCityCode(), downPayment, repaymentMonths,
                            (int) (product.price * 10000));
                }
            }
        });
        loanAdapter = new CarLoanAdapter(this, new ArrayList<CarLoanInfo>());
        listView.setAdapter(loanAdapter);

        bottomSubmitView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        downPaymentLayout.setOnClickListener(this);
        paymentPeriodLayout.setOnClickListener(this);

        loanPresenter = new LoanBuyCarPresenter();
        loanPresenter.attachView(this);

        loanFormHelper = new ClueInputHelper(clueInputView, this);
        // Starts from the current city in CityLocationHelper. The city picker result updates it
        // again in onActivityResult.
        loanFormHelper.setCity(CityLocationHelper.getInstance().getCityName(),
                CityLocationHelper.getInstance().getCityCode());
        loanFormHelper.setOnSelectCityListener(new ClueInputHelper.OnSelectCityListener() {
            @Override
            public void onSelectCity() {
                CityLocationHelper.selectCity(LoanBuyCarActivity.this, false, REQUEST_SELECT_CITY);
            }
        });
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowTopBarDivider() {
        return false;
    }

    @Override
    protected void initData() {
        loanPresenter.loadProduct(productId);
    }

    /**
     * Stores the product and fills the header. The quote line shows the down-payment amount as
     * price × downPayment / 100 followed by 万, then the term in months; a price of 30 with 30%
     * gives 9. It also configures the contact form with the order type and the current city, with
     * the city field shown.
     */
    private void showProductInfo(ProductBaseInfo product) {
        if (product == null) {
            return;
        }
        this.product = product;
        ImageUtils.displayImage(productImageView, this.product.seriesLogoUrl);
        productNameView.setText(this.product.productName);
        productTypeView.setText(this.product.getTypeAndSpecLabel());
        productColorView.setText(this.product.color);
        String text = "首付<font color='#E44A41'>" + ListHelper.formatNumber(this.product.price * downPayment / 100) + "</font>万" + "  " + "还款<font color='#E44A41'>" + repaymentMonths + "";
        loanInfoView.setText(Html.fromHtml(text));

        ClueConfig loanForm = new ClueConfig();
        loanForm.setOrderType(orderType);
        loanForm.setCityName(CityLocationHelper.getInstance().getCityName());
        loanForm.setCityCode(CityLocationHelper.getInstance().getCityCode());
        loanForm.setShowCity(true);
        loanFormHelper.setClueConfig(loanForm);
    }

    /**
     * Expects product to be set. It rebuilds the quote text from the current downPayment and
     * repaymentMonths, then reloads the first page of plans with them; the result comes back
     * through onLoanListLoaded.
     */
    private void refreshLoanQuote() {
        String text = "首付<font color='#E44A41'>" + ListHelper.formatNumber(product.price * downPayment / 100) + "</font>万" + "  " + "还款<font color='#E44A41'>" + repaymentMonths + "";
        loanInfoView.setText(Html.fromHtml(text));
        loanPresenter.loadLoanList(product.modelId, product.seriesId, CityLocationHelper.getInstance().getCityCode(), downPayment, repaymentMonths, (int) (product.price * 10000));
    }

    @Override
    public void onClick(View v) {
        if (v == downPaymentLayout) {
            EventStatistics.onEvent("", new Pair("double4", product.productId));

            // Opens ListCollectorActivity with the options from the resource array. The chosen
            // string comes back in onActivityResult under REQUEST_DOWN_PAYMENT.
            ArrayList<String> dataSet = getStringArrayList(R.array.piv__loan_down_payment);
            Intent intent = new Intent(this, ListCollectorActivity.class);
            intent.putStringArrayListExtra("__list_collector_data_set", dataSet);
            intent.putExtra("__list_collector_title", "");
            startActivityForResult(intent, REQUEST_DOWN_PAYMENT);
        } else if (v == paymentPeriodLayout) {
            EventStatistics.onEvent("贷款买车-筛选-还款年限", new Pair("double4", product.productId));

            // Same picker flow for the repayment period, answered under REQUEST_PAYMENT_PERIOD.
            ArrayList<String> dataSet = getStringArrayList(R.array.piv__loan_payment_period);
            Intent intent = new Intent(this, ListCollectorActivity.class);
            intent.putStringArrayListExtra("__list_collector_data_set", dataSet);
            intent.putExtra("__list_collector_title", "");
            startActivityForResult(intent, REQUEST_PAYMENT_PERIOD);
        } else if (v == submitView || v == bottomSubmitView) {
            // Both submit buttons share this path, and nothing is sent unless validateForm passes.
            if (validateForm())
                commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves every setting unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_DOWN_PAYMENT) {
            String result = data.getStringExtra("__list_collector_collected_result");
            // The last character of the result is cut off before parsing, so a result needs at
            // least two characters. A result of length n is parsed from its first n - 1 characters
            // as the percentage.
            if (!TextUtils.isEmpty(result) && result.length() > 1) {
                downPayment = NumberUtils.parseInt(result.substring(0, result.length() - 1));
                downPaymentView.setText("" + result);

                refreshLoanQuote();
            }
        } else if (requestCode == REQUEST_PAYMENT_PERIOD) {
            String result = data.getStringExtra("__list_collector_collected_result");
            if (!TextUtils.isEmpty(result) && result.length() > 1) {
                // The parsed number is treated as years, so a leading part that parses to 3 sets
                // 36 months.
                repaymentMonths = NumberUtils.parseInt(result.substring(0, result.length() - 1)) * 12;
                paymentPeriodView.setText("" + result);

                refreshLoanQuote();
            }
        } else if (requestCode == REQUEST_SELECT_CITY) {
            // The chosen city is stored through CityLocationHelper and copied into the form. The
            // plan list is not reloaded here.
            CityLocationHelper.handleCityResult(data);
            loanFormHelper.setCity(CityLocationHelper.getInstance().getCityName(),
                    CityLocationHelper.getInstance().getCityCode());
        }
    }

    /**
     * Checks the loan selection first and shows its own toast on failure. It then requires a
     * loaded product and valid input from loanFormHelper.
     */
    private boolean validateForm() {
        if (!hasSelectedLoan()) {
            ThreadUtils.showToast("请选择贷款方案");
            return false;
        }
        if (product == null || !loanFormHelper.validateInput()) {
            return false;
        }

        return true;
    }

    /**
     * 提交
     */
    private void commit() {
        EntrancePage.refreshPages();

        String userName = loanFormHelper.getUserName();
        String phone = loanFormHelper.getPhone();

        Order order = new Order();

        // One id, made of the 32 hex characters of a random UUID without hyphens, ties the Order
        // to the LoanInfo submitted below.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        order.setOrderSource(1);
        // The model and series ids are narrowed to int for the order.
        order.setCarId((int) product.modelId);
        order.setOrderId(orderId);
        order.setDealerIds(String.valueOf(product.dealerId));
        order.setCityCode(CityLocationHelper.getInstance().getCityCode());
        order.setPhone(phone);
        order.setName(userName);
        order.setSerialId((int) product.seriesId);
        order.setEntrancePage1(EntrancePage.getFirstPage().getFinalId());
        order.setEntrancePage2(EntrancePage.getSecondPage().getFinalId());

        order.setOrderType(orderType.getId());
        order.setClientCreatedTime(new Date());

        JSONObject attachment = new JSONObject();
        try {
            // The product id goes into a JSON attachment. If put throws, the stack trace is
            // printed and the order goes on without an attachment set.
            attachment.put("importVehicleProductId", productId);
            order.setAttachment(attachment.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        order.setCarYear(null);
        order.setCarGuidePrice(null);
        loanFormHelper.submitOrder(order, false);

        LoanInfo loanInfo = new LoanInfo();
        loanInfo.setOrderId(orderId);
        loanInfo.setDownPaymentPercentage(downPayment);
        loanInfo.setRepaymentMonth(repaymentMonths);
        // Ids of the ticked plans as a JSON array, or null when the list has no rows.
        loanInfo.setLoanProducts(getLoanProducts());
        loanFormHelper.submitLoanInfo(loanInfo);

        // Remembers this series under the preference key LastGetPriceSerialId.
        PreferenceUtils.putLong("LastGetPriceSerialId", product.seriesId);

        UserDnaInfoPrefs userDnaInfoPrefs = UserDnaInfoPrefs.from();
        // Saves the entered name and phone into the user's stored profile preferences.
        userDnaInfoPrefs.setUserName(userName).setMobile(phone).save();

        // Disables the header submit button. The result dialog's confirm then closes the screen.
        submitView.setEnabled(false);

        EventStatistics.onEvent("", new Pair<>("double4", productId));
        DialogUtil.showResultDialog(getSupportFragmentManager(),
                orderType.getResultText(),
                orderType.getResultDescriptionText(),
                "",
                new DialogUtil.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Skips finish when the activity is already finishing.
                        if (LoanBuyCarActivity.this != null && !LoanBuyCarActivity.this.isFinishing()) {
                            LoanBuyCarActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public void onHasMoreData(boolean hasMoreData) {
        // All three footers are removed first, so repeated calls never stack duplicates, and at
        // most one is added back. With no more pages, an empty list gets the no-data view, or a
        // 78dp spacer is added while the bottom submit bar is showing. With more pages, the
        // load-more footer is attached instead.
        loadMoreView.setHasMore(hasMoreData);
        listView.removeFooterView(loadMoreView);
        listView.removeFooterView(noDataView);
        listView.removeFooterView(footerSpaceView);

        if (!hasMoreData) {
            if (loanAdapter != null && loanAdapter.getCount() == 0) {
                ListViewHelper.addFooterView(listView, noDataView);
            } else if (bottomSubmitView.getVisibility() == View.VISIBLE) {
                ListViewHelper.addFooterView(listView, footerSpaceView);
            }
        } else {
            LoadMoreHelper.attach(listView, loadMoreView, onScrollListener);
        }
    }

    @Override
    public void onLoadNoNetwork(String errorMsg) {
        // Product-load failures replace the whole screen with the load view's no-network or error
        // state.
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadError(int statusCode, String errorMsg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onProductLoaded(ProductBaseInfo product) {
        // A null product shows the no-data state. Otherwise the header is filled and the first
        // page of plans is requested with the current filter values.
        this.product = product;
        if (this.product == null) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        } else {
            showProductInfo(this.product);
            loanPresenter.loadLoanList(this.product.modelId, this.product.seriesId, CityLocationHelper.getInstance().getCityCode(), downPayment, repaymentMonths, (int) (this.product.price * 10000));
        }
    }

    @Override
    public void onListNoNetwork(String errorMsg) {
        // First-page list failures also replace the whole screen, as product failures do.
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onListError(int statusCode, String errorMsg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoanListLoaded(List<CarLoanInfo> data) {
        // Shows the loan-settings row and pre-ticks the first three plans, or every plan when
        // fewer than three arrive, before giving the list to the adapter.
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
        loanInfoLayout.setVisibility(View.VISIBLE);
        if (CollectionUtils.isNotEmpty(data)) {
            for (int i = 0; i < data.size() && i < 3; i++) {
                data.get(i).selected = true;
            }
        }
        loanAdapter.setData(data);
    }

    @Override
    public void onSubmitNoNetwork(String errorMsg) {

    }

    @Override
    public void onSubmitError(int statusCode, String errorMsg) {

    }

    @Override
    public void onMoreLoanLoaded(List<CarLoanInfo> data) {
        // Appends a further page to the adapter. Earlier ticks remain, and plans from this page
        // are not pre-ticked here.
        if (ListHelper.size(data) > 0) {
            loanAdapter.addAll(data);
        }
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The bottom submit bar appears once the header, row 0, is no longer the first visible
            // row, and hides again when it is.
            if (bottomSubmitView != null) {
                if (firstVisibleItem > 0) {
                    bottomSubmitView.setVisibility(View.VISIBLE);
                } else {
                    bottomSubmitView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Copies the string-array resource into an ArrayList, the type that putStringArrayListExtra
     * takes.
     */
    private ArrayList<String> getStringArrayList(int resId) {
        ArrayList<String> arrayList = new ArrayList<>();
        String[] array = getResources().getStringArray(resId);
        for (int i = 0; i < array.length; i++) {
            arrayList.add(array[i]);
        }

        return arrayList;
    }

    private boolean hasSelectedLoan() {
        // 没有贷款方案时视为已选择
        if (loanAdapter == null || ListHelper.size(loanAdapter.getData()) == 0)
            return true;

        // With a non-empty list, returns true as soon as one non-null plan is ticked, and false
        // otherwise.
        for (CarLoanInfo info : loanAdapter.getData()) {
            if (info != null && info.selected)
                return true;
        }

        return false;
    }

    /**
     * Returns the ids of the ticked plans as a JSON array, such as [12,15], or null when the
     * adapter has no rows. A list with nothing ticked gives [].
     */
    private String getLoanProducts() {
        if (loanAdapter == null || loanAdapter.getCount() <= 0) {
            return null;
        }

        List<Long> ids = new ArrayList<>();
        for (CarLoanInfo carLoanInfo : loanAdapter.getData()) {
            if (carLoanInfo != null && carLoanInfo.selected) {
                ids.add(carLoanInfo.id);
            }
        }

        return JSON.toJSONString(ids);
    }

}
