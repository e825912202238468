/*
 * One calculator page, either full-payment or loan depending on the is_loan argument. The user
 * picks a car, with the result arriving in onActivityResult, or types a price; both changes go to
 * the host through OnDataChangeListener, and blockListener keeps updates made by the code itself
 * from echoing back. The presenter requests configuration, and onGetCalculatorConfigData builds
 * the down-payment and payback-year tag rows and reapplies the stored selections. The calculate
 * button builds a CarInfoModel and, depending on from, either passes a URL to
 * McbdUtils.bundledInstall or launches CalculatorActivity.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm.CalculateUtils;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.presenter.CalculatorPresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorView;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarResult;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.NumberFormatTextWatcher;
import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * 购车计算器fragment
 */
public class CalculatorIntermediateFragment extends BaseFragment implements ICalculatorView {
    /**
     * Request code passed to SelectCarHelper and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CAR = 1;
    private static final String EXTRA_IS_LOAN = "is_loan";
    private String from;
    //====================View部分===================
    //选择车型
    private RelativeLayout layoutSelectCar;
    //选择车型的TextView
    private TextView tvSelectCar;
    //价格输入框布局
    private View layoutEditPrice;
    //价格输入框
    private EditText editPrice;
    //首付布局
    private View layoutDownPayment;
    //首付比例
    private FlowLayout downPaymentFlowLayout;
    //还款年限
    private FlowLayout yearFlowLayout;
    //开始计算
    private TextView btnCalculate;
    //====================其他数据部分===================
    private boolean isLoan;
    //车型,Null代表未选择
    private CarEntity car;
    //配置数据
    private CalculateConfigEntity configEntity;
    //需要的数据部分(已被ConfigEntiy封装)
    private Map<String, CalculateConfigEntity.CalculateConfigContent> configMap;
    //数据列表(首付比例/还款年限)
    private List<CalculateConfigEntity.ItemOrRange> itemsOrRanges;
    /**
     * Payback-year options taken from the "hknx" config entry; selectedYearPosition indexes into
     * this list.
     */
    private List<CalculateConfigEntity.ItemOrRange> yearList;

    /**
     * Chosen down-payment item; it stays null until selectDownPayment runs while itemsOrRanges is
     * non-empty, and it is passed as is to CalculatorActivity.
     */
    private CalculateConfigEntity.ItemOrRange downPayment;
    //业务逻辑Presenter
    private CalculatorPresenter presenter;
    //更新界面数据时不要触发回调的标志
    private boolean blockListener;
    /**
     * The host activity, set only if it implements the interface, assigned in onAttach and cleared
     * in onDestroy.
     */
    private OnDataChangeListener onDataChangeListener;

    /**
     * These indexes outlive a config reload because onGetCalculatorConfigData reapplies them;
     * index 2 means the third year option.
     */
    private int selectedYearPosition = 2; // 默认选中第三项
    private int selectedDownPaymentPosition = 0; // 默认选中第一项

