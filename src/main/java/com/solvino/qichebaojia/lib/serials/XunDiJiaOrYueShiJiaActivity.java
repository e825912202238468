/*
 * Lets a user send a price inquiry, a test-drive request or a group-buy request for a car series
 * or model. onCreate binds the views, and afterViews then reads the intent extras and sets the
 * title, banner and messages for the order type. It also asks the controller to load the header
 * info and, for price orders with no fixed dealer, a paged dealer list for the current area code.
 * The controller reports back through the Callback methods, which fill the header, build a
 * DealersAdapter from local dealers, a divider row and nearby dealers, and append later pages.
 * commit validates the name and phone, works out the dealer ids, stores an Order locally, records
 * statistics and shows a dialog. areaCode, dealerId, serialId and dealersAdapter are shared by all
 * these paths, and a city chosen in onActivityResult resets the list.
 */
package com.solvino.qichebaojia.lib.serials;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;

import com.andreabaccega.widget.FormEditText;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;
import com.solvino.qichebaojia.lib.api.data.DealerListResultEntity;
import com.solvino.qichebaojia.lib.api.data.SerialBaseInfo;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.controller.CompeteSerialLoader;
import com.solvino.qichebaojia.lib.chexingku.view.QueryAfterDialog;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.order.Order;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.LastGetPriceSerialChangedEvent;
import com.solvino.qichebaojia.lib.serials.adapter.DealersAdapter;
import com.solvino.qichebaojia.lib.serials.controller.UserNameValidator;
import com.solvino.qichebaojia.lib.serials.controller.XunDiJiaOrYueShiJiaController;
import com.solvino.qichebaojia.lib.utils.CreditsMallUtils;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.BjLinearLayoutListView;
import com.solvino.qichebaojia.lib.widget.BjScrollBottomScrollView;
import com.solvino.qichebaojia.lib.widget.ResizeFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the controller Callback to receive load results and ResizeListener to hide the submit
 * button while the layout shrinks.
 */
public class XunDiJiaOrYueShiJiaActivity extends BaseCustomActionBarFragmentActivity implements View.OnClickListener, XunDiJiaOrYueShiJiaController.Callback, ResizeFrameLayout.ResizeListener {

    private BjScrollBottomScrollView xuDiJiaLayout;

    /**
     * Kept as GET_PRICE when the intent carries no "orderType" extra, because afterViews only
     * overwrites it when the key is present.
     */
    OrderType orderType = OrderType.GET_PRICE;

    private RelativeLayout rlMainContent;
    private ImageView ivBanner;
    private ImageView carLogoView;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    private LinearLayout llNoLocalDealer;
    private LinearLayout llMainContent;
    private LinearLayout llMsgTingShou;
    private TextView tvMsgTingShou;
    private TextView carTitle;
    private FormEditText ameEdit;
    private FormEditText telEdit;
    RelativeLayout choseCityBg;
    private ImageView ivIcon;
    private TextView localCityName;

    /**
     * Area code sent with every dealer request and stored on the order. It starts from the saved
     * user prefs and is replaced by the city chosen in onActivityResult. When no dealer is fixed,
     * "000000" or an empty value stops a non-group-buy commit with a choose-city message.
     */
    String areaCode;

    LinearLayout llDealerList;
    private TextView multipleTitle;
    BjLinearLayoutListView dealersList;
    DealersAdapter dealersAdapter;
    private TextView listEndNotifyTv;

    private LinearLayout llBottom;
    Button commitButton;
    private TextView carDetail;
    private String carDetailStr;
    private ResizeFrameLayout resizeFl;
    /**
     * Is -1 when the extra is missing. onLoadCarInfoData overwrites it with the series of the
     * loaded car, so later orders and reloads use that series.
     */
    int serialId;
    int cartypeId;