    /**
     * isLoan goes into the arguments and is read back in initVariables, while the title is set on
     * the instance right away so the adapter can label its tabs before any lifecycle call.
     */
    public static CalculatorIntermediateFragment newInstance(boolean isLoan, String from) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_IS_LOAN, isLoan);
        arguments.putString("__from", from);
        CalculatorIntermediateFragment fragment = new CalculatorIntermediateFragment();
        fragment.setArguments(arguments);
        fragment.setTitle(isLoan ? "贷款" : "全款");
        return fragment;
    }

    @Override
    public String getStatName() {
        // Falls back to the full-payment name until initVariables has set isLoan.
        return isLoan ? "贷款" : "全款";
    }

    @Override
    public void onGetZentaLiaData(CalculatorRelateParamEntity calculatorRelateParamEntity) {

    }

    @Override
    public void onGetZentaLiaDataError(int errorCode, String msg) {
    }

    @Override
    public void onGetCalculatorConfigData(CalculateConfigEntity calculateConfigEntity) {
        configEntity = calculateConfigEntity;
        configMap = CalculateUtils.putConfigIntoMaps(configEntity);
        // "sfbl" provides the down-payment ratio list and "hknx" the payback-year list, as the
        // list fields above describe.
        itemsOrRanges = configMap.get("sfbl").getItemsOrRanges();
        yearList = configMap.get("hknx").getItemsOrRanges();
        // Each row is rebuilt before its selection is applied, because selectDownPayment and
        // selectYear mark the existing child views.
        initDownPaymentFlowLayout();
        selectDownPayment(selectedDownPaymentPosition);
        initYearFlowLayout();
        selectYear(selectedYearPosition);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnDataChangeListener) {
            onDataChangeListener = (OnDataChangeListener) getActivity();
        }
    }

    /**
     * Sets blockListener so that setting the price text, which fires NumberFormatTextWatcher, is
     * not reported back to the host. The price shown is chosen in this order: a positive price,
     * then the car's price, then empty. For example, update(car priced 120000, 0) shows 120000
     * formatted with the default locale's grouping.
     */
    public void update(CarEntity car, long price) {
        blockListener = true;

        // 车型
        this.car = car;
        // A null car leaves the existing car label unchanged.
        if (car != null) {
            tvSelectCar.setText(car.getSerialName() + " " + car.getYear() + "款 " + car.getName());
            tvSelectCar.setTextColor(ContextCompat.getColor(getContext(), R.color.mcbd__main_text_icon_color));
        }

        // 裸车价
        if (editPrice != null) {
            if (price > 0) {
                editPrice.setText(NumberFormat.getInstance().format(price));
            } else if (car != null) {
                editPrice.setText(NumberFormat.getInstance().format(car.getPrice()));
            } else {
                editPrice.setText(null);
            }
        }

        blockListener = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDataChangeListener = null;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Keeps the current isLoan (false by default) when the key is absent.
        isLoan = savedInstanceState.getBoolean(EXTRA_IS_LOAN, isLoan);
        from = savedInstanceState.getString("__from");
    }

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.mcbd__calculator_intermediate_fragment, viewGroup, false);

        layoutSelectCar = view.findViewById(R.id.layout_calculator_intermediate_select_car);
        tvSelectCar = view.findViewById(R.id.tv_calculator_intermediate_select_car);
        editPrice = view.findViewById(R.id.edit_calculator_intermediate_price);
        layoutEditPrice = view.findViewById(R.id.layout_edit_price);
        layoutDownPayment = view.findViewById(R.id.layout_calculator_intermediate_down_payment);
        btnCalculate = view.findViewById(R.id.btn_calculator_intermediate_calculate);
        downPaymentFlowLayout = view.findViewById(R.id.down_payment_flowLayout);
        yearFlowLayout = view.findViewById(R.id.yearFlowLayout);

        // 全款/贷款
        layoutDownPayment.setVisibility(isLoan ? View.VISIBLE : View.GONE);

        // 选择车型
        layoutSelectCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick only a specific car, with no all-brand, all-serial or all-car
                // options, and shows history and favourites.
                SelectCarParam param = SelectCarParam.selectCar()
                        .canSelectAllBrand(false)
                        .canSelectAllSerial(false)
                        .canSelectAllCar(false)
                        .showHistory(true)
                        .showFavorite(true);
                SelectCarHelper.selectCar(CalculatorIntermediateFragment.this, param, REQUEST_CODE_SELECT_CAR);
            }
        });

        // 裸车价
        layoutEditPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击裸车售价", getStatisticsKeyProperties());

                // Moves the cursor to the end of the text, focuses the field and opens the
                // keyboard, so tapping anywhere in the row starts editing.
                editPrice.setSelection(editPrice.length());
                editPrice.requestFocus();

                InputMethodManager imm = (InputMethodManager) editPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editPrice, 0);
            }
        });
        editPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击裸车售价", getStatisticsKeyProperties());
                }
                // Returns false so the EditText still handles the touch itself; the listener only
                // records the statistics event.
                return false;
            }
        });
        editPrice.addTextChangedListener(new NumberFormatTextWatcher(editPrice) {
            @Override
            protected void valueChanged(long value) {
                // Receives the value parsed by the watcher; it is not forwarded while update is
                // writing the field.
                if (onDataChangeListener != null && !blockListener) {
                    onDataChangeListener.onPriceChanged(value);
                }
            }
        });

        presenter = new CalculatorPresenter();
        presenter.setView(this);
        // The configuration result arrives through onGetCalculatorConfigData, which fills the tag
        // rows.
        presenter.getCalculatorConfigData();

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either a chosen car or some price text is needed; otherwise the user is asked to
                // enter the bare-car price.
                if (car == null && StringUtils.isEmpty(editPrice.getText().toString())) {
                    ToastUtils.toast("请输入裸车价");
                    return;
                }
                CarInfoModel.Builder builder = new CarInfoModel.Builder();
                if (car != null) {
                    builder.serialId((int) car.getSerialId())
                            .serialName(car.getSerialName())
                            .carTypeId((int) car.getId())
                            .carTypeName(car.getName())
                            .year(car.getYear());
                }
                // Grouping commas are removed before parsing, so "150,000" becomes "150000"; the
                // second argument is the default, which is the car's price when a car is chosen
                // and 0 otherwise.
                builder.totalPrice(NumberUtils.parseLong(
                        editPrice.getText().toString().trim().replace(",", ""),
                        car != null ? car.getPrice() : 0L));

                CarInfoModel carInfoModel = builder.build();

                // from is compared ignoring case; a match sends the car fields and price as URL
                // query parameters to McbdUtils.bundledInstall instead of opening
                // CalculatorActivity.
                if ("naben".equalsIgnoreCase(from)) {
                    String url = "http://car.nav.example/calculator-result"
                            + "?serialId=" + carInfoModel.getSerialId()
                            + "&carId=" + carInfoModel.getCarTypeId()
                            + "&serialName=" + encodeParam(carInfoModel.getSerialName())
                            + "&carName=" + encodeParam(carInfoModel.getCarTypeName())
                            + "&carYear=" + encodeParam(carInfoModel.getYear())
                            + "&price=" + carInfoModel.getTotalPrice();
                    McbdUtils.bundledInstall(CallalinConfig.getCurrentActivity(), "mc-sm-gouchejisuan", url, null);
                } else {
                    // The launch happens only when the year list has loaded and the stored index
                    // is within it; otherwise the click does nothing. For example, index 2 with
                    // three year options launches with the third option.
                    if (CollectionUtils.isNotEmpty(yearList) && selectedYearPosition < CollectionUtils.size(yearList)) {
                        // The option's value is cast to an int and used as the payback period.
                        int paybackPeriod = (int) yearList.get(selectedYearPosition).getValue();
                        CalculatorActivity.launch(getContext(), carInfoModel,
                                null, isLoan, downPayment, paybackPeriod, null, selectedDownPaymentPosition, selectedYearPosition);
                    }
                }
            }
        });
        return view;
    }

    private static String encodeParam(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    /**
     * 初始化首付比例布局
     */
    private void initDownPaymentFlowLayout() {
        // An empty or missing list leaves the current row untouched.
        if (CollectionUtils.isEmpty(itemsOrRanges)) {
            return;
        }

        downPaymentFlowLayout.removeAllViews();
        for (int i = 0; i < CollectionUtils.size(itemsOrRanges); i++) {
            View tagLayout = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__calculator_tag, yearFlowLayout, false);
            TextView tagView = tagLayout.findViewById(R.id.tv_tag);
            tagView.setText(itemsOrRanges.get(i).getName());

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    DisplayUtils.dip2px(48),
                    DisplayUtils.dip2px(34));
            int margin = DisplayUtils.dip2px(3);
            params.setMargins(margin, margin, margin, margin);

            downPaymentFlowLayout.addView(tagLayout, params);
            // The tag holds the item's index, so the shared click code knows which item to select.
            tagView.setTag(i);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击首付比例", getStatisticsKeyProperties());

                    selectDownPayment((Integer) v.getTag());
                }
            });
        }
    }

    /**
     * Marks only the child at the given index as selected, and updates downPayment only when the
     * list has items; the index is always stored.
     */
    private void selectDownPayment(int downPaymentPosition) {
        for (int i = 0; i < downPaymentFlowLayout.getChildCount(); ++i) {
            if (downPaymentPosition == i) {
                downPaymentFlowLayout.getChildAt(i).setSelected(true);
            } else {
                downPaymentFlowLayout.getChildAt(i).setSelected(false);
            }
        }
        if (CollectionUtils.isNotEmpty(itemsOrRanges)) {
            downPayment = itemsOrRanges.get(downPaymentPosition);
        }
        selectedDownPaymentPosition = downPaymentPosition;
    }

    /**
     * Unlike the down-payment row, this row is always cleared first and then gets one tag per year
     * option.
     */
    private void initYearFlowLayout() {
        yearFlowLayout.removeAllViews();
        for (int i = 0; i < CollectionUtils.size(yearList); i++) {
            View tagLayout = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__calculator_tag, yearFlowLayout, false);
            TextView tagView = tagLayout.findViewById(R.id.tv_tag);
            // Labels get a "年" suffix, so the value 3 shows as "3年".
            tagView.setText(yearList.get(i).getName() + "年");

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    DisplayUtils.dip2px(48),
                    DisplayUtils.dip2px(34));
            int margin = DisplayUtils.dip2px(3);
            params.setMargins(margin, margin, margin, margin);

            yearFlowLayout.addView(tagLayout, params);
            tagView.setTag(i);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击还款年限", getStatisticsKeyProperties());

                    selectYear((Integer) v.getTag());
                }
            });
        }
    }

    private void selectYear(int yearPosition) {
        for (int i = 0; i < yearFlowLayout.getChildCount(); ++i) {
            if (yearPosition == i) {
                yearFlowLayout.getChildAt(i).setSelected(true);
            } else {
                yearFlowLayout.getChildAt(i).setSelected(false);
            }
        }
        selectedYearPosition = yearPosition;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == REQUEST_CODE_SELECT_CAR) {
            if (SelectCarHelper.hasResultExtra(data)) {
                SelectCarResult result = SelectCarHelper.parseResult(data);
                CarEntity car = result != null ? result.getCarEntity() : null;
                if (car != null) {
                    this.car = car;

                    // Refreshes the page with the car's own price, replacing any typed price.
                    // Because update blocks the watcher, the host does not receive this price
                    // through onPriceChanged.
                    update(car, car.getPrice());
                    // The host learns of the new car only after the field refresh, once update has
                    // reset blockListener.
                    if (onDataChangeListener != null && !blockListener) {
                        onDataChangeListener.onSelectCar(car);
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Implemented by the host activity to collect the car and price from either page.
     */
    public interface OnDataChangeListener {
        void onSelectCar(CarEntity car);

        void onPriceChanged(long price);
    }
}