    /**
     * Any nonzero value makes getDealersIDs return just this id and getDealersNumber return 1, and
     * it skips the first dealer load.
     */
    int dealerId = 0;// 当传入了具体经销商的时候使用，这时不显示经销商列表
    /**
     * name and phone are captured in commit and written back to the prefs only on the success path
     * of showCommit, which is where the form is prefilled from on the next visit.
     */
    String name = null;
    String phone = null;
    /**
     * Prefixed to the submit statistics event name in commit, with an empty string used when the
     * extra is absent.
     */
    private String entrance; // 询底价或者约试驾的来源

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // assignViews must run before afterViews, because afterViews reads every view field that
        // assignViews fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_cx_xundijia_activity);
        assignViews();
        afterViews();
    }

    private void assignViews() {
        rlMainContent = (RelativeLayout) findViewById(R.id.rl_main_content);
        xuDiJiaLayout = (BjScrollBottomScrollView) findViewById(R.id.xu_di_jia_layout);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        carLogoView = (ImageView) findViewById(R.id.car_logo_view);
        carTitle = (TextView) findViewById(R.id.car_title);
        carDetail = (TextView) findViewById(R.id.car_detail);
        llMainContent = (LinearLayout) findViewById(R.id.ll_main_content);
        ameEdit = (FormEditText) findViewById(R.id.ame_edit);
        telEdit = (FormEditText) findViewById(R.id.tel_edit);
        choseCityBg = (RelativeLayout) findViewById(R.id.chose_city_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        localCityName = (TextView) findViewById(R.id.local_city_name);
        llDealerList = (LinearLayout) findViewById(R.id.ll_dealer_list);
        multipleTitle = (TextView) findViewById(R.id.multiple_title);
        dealersList = (BjLinearLayoutListView) findViewById(R.id.dealers_list);
        listEndNotifyTv = (TextView) findViewById(R.id.list_end_notify_tv);
        llMsgTingShou = (LinearLayout) findViewById(R.id.ll_msg_ting_shou);
        tvMsgTingShou = (TextView) findViewById(R.id.tv_msg_ting_shou);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        commitButton = (Button) findViewById(R.id.commit_button);
        resizeFl = (ResizeFrameLayout) findViewById(R.id.resizeFl);
        // Registered here so that onSizeChanged can hide and show commitButton as the frame
        // resizes.
        resizeFl.setResizeListener(this);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        llNoLocalDealer = (LinearLayout) findViewById(R.id.llNoLocalDealer);
        // Starts hidden and is only made visible by onLoadDealerData, depending on which dealer
        // groups came back.
        llNoLocalDealer.setVisibility(View.GONE);
    }

    void afterViews() {

        // Can be null when the extra is absent; commit substitutes an empty string before building
        // the event name.
        entrance = getIntent().getStringExtra("entrance");

        // 初始化数据
        cartypeId = getIntent().getExtras().getInt("cartypeId", -1);
        // Example: extras holding only cartypeId 123 give serialId -1 and cartypeId 123, so the
        // info load later goes by car id.
        serialId = getIntent().getExtras().getInt("serialId", -1);
        // The containsKey check keeps the GET_PRICE default instead of replacing it with a null
        // from getSerializable.
        if (getIntent().getExtras().containsKey("orderType")) {
            orderType = (OrderType) getIntent().getExtras().getSerializable("orderType");
        }
        // A default of 0 means no fixed dealer, so the dealer list and the city picker stay in
        // use.
        dealerId = getIntent().getExtras().getInt("dealerId", 0);
        carDetailStr = getIntent().getExtras().getString("carName");

        // A carName from the intent takes priority, and onLoadSerialInfoData only builds its own
        // detail text when this string is empty.
        if (!StringUtils.isEmpty(carDetailStr)) {
            carDetail.setText(carDetailStr);
        }

        initActionBar();

        // 顶部图片配置
        String title = "";
        int bannerRes = 0;

        int tingshoubunengxunjia = 0;// 停售不能询价
        // Each order type picks its title, banner and stopped-sale message, and GET_SERIAL_PRICE
        // shares the GET_PRICE branch.
        switch (orderType) {
            case TEST_DRIVE:
                title = getResources().getString(R.string.yue_shi_jia);
                bannerRes = R.drawable.bj__banner_test_drive;
                tingshoubunengxunjia = R.string.ting_shou_bu_neng_yue_shi_jia;
                break;
            case GET_PRICE:
            case GET_SERIAL_PRICE:
                title = getResources().getString(R.string.xun_di_jia);
                bannerRes = R.drawable.bj__banner_get_price;
                tingshoubunengxunjia = R.string.ting_shou_bu_neng_xun_jia;
                break;
            case GROUP_BUY:
                title = getResources().getString(R.string.zu_tuan_gou_che);
                bannerRes = R.drawable.bj__banner_group_buy;
                tingshoubunengxunjia = R.string.ting_shou_bu_neng_tuan_gou;
                break;
        }

        this.setTitle(title);
        ivBanner.setImageResource(bannerRes);

        tvMsgTingShou.setText(tingshoubunengxunjia);

        // 经销商数据配置
        areaCode = PreferencePriceUtil.getUserInfoPrefs().bjAreaCode().get();
        localCityName.setText(PreferencePriceUtil.getUserInfoPrefs().bjAreaName().get());
        dealersList.setOnLoadMoreListener(new BjLinearLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Next-page request: it passes the list's current page with the same serial, car,
                // area and sort values as the first load.
                controller.loadDealerData(serialId, cartypeId, areaCode, mOrderField, dealersList.getPageSize(),
                        dealersList.getCurrentPage());

            }
        });
        dealersList.setOnNetErrorReloadListener(new BjLinearLayoutListView.OnNetErrorReloadListener() {
            @Override
            public void onNetErrorReload() {
                // Retry after a network error passes -1 as the page, the same value used by the
                // first load and by the city reload, not the current page.
                controller.loadDealerData(serialId, cartypeId, areaCode, mOrderField, dealersList.getPageSize(), -1);
            }
        });
        dealersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The list is redrawn before the button state is decided from the adapter's
                // checked rows.
                dealersAdapter.notifyDataSetChanged();
                DealerEntity item = (DealerEntity) parent.getAdapter().getItem(index);
                // The button is disabled only when no row is checked and the tapped row is not the
                // divider. Tapping the divider always enables it.
                if (dealersAdapter.isAllUnChecked() && !item.isDivider()) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            }
        });

        xuDiJiaLayout.setScrollBottomListener(new BjScrollBottomScrollView.ScrollBottomListener() {

            @Override
            public void onLoadingMore() {
                // Reaching the bottom of the outer scroll view requests the next page with the
                // same arguments as the list's own load-more listener.
                controller.loadDealerData(serialId, cartypeId, areaCode, mOrderField, dealersList.getPageSize(), dealersList.getCurrentPage());
            }
        });

        // 其他UI
        commitButton.setText(title);
        commitButton.setOnClickListener(this);

        switch (orderType) {
            case TEST_DRIVE:
                listEndNotifyTv.setText(R.string.notification_shijia);
                break;
            case GET_PRICE:
            case GET_SERIAL_PRICE:
                listEndNotifyTv.setText(R.string.notification);
                break;
            case GROUP_BUY:
                listEndNotifyTv.setText(R.string.notification_groupbuy);
                break;
        }

        // With no fixed dealer, the end-of-list notice is shown only for GROUP_BUY.
        if (dealerId == 0 && orderType != OrderType.GROUP_BUY) {
            listEndNotifyTv.setVisibility(View.GONE);
        }

        // The name field checks its input with UserNameValidator, and commit runs it through
        // testValidity.
        ameEdit.addValidator(new UserNameValidator());
        ameEdit.setText(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get());
        telEdit.setText(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get());
        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clears the phone error as soon as the typed number passes validation, so an old
                // error does not stay while the user corrects it.
                if (telEdit.testValidity()) {
                    telEdit.setError(null);
                }
            }
        });

        choseCityBg.setOnClickListener(this);

        // Created after the listeners are registered. Those listeners only read the field when
        // they fire, so the controller is in place before any load can call back.
        controller = new XunDiJiaOrYueShiJiaController(XunDiJiaOrYueShiJiaActivity.this, this);

        // Car info is loaded by car id only when serialId is negative and cartypeId is not.
        // Example: serialId -1 with cartypeId 123 calls loadCarInfoData(123). Every other case
        // loads series info by serialId, even when it is -1.
        if (serialId < 0 && cartypeId >= 0) {
            // 通过车型id加载车型信息
            controller.loadCarInfoData(cartypeId);
        } else {
            // 通过车系id加载车系信息
            controller.loadSerialInfoData(serialId);
        }

        // 加载经销商列表
        if (dealerId == 0 && orderType != OrderType.GROUP_BUY) {
            // Only non-group-buy orders with no fixed dealer load dealers, first putting the list into its
            // loading state. Other cases hide both the list and the city picker.
            dealersList.msgLoadingState();
            controller.loadDealerData(serialId, cartypeId, areaCode, mOrderField, dealersList.getPageSize(), -1);
        } else {
            llDealerList.setVisibility(View.GONE);
            choseCityBg.setVisibility(View.GONE);
        }

        // Started at creation so the loader can be handed to QueryAfterDialog after a successful
        // submit.
        competeSerialLoader = new CompeteSerialLoader(serialId);
        competeSerialLoader.queryServer();
    }

    private QueryAfterDialog queryAfterDialog;
    private CompeteSerialLoader competeSerialLoader;

    /**
     * On success it shows QueryAfterDialog with the message, saves name and phone, and runs the
     * credits action. On failure it shows a plain dialog with the message and a confirm button.
     */
    void showCommit(String msg, final boolean success) {
        // Nothing is shown once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(XunDiJiaOrYueShiJiaActivity.this, R.style.LevelKnowledgeDialog);
        LayoutInflater inflat = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int layout = R.layout.bj__cxk_cxing_xundijia_dialog;
        if (success)
        {

            queryAfterDialog = new QueryAfterDialog(this, competeSerialLoader);
            queryAfterDialog.setBsId(serialId);

            if (orderType.equals(OrderType.TEST_DRIVE)) {
                // The per-type flag is set to true right away, so this branch is only taken on the
                // first successful test-drive submit.
                if (!PreferencePriceUtil.getUserInfoPrefs().bjTestDriveAlertQuesionSuccess().get())
                {
                    layout = R.layout.bj__cxk_cxing_xundijia_dialog_2;
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjTestDriveAlertQuesionSuccess().put(true).apply();
                }
            }
            else
            {
                // Same one-time flag logic for every non-test-drive order type, using a separate
                // preference.
                if (!PreferencePriceUtil.getUserInfoPrefs().bjGetPriceAlertQuesionSuccess().get())
                {
                    layout = R.layout.bj__cxk_cxing_xundijia_dialog_1;
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjGetPriceAlertQuesionSuccess().put(true).apply();
                }
            }
            queryAfterDialog.setNote(msg);

            // The values saved here are the ones prefilled into the form by afterViews next time.
            PreferencePriceUtil.getUserInfoPrefs().edit().bjUserName().put(name).apply();
            PreferencePriceUtil.getUserInfoPrefs().edit().bjMobile().put(phone).apply();

            // Any exception from show is caught and its message logged through k, so the credits
            // action and the return still run.
            try {
                queryAfterDialog.show();
            }
            catch (Exception e)
            {
                Logger.i(XunDiJiaOrYueShiJiaActivity.class.getSimpleName(), e.getMessage());
            }
            CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.SubmitOrder);
            return;
        }
        else
        {
            // On this path layout is still the default dialog, because only the success branch
            // changes it, so the check below always sets the message.
            View layoutView = inflat.inflate(layout, null, false);
            TextView content = (TextView) layoutView.findViewById(R.id.content);
            TextView confirm = (TextView) layoutView.findViewById(R.id.confirm);

            if (layout == R.layout.bj__cxk_cxing_xundijia_dialog) {
                content.setText(msg);
            }

            // The dialog content is sized to match the parent in both directions.
            dialog.setContentView(layoutView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            confirm.setClickable(true);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });

            dialog.show();
            // Touches outside do not close the dialog, so only the confirm button dismisses it.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Joins the ids of checked, non-divider rows with commas. Example: rows with ids 12 and 35
     * checked give "12,35". It returns "" when nothing is checked or the adapter is null, and the
     * fixed id, such as "88", when dealerId is set.
     */
    private String getDealersIDs() {
        String dealers = "";
        if (dealerId == 0) {
            if (dealersAdapter != null) {
                int size = dealersAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    DealerEntity data = dealersAdapter.getData().get(i);
                    if (data.isChecked() && !data.isDivider()) {// 如果是被勾选起来,并且不是分割线则加入字串中，逗号分开
                        // A comma is only added before ids after the first, so the result never
                        // starts or ends with one.
                        if (dealers.length() > 0) {
                            dealers += ",";
                        }
                        dealers += data.getDealerId();
                    }
                }
            }

        } else {
            dealers += dealerId;
        }

        return dealers;
    }

    /**
     * Counts checked rows in the adapter, gives 0 when the adapter is null, and always gives 1
     * when a dealer is fixed.
     */
    private int getDealersNumber() {
        int number = 0;
        if (dealerId == 0) {
            if (dealersAdapter != null) {
                int size = dealersAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    if (dealersAdapter.getData().get(i).isChecked()) {
                        number++;
                    }
                }
            }
        } else {
            number = 1;
        }

        return number;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A successful city pick replaces areaCode and the shown name and updates the shared
            // AreaContext area.
            case REQUEST_CODE_LOCATION:
                if (resultCode == RESULT_OK) {
                    areaCode = data.getStringExtra("RESULT_CITY_CODE");
                    String cityName = data.getStringExtra("RESULT_CITY_NAME");
                    localCityName.setText(cityName);
                    AreaContext.getInstance().setCurrArea(areaCode, cityName);
                    if (dealerId == 0) {
                        // The old adapter is dropped and the page reset to 1 before reloading with
                        // -1, so no rows from the previous city remain. onLoadDealerData then
                        // builds a fresh adapter.
                        dealersAdapter = null;
                        dealersList.setCurrPage(1);
                        dealersList.msgLoadingState();
                        controller.loadDealerData(serialId, cartypeId, areaCode, mOrderField, dealersList.getPageSize(), -1);
                    }
                }
                break;
            default:
                break;
        }
        // The superclass receives every result, including the location one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code passed to startSelectCityActivityForResult and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_LOCATION = 0;// 重新定位

    XunDiJiaOrYueShiJiaController controller;

    /**
     * 请求提交订单
     */
    private void commit() {

        // testValidity is evaluated before the &&, so every field is checked and shows its own
        // error even after an earlier field failed.
        FormEditText[] allFields = {ameEdit, telEdit};
        boolean allValid = true;
        for (FormEditText field : allFields) {
            allValid = field.testValidity() && allValid;
        }

        if (allValid) {
            String msg = "";
            String dealers = getDealersIDs();
            // With no fixed dealer, a missing or "000000" city produces the choose-city message.
            // For other order types, an empty list produces the no-dealer message, and nothing
            // checked produces the need-dealers message. Example: area "110000", 3 rows, none
            // checked gives dealers "" and the need-dealers message.
            if (dealerId == 0) {
                if (StringUtils.isEmpty(areaCode) || areaCode.equalsIgnoreCase("000000")) {
                    msg = getString(R.string.qing_xuan_ze_cheng_shi);
                } else {
                    if (orderType != OrderType.GROUP_BUY) {
                        if (dealersAdapter == null || dealersAdapter.getCount() == 0) {
                            msg = getString(R.string.bao_qian_zhan_wu_jing_xiao_shang_xin_xi);
                        } else {
                            msg = TextUtils.isEmpty(dealers) ? getResources().getString(R.string.xun_jia_need_dealers) : "";
                        }
                    }
                }
            }

            // GROUP_BUY is never stopped here, even if a message was set, so it always goes on to
            // submit.
            if (!TextUtils.isEmpty(msg) && orderType != OrderType.GROUP_BUY) {
                this.showCommit(msg, false);
                return;
            } else {
                name = ameEdit.getText().toString();
                phone = telEdit.getText().toString();

                // The order always carries gender 0, the current areaCode and the dealer string
                // built above, which may be empty for group buys.
                Order order = new Order();
                order.setCarId(cartypeId);
                order.setSerialId(serialId);
                order.setName(name);
                order.setCityCode(areaCode);
                order.setDealerIds(dealers);
                order.setPhone(phone);
                order.setGender(0);
                order.setOrderType(orderType.getId());

                // Written to the local database before the serial pref update, the bus event and
                // beginSubmit.
                QcbjzjDB.getInstance().insertOrder(order);

                // Records this series as the last one priced and posts
                // LastGetPriceSerialChangedEvent so bus subscribers can react to the change.
                PreferencePriceUtil.getUserInfoPrefs().edit().bjLastGetPriceSerialId().put(serialId).apply();
                LastGetPriceSerialChangedEvent evt = new LastGetPriceSerialChangedEvent();
                BusProvider.instance.post(evt);

                // Example: 3 checked rows log "询价3个经销商(本市)". Any count above 5 logs the single
                // 5-plus event.
                int number = getDealersNumber();
                if (number > 5) {
                    StatisticsUtil.onEvent(this, "询价5个以上经销商(本市)");
                } else {
                    StatisticsUtil.onEvent(this, "询价" + number + "个经销商(本市)");
                }

                String StatName = "询底价";
                if (orderType == OrderType.GROUP_BUY) {
                    StatName = "组团买车";
                } else if (orderType == OrderType.TEST_DRIVE) {
                    StatName = "约试驾";
                }

                // Example: with a null entrance and TEST_DRIVE, the event name is "点击约试驾提交".
                StatisticsUtil.onEvent(this,  (entrance != null ? entrance : "") + "点击" + StatName + "提交");

                OrderSubmitManager.getInstance().beginSubmit();
                // 提交后弹框提示
                switch (orderType) {
                    case TEST_DRIVE:
                        msg = getResources().getString(R.string.ti_shi_content_shijia);
                        break;
                    case GET_PRICE:
                    case GET_SERIAL_PRICE:
                        msg = getResources().getString(R.string.ti_shi_content);
                        break;
                    case GROUP_BUY:
                        msg = getResources().getString(R.string.ti_shi_content_groupbuy);
                        break;
                }

                this.showCommit(msg, true);
            }
        }
    }

    @Override
    public String getStatName() {
        // The same statistics name is returned whatever the order type.
        return "询底价";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit_button) {
            commit();
        } else if (v.getId() == R.id.chose_city_bg) {
            // Logs the click, then opens the city picker. Its result comes back to
            // onActivityResult under REQUEST_CODE_LOCATION.
            StatisticsUtils.onEvent(this, "maichebaodian", "询底价约试驾页，选择城市自动定位");
            AreaContext.startSelectCityActivityForResult(this, false, true, REQUEST_CODE_LOCATION);
        }
    }

    @Override
    public void onLoadCarInfoData(CarBaseInfoEntity carInfo) {
        // Results that arrive after finishing, or null results, are ignored and the loading views
        // stay as they are.
        if (isFinishing() || carInfo == null) {
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        rlMainContent.setVisibility(View.VISIBLE);
        carTitle.setText(carInfo.getSerialName());
        carDetail.setText(carInfo.getCartypeName());
        ImageUtils.getImageLoader().displayImage(carInfo.getSerialImgUrl(), carLogoView);
        // A sale status of 2 swaps the form for the stopped-sale text chosen in afterViews and
        // disables and recolours the submit button. Any other status shows the form.
        if (carInfo.getSaleStatus() == 2) {
            llMainContent.setVisibility(View.GONE);
            llMsgTingShou.setVisibility(View.VISIBLE);

            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.color.main_bg_color);
        } else {
            llMainContent.setVisibility(View.VISIBLE);
            llMsgTingShou.setVisibility(View.GONE);
        }

        // From here on, orders, the dialog series id and dealer reloads use the loaded car's
        // series id.
        serialId = carInfo.getSerialId();

    }

    @Override
    public void onLoadSerialInfoData(SerialBaseInfo serialInfo) {
        if (isFinishing() || serialInfo == null) {
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        rlMainContent.setVisibility(View.VISIBLE);
        carTitle.setText(serialInfo.getSerialName());
        // Builds the detail only when no carName came in. Example: factory "F" and short info "S"
        // give "F S", and an empty short info gives "F" alone.
        if (StringUtils.isEmpty(carDetailStr)) {
            StringBuilder detailStrBuilder = new StringBuilder(serialInfo.getFactoryName());

            if (!TextUtils.isEmpty(serialInfo.getShortInfo())) {
                detailStrBuilder.append(" ").append(serialInfo.getShortInfo());
            }
            carDetail.setText(detailStrBuilder.toString());
        }

        ImageUtils.getImageLoader().displayImage(serialInfo.getSerialLogo(), carLogoView);

        if (serialInfo.getSaleStatus() == 2) {
            llMainContent.setVisibility(View.GONE);
            llMsgTingShou.setVisibility(View.VISIBLE);

            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.color.main_bg_color);
        } else {
            llMainContent.setVisibility(View.VISIBLE);
            llMsgTingShou.setVisibility(View.GONE);
        }
    }

    /**
     * First-page handler: local dealers come first, then one divider entity, then nearby dealers.
     * Example: 2 local and 3 near give 6 rows, with the divider at index 2.
     */
    @Override
    public void onLoadDealerData(Paging paging, DealerListResultEntity dealerEntities) {
        if (isFinishing()) return;
        llDealerList.setVisibility(View.VISIBLE);

        List<DealerEntity> dealerEntityList = new ArrayList<>();
        List<DealerEntity> localData = null, nearData = null;
        if (dealerEntities != null) {
            localData = dealerEntities.getLocalData();
            nearData = dealerEntities.getNearData();
        }

        if (localData != null && localData.size() > 0) {
            dealerEntityList.addAll(localData);
        }

        if (nearData != null && nearData.size() > 0) {
            // The divider is a blank entity flagged as divider, which getDealersIDs skips when
            // collecting ids.
            DealerEntity dealerEntity = new DealerEntity();// 临时的分割线对象
            dealerEntity.setDivider(true);// 指定是分隔项
            dealerEntityList.add(dealerEntity);
            dealerEntityList.addAll(nearData);
        }

        if (CollectionUtils.isEmpty(dealerEntityList)) {
            commitButton.setEnabled(false);
            llNoLocalDealer.setVisibility(View.GONE);
        } else {
            commitButton.setEnabled(true);
            if (CollectionUtils.isEmpty(localData) && CollectionUtils.isNotEmpty(nearData)) {
                llNoLocalDealer.setVisibility(View.VISIBLE);
            } else if (CollectionUtils.isEmpty(nearData) && !CollectionUtils.isEmpty(localData)) {
                llNoLocalDealer.setVisibility(View.GONE);
            }
        }

        // Each first-page load replaces any earlier adapter rather than appending to it.
        dealersAdapter = new DealersAdapter(XunDiJiaOrYueShiJiaActivity.this, dealerEntityList, multipleTitle);
        dealersList.setAdapter(dealersAdapter);
        dealersList.onLoadMoreComplete();

        if (dealersAdapter != null) {
            // Example: paging total 20 with 10 rows shows the load-more footer, and 20 or more
            // rows hide it.
            if (dealersAdapter.getCount() >= paging.getTotal()) {
                dealersList.setShowFooter(false);
            } else {
                dealersList.setShowFooter(true);
            }
        }
    }

    @Override
    public void onLoadDealerNoData()
    {
        if(isFinishing())
            return;
        // The list stays visible in its no-data state with the footer off, and the title is reset
        // to the multi-select prompt.
        llDealerList.setVisibility(View.VISIBLE);
        llNoLocalDealer.setVisibility(View.GONE);
        dealersList.msgNoDataState();
        multipleTitle.setText(getResources().getString(R.string.xuan_ze_xun_wen_jing_xiao_shang_ke_duo_xuan));
        dealersList.setShowFooter(false);
    }

    @Override
    public void onLoadDealerDataNetError()
    {
        if(isFinishing())
            return;
        // Puts the list into its net-error state, where the reload listener set in afterViews
        // retries with page -1.
        multipleTitle.setText(getResources().getString(R.string.xuan_ze_xun_wen_jing_xiao_shang_ke_duo_xuan));
        llDealerList.setVisibility(View.VISIBLE);
        dealersList.msgNetErrorState();
    }

    @Override
    public void onLoadDealerDataMore(Paging paging, DealerListResultEntity dealerEntities) {
        if(isFinishing())
            return;
        // Load-more is completed first, so a later request can run even if this page adds nothing.
        dealersList.onLoadMoreComplete();
        if(dealerEntities != null && !isFinishing()) {
            if(!dealerEntities.isEmpty()) {
                List<DealerEntity> dealerEntityList = new ArrayList<DealerEntity>();
                // Later pages append local then nearby dealers with no divider row between them.
                if(dealerEntities.getLocalData() != null && !dealerEntities.getLocalData().isEmpty()) {
                    List<DealerEntity> localData = dealerEntities.getLocalData();
                    dealerEntityList.addAll(localData);
                }

                if(dealerEntities.getNearData() != null && !dealerEntities.getNearData().isEmpty()) {
                    List<DealerEntity> nearData = dealerEntities.getNearData();
                    dealerEntityList.addAll(nearData);
                }

                // If the adapter was cleared, for example by a city change before a first page
                // arrived, an empty one is created to receive the rows.
                if(dealersAdapter == null) {
                    dealersAdapter = new DealersAdapter(XunDiJiaOrYueShiJiaActivity.this, new ArrayList<DealerEntity>(), multipleTitle);
                }

                if(dealerEntityList.size() > 0) {
                    dealersAdapter.appendData(dealerEntityList);
                    dealersAdapter.notifyDataSetChanged();
                }

                // The same footer rule as the first page compares the adapter count with the
                // paging total.
                if(dealersAdapter.getCount() >= paging.getTotal()) {
                    dealersList.setShowFooter(false);
                } else {
                    dealersList.setShowFooter(true);
                }
            }
        }

    }

    @Override
    public void onLoadDealerDataMoreNetError() {
        if(isFinishing())
            return;
        // Existing rows are kept, and only a toast reports the failed page.
        dealersList.onLoadMoreComplete();
        Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError() {
        // Hides the main content and shows the error view. Its retry reloads car info by cartypeId
        // for GROUP_BUY and series info by serialId for every other type.
        rlMainContent.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(orderType == OrderType.GROUP_BUY) {
                    controller.loadCarInfoData(cartypeId);
                } else {
                    controller.loadSerialInfoData(serialId);
                }
            }
        });
    }

    @Override
    public void onFailLoaded(int errorCode, String errorMsg) {
        rlMainContent.setVisibility(View.GONE);
        // Handles load failures the same way as a network error, ignoring the code and message.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(orderType == OrderType.GROUP_BUY) {
                    controller.loadCarInfoData(cartypeId);
                } else {
                    controller.loadSerialInfoData(serialId);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bj__menu_cxk_get_real_price, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected1(TextView target, MenuItem item) {
        // The finish menu item submits through the same commit path as the bottom button.
        if (item.getItemId() == R.id.menu_finish) {
            commit();
        }
        return super.onOptionsItemSelected1(target, item);
    }

    @Override
    public ColorStateList getActionItemColor() {
        return getResources().getColorStateList(R.color.bj__action_bar_item_text_color_selector_main_color);
    }

    // 默认排序
    public static final int MO_REN = 1;

    /**
     * Passed to every loadDealerData call. It starts at MO_REN and this class never reassigns it.
     */
    int mOrderField = MO_REN;// 当前排序类型

    private void doBack() {
        // 当前任务栈中只剩本页面时，返回前先启动应用首页
        try {
            // Only the top task is requested, and its activity count decides whether the app's
            // launch intent is started.
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> stacks = am.getRunningTasks(1);
            if (stacks.get(0).numActivities <= 1) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // The launch intent is null when the package has no launcher activity, and then
                // nothing is started.
                if (intent != null)
                    startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, whether from back navigation or elsewhere, before the activity
        // closes.
        doBack();
        super.finish();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        //高变小说明是有虚拟键盘出现
        if (h < oldh) {
            // The button hides as soon as the height drops, so it does not sit above the shrunken
            // content.
            commitButton.setVisibility(View.GONE);
        } else {
            // Any change that does not reduce the height, including an equal height, brings the
            // button back through l.c with this runnable and 100.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commitButton.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }
}
