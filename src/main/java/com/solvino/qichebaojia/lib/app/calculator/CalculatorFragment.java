/*
 * Drives one page of a car-purchase cost calculator, either in loan mode or in full-payment mode,
 * and shows figures that the host activity computes. The fragment holds no calculation logic. It
 * reads car info, results and config lists through CalculatorDataProvider, and reports every user
 * edit or selection back through CalculatorListener. The host is expected to recompute and then
 * call updateCalculateResult or updateCarInfo. Both interfaces are picked up from the activity in
 * onAttach and dropped in onDetach. Every callback checks them for null, so the fragment does
 * nothing harmful while it is detached. A CalculatorRecommendPresenter loads a recommendation card
 * that is shown only in full-payment mode.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import cn.callalin.android.core.activity.UrlOpener;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ClassifyTitleModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.presenter.CalculatorRecommendPresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorRecommendView;
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.app.insurance.InputCarInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.NumberFormatTextWatcher;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * Mode, selected positions and view references all live on the instance. Views are null until
 * initViews runs findViews, which is why the public update methods check a view for null before
 * touching anything.
 */
public class CalculatorFragment extends BaseFragment implements View.OnClickListener, ICalculatorRecommendView {

    /**
     * These argument keys are read back in initVariables. The two position keys are only present
     * when newInstance was given a non-negative value.
     */
    private static final String EXTRA_IS_LOAN = "is_loan";
    private static final String EXTRA_SELECTED_DOWN_PAYMENT_POSITION = "extra_selected_down_payment_position";
    private static final String EXTRA_SELECTED_YEAR_POSITION = "extra_selected_year_position";

    /**
     * Chooses between the two layouts and formulas. It is set directly by newInstance and then
     * re-read from the arguments in initVariables, so it survives re-creation from saved
     * arguments.
     */
    boolean isLoanMode;

    View layoutCalculatorBg;
    TextView tvTotalCostLabel;
    TextView tvTotalCost;
    View layoutLoanExtra;
    TextView tvLoanMonthlyPay;
    TextView tvLoanExtraCost;
    TextView tvLoanFull;

    FlowLayout downPaymentFlowLayout, yearFlowLayout;

    View layoutCar;
    TextView tvCar;
    EditText editPrice;
    EditText editYearRate;
    View layoutEditPrice;
    View layoutEditRate;
    View layoutLoanResult;
    View layoutResultMustCost, layoutResultInsurance;
    TextView tvResultMustCostValue, tvResultInsuranceValue;
    TextView tvCopyRight;

    ViewSwitcher layoutFabSwitcher;
    View vFabInsurance, vFabLoan;

    TextView tvRecommendTitle, tvRecommendDes, tvRecommendAction;
    View layoutSeriesRecommend;

    CalculatorListener calculatorListener;
    CalculatorDataProvider dataProvider;

    private CalculatorRecommendPresenter presenter;

    /**
     * These are filled only by updateCopyRight in loan mode. rateList is indexed by the selected
     * year position, so it must line up entry for entry with yearList.
     */
    List<CalculateConfigEntity.ItemOrRange> yearList;
    List<CalculateConfigEntity.ItemOrRange> rateList;
    List<CalculateConfigEntity.ItemOrRange> downPaymentList;
    /**
     * Starts at the third year tag unless the arguments override it. The value is also used as an
     * index into rateList.
     */
    private int selectedYearPosition = 2;
    private int selectedDownPaymentPosition = 0;

    /**
     * Uses the default locale's number format, so displayed amounts get that locale's grouping
     * separators.
     */
    NumberFormat numberFormat = NumberFormat.getNumberInstance();

    /**
     * A negative position is left out of the arguments, so initVariables falls back to the field
     * defaults: down payment 0 and year 2. For example, newInstance(true, -1, 4) stores only the
     * year position, and the fragment opens with down payment 0 and year 4.
     */
    public static CalculatorFragment newInstance(boolean isLoanMode, int selectedDownPaymentPosition, int selectedYearPosition) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_IS_LOAN, isLoanMode);
        if (selectedDownPaymentPosition >= 0) {
            args.putInt(EXTRA_SELECTED_DOWN_PAYMENT_POSITION, selectedDownPaymentPosition);
        }
        if (selectedYearPosition >= 0) {
            args.putInt(EXTRA_SELECTED_YEAR_POSITION, selectedYearPosition);
        }
        CalculatorFragment fragment = new CalculatorFragment();
        fragment.setArguments(args);
        fragment.isLoanMode = isLoanMode;
        fragment.setTitle(isLoanMode ? "贷款" : "全款");
        return fragment;
    }

    /**
     * Callbacks to the host for navigation and input changes. Position arguments are indexes into
     * the config lists that the data provider supplies.
     */
    public interface CalculatorListener {

        void onSelectMustCost(boolean isLoan);

        void onSelectInsuranceCost();

        void onSelectCar();

        /**
         * @param price 元
         */
        void onPriceChanged(long price);

        /**
         * @param rate 贷款利率
         */
        void onRateChanged(float rate);

        /**
         * 首付比例值
         *
         * @param position 首付比例
         */
        void onDownPaymentChanged(int position);

        /**
         * 贷款年限
         *
         * @param position 贷款年限
         */
        void onYearChanged(int position);
    }

    /**
     * Source of everything the fragment displays. getConfigMap may return null, which makes
     * updateCopyRight skip building the tags.
     */
    public interface CalculatorDataProvider {

        CarInfoModel getCarInfoMode();

        CalculateResultModel getResultModel();

        Map<String, CalculateConfigEntity.CalculateConfigContent> getConfigMap();
    }

    /**
     * Handles the shared click listener for the result rows, the car row and the two edit rows.
     * Without a listener every click is ignored, including the focus-and-keyboard behaviour for
     * the edit rows.
     */
    @Override
    public void onClick(View v) {
        if (calculatorListener == null) {
            return;
        }

        if (v == layoutResultMustCost) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击必要花费", getStatisticsKeyProperties());
            calculatorListener.onSelectMustCost(isLoanMode);
        } else if (v == layoutResultInsurance) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击商业保险", getStatisticsKeyProperties());
            calculatorListener.onSelectInsuranceCost();
        } else if (v == layoutCar) {
            calculatorListener.onSelectCar();
        } else if (v == layoutEditPrice) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击裸车售价", getStatisticsKeyProperties());
            // The cursor is moved to the end before focusing so typing appends to the formatted
            // number, and then the soft keyboard is opened explicitly for the field.
            editPrice.setSelection(editPrice.length());
            editPrice.requestFocus();
            InputMethodManager imm = (InputMethodManager) editPrice.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.showSoftInput(editPrice, 0);
        } else if (v == layoutEditRate) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击年利率", getStatisticsKeyProperties());
            editYearRate.setSelection(editYearRate.length());
            editYearRate.requestFocus();
            InputMethodManager imm = (InputMethodManager) editYearRate.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.showSoftInput(editYearRate, 0);
        }
    }

    /**
     * Each interface is taken from the activity only if the activity implements it. Otherwise the
     * field stays null and the matching features quietly do nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof CalculatorListener) {
            calculatorListener = (CalculatorListener) getActivity();
        }
        if (getActivity() instanceof CalculatorDataProvider) {
            dataProvider = (CalculatorDataProvider) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        calculatorListener = null;
        dataProvider = null;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        isLoanMode = bundle.getBoolean(EXTRA_IS_LOAN, isLoanMode);
        selectedDownPaymentPosition = bundle.getInt(EXTRA_SELECTED_DOWN_PAYMENT_POSITION, selectedDownPaymentPosition);
        selectedYearPosition = bundle.getInt(EXTRA_SELECTED_YEAR_POSITION, selectedYearPosition);
    }

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = layoutInflater.inflate(R.layout.mcbd__calculator_fragment, container, false);
        findViews(contentView);

        layoutCar.setOnClickListener(this);

        // Loan mode keeps the tall background and the loan rows, and switches the footer to its
        // second child, the loan button.
        if (isLoanMode) {
            layoutCalculatorBg.setBackgroundResource(R.drawable.mcbd__calculator_bg_big);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("预计首付款");
            int labelMoreTextStart = spannableStringBuilder.length();
            spannableStringBuilder.append("（裸车首付 + 必要花费 + 商业保险）");
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true),
                    labelMoreTextStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalCostLabel.setText(spannableStringBuilder);
            // 页脚布局配置
            layoutFabSwitcher.setDisplayedChild(1);
            // The loan form opens only when both the serial id and the car type id are positive,
            // meaning a concrete car is selected. Otherwise the tap is ignored and no statistics
            // event is sent.
            vFabLoan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataProvider == null || !isAdded() || tvCar == null) {
                        return;
                    }
                    CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
                    if (carInfoMode == null) {
                        return;
                    }
                    if (carInfoMode.getSerialId() > 0 && carInfoMode.getCarTypeId() > 0) {
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击申请贷款", getStatisticsKeyProperties());
                        LoanClueActivity.launch(getActivity(), carInfoMode.getSerialId(), carInfoMode.getCarTypeId(), EntrancePage.Second.GCJSY.entrancePage);
                    }
                }
            });
        } else {
            // 全款
            ViewGroup.LayoutParams layoutParams = layoutCalculatorBg.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(125);
            layoutCalculatorBg.setLayoutParams(layoutParams);
            layoutCalculatorBg.setBackgroundResource(R.drawable.mcbd__calculator_bg_middle);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("预计总花费");
            int labelMoreTextStart = spannableStringBuilder.length();
            spannableStringBuilder.append("（裸车售价 + 必要花费 + 商业保险）");
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true),
                    labelMoreTextStart, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalCostLabel.setText(spannableStringBuilder);
            layoutLoanExtra.setVisibility(View.GONE);
            layoutLoanResult.setVisibility(View.GONE);

            // 页脚布局配置
            layoutFabSwitcher.setDisplayedChild(0);
            // The insurance entry needs both ids positive and both names non-blank, because all
            // four values are copied into the CarEntity handed to InputCarInfoActivity.
            vFabInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataProvider == null || !isAdded() || tvCar == null) {
                        return;
                    }
                    CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
                    if (carInfoMode == null) {
                        return;
                    }
                    if (carInfoMode.getSerialId() > 0 && carInfoMode.getCarTypeId() > 0
                            && StringUtils.isNotBlank(carInfoMode.getCarTypeName()) && StringUtils.isNotBlank(carInfoMode.getSerialName())) {
                        CarEntity carEntity = new CarEntity();
                        carEntity.setId(carInfoMode.getCarTypeId());
                        carEntity.setSerialId(carInfoMode.getSerialId());
                        carEntity.setSerialName(carInfoMode.getSerialName());
                        carEntity.setName(carInfoMode.getCarTypeName());
                        carEntity.setYear(carInfoMode.getYear());
                        InputCarInfoActivity.launch(getActivity(), carEntity);
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击低价车险", getStatisticsKeyProperties());
                    }
                }
            });
        }

        // The recommendation card starts hidden and is revealed only by onGetRecommendDataSuccess
        // in full-payment mode.
        layoutSeriesRecommend.setVisibility(View.GONE);
        layoutResultMustCost.setOnClickListener(this);
        layoutResultInsurance.setOnClickListener(this);
        layoutEditPrice.setOnClickListener(this);
        layoutEditRate.setOnClickListener(this);

        updateCopyRight();

        // Returning false lets the touch continue to the EditText, so focus and cursor placement
        // still happen. The listener only logs a statistics event on ACTION_DOWN.
        editPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击裸车售价", getStatisticsKeyProperties());
                }
                return false;
            }
        });

        editYearRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击年利率", getStatisticsKeyProperties());
                }
                return false;
            }
        });

        editPrice.addTextChangedListener(new NumberFormatTextWatcher(editPrice) {
            @Override
            protected void valueChanged(long value) {
                if (calculatorListener != null) {
                    calculatorListener.onPriceChanged(value);
                }
            }
        });
        // Rate text is a percentage and is handed on as a fraction. For example, typed "4.9" gives
        // 4.9 × 0.01 = 0.049 to onRateChanged.
        editYearRate.addTextChangedListener(new RateFormatTextWatcher(editYearRate) {
            @Override
            protected void valueChanged(String value) {
                if (calculatorListener != null) {
                    calculatorListener.onRateChanged(NumberUtils.parseFloat(value) * 0.01f);
                }
            }
        });
        updateCarInfo();

        // The presenter is created only here, and initData uses it, so it stays null until
        // initViews has run.
        this.presenter = new CalculatorRecommendPresenter(this);
        return contentView;
    }

    /**
     * Looks up every view used later. The two result rows share one item layout, so their value,
     * label and explanation views are found inside each row rather than in contentView.
     */
    private void findViews(View contentView) {
        layoutCalculatorBg = contentView.findViewById(R.id.layout_calculator_bg);
        tvTotalCostLabel = (TextView) contentView.findViewById(R.id.tv_calculator_total_cost_label);
        tvTotalCost = (TextView) contentView.findViewById(R.id.tv_calculator_total_cost);
        editYearRate = (EditText) contentView.findViewById(R.id.edit_year_rate);
        layoutEditPrice = contentView.findViewById(R.id.layout_edit_price);
        layoutEditRate = contentView.findViewById(R.id.layout_edit_rate);
        layoutLoanExtra = contentView.findViewById(R.id.layout_calculator_loan_extra);
        tvLoanFull = (TextView) contentView.findViewById(R.id.tv_calculator_loan_full);
        tvLoanMonthlyPay = (TextView) contentView.findViewById(R.id.tv_calculator_monthly_pay);
        tvLoanExtraCost = (TextView) contentView.findViewById(R.id.tv_calculator_extra_cost);

        layoutCar = contentView.findViewById(R.id.layout_calculator_car);
        tvCar = (TextView) contentView.findViewById(R.id.tv_calculator_car_name);
        editPrice = (EditText) contentView.findViewById(R.id.edit_calculator_price);

        downPaymentFlowLayout = (FlowLayout) contentView.findViewById(R.id.down_payment_flowLayout);
        yearFlowLayout = (FlowLayout) contentView.findViewById(R.id.yearFlowLayout);

        layoutLoanResult = contentView.findViewById(R.id.layout_calculator_result_loan);
        layoutResultMustCost = contentView.findViewById(R.id.layout_calculator_must_cost);
        tvResultMustCostValue = (TextView) layoutResultMustCost.findViewById(R.id.tv_calculator_result_item_value);
        TextView labelMustCost =
                (TextView) layoutResultMustCost.findViewById(R.id.tv_calculator_result_item_label);
        TextView labelMustCostExplanation =
                (TextView) layoutResultMustCost.findViewById(R.id.tv_cost_explanation);
        layoutResultInsurance = contentView.findViewById(R.id.layout_calculator_result_insurance);
        tvResultInsuranceValue = (TextView) layoutResultInsurance.findViewById(R.id.tv_calculator_result_item_value);
        TextView labelInsurance = (TextView) layoutResultInsurance.findViewById(R.id.tv_calculator_result_item_label);
        TextView labelInsuranceExplanation =
                (TextView) layoutResultInsurance.findViewById(R.id.tv_cost_explanation);

        tvCopyRight = (TextView) contentView.findViewById(R.id.tv_calculator_copyright);

        layoutFabSwitcher = (ViewSwitcher) contentView.findViewById(R.id.layout_calculator_fab_switcher);
        vFabInsurance = layoutFabSwitcher.findViewById(R.id.iv_calculator_fab_insurance);
        vFabLoan = layoutFabSwitcher.findViewById(R.id.iv_calculator_fab_loan);

        layoutSeriesRecommend = contentView.findViewById(R.id.layout_series_recommend);
        tvRecommendTitle = (TextView) contentView.findViewById(R.id.tv_recommend_title);
        tvRecommendDes = (TextView) contentView.findViewById(R.id.tv_recommend_des);
        tvRecommendAction = (TextView) contentView.findViewById(R.id.tv_recommend_action);

        // The span starts at index 4, which is just after the four label characters, so only the
        // trailing "(元)" is drawn at 12dp.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("必要花费(元)");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(12)), 4, spannableStringBuilder
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelMustCost.setText(spannableStringBuilder);
        labelMustCostExplanation.setText("购置税、交强险等");

        spannableStringBuilder = new SpannableStringBuilder("商业保险(元)");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(12)), 4, spannableStringBuilder
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelInsurance.setText(spannableStringBuilder);
        labelInsuranceExplanation.setText("车辆损失险、责任险等");
    }

    /**
     * Repaints all amounts from the provider's latest result, and does nothing before views exist
     * or while detached. The must-cost row first gets the current mode through setLoan, and the
     * must-cost figure is the loan or full-payment variant.
     */
    public void updateCalculateResult() {
        if (tvTotalCost == null || dataProvider == null) {
            return;
        }
        CalculateResultModel resultModel = dataProvider.getResultModel();
        if (resultModel == null) {
            return;
        }
        resultModel.getMustCostModel().setLoan(isLoanMode);
        ClassifyTitleModel resultValueModel =
                resultModel.getClassifyTitleModel();
        long mustCost = isLoanMode ?
                resultValueModel.getLoanMustCost()
                : resultValueModel.getMustCost();
        // Full cost is price + insurance + must cost. For example, 100000 + 5000 + 12000 = 117000.
        // In loan mode the headline shows the down-payment amount instead of this total.
        long allTotalCost = resultValueModel.getPrice()
                + resultValueModel.getInsuranceAmount()
                + mustCost;
        if (isLoanMode) {
            tvTotalCost.setText(numberFormat.format(resultModel.getLoanDownModel().getLoanDownPaymentAmount()));
        } else {
            tvTotalCost.setText(numberFormat.format(allTotalCost));
        }
        // Loan-only figures are written in both modes. In full-payment mode their containers are
        // already GONE. The int cast drops any fraction of the monthly payment, so 3456.9 would
        // show as 3,456.
        tvLoanMonthlyPay.setText(numberFormat.format((int) resultModel.getLoanDownModel().getMonthlyPayment()));
        tvLoanExtraCost.setText(numberFormat.format(resultModel.getLoanDownModel().getCostMoreAmount()));
        // The full loan cost adds the extra loan cost on top of the full-payment total. For
        // example, 117000 + 8000 shows as 125,000.
        tvLoanFull.setText(numberFormat.format(allTotalCost + resultModel.getLoanDownModel().getCostMoreAmount()));

        tvResultMustCostValue.setText(numberFormat.format(mustCost));
        tvResultInsuranceValue.setText(numberFormat.format(resultValueModel.getInsuranceAmount()));
    }

    /**
     * Refreshes the car label, footer visibility and price field from the provider. It returns
     * early while detached or before views exist.
     */
    public void updateCarInfo() {
        if (dataProvider == null || !isAdded() || tvCar == null) {
            return;
        }
        CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
        // A positive car type id means a car is chosen. The label is built as serial name, then
        // year plus "款", then type name. A year of "0" or an empty year is skipped, so serial "A",
        // year "0" and type "B" give "A B".
        if (carInfoMode.getCarTypeId() > 0) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(carInfoMode.getSerialName())) {
                sb.append(carInfoMode.getSerialName());
                if (!TextUtils.isEmpty(carInfoMode.getYear()) && !"0".equals(carInfoMode.getYear())) {
                    sb.append(" ")
                            .append(carInfoMode.getYear())
                            .append("款");
                }
            }
            sb.append(" ").append(carInfoMode.getCarTypeName());
            tvCar.setText(sb.toString());
            // The footer buttons appear only for a chosen car and only when the remote config
            // switch allows them.
            if (RemoteConfigValueProvider.getInstance().showCalculatorLoan()) {
                layoutFabSwitcher.setVisibility(View.VISIBLE);
            } else {
                layoutFabSwitcher.setVisibility(View.GONE);
            }
        } else {
            tvCar.setText("请选择车型");
            layoutFabSwitcher.setVisibility(View.GONE);
        }
        // The price field always shows the provider's total price, including when no car is
        // chosen.
        editPrice.setText(numberFormat.format(carInfoMode.getTotalPrice()));
        // Placing the cursor is posted to run after the current message, so it applies to the text
        // as it stands once this setText and its watcher have finished.
        editPrice.post(new Runnable() {
            @Override
            public void run() {
                editPrice.setSelection(editPrice.length());
            }
        });
    }

    /**
     * Despite its name, this builds the loan option tags: it reads three lists from the config
     * map, rebuilds both tag rows and reapplies the stored positions. It only runs in loan mode,
     * and only once views exist and the provider has a config map.
     */
    public void updateCopyRight() {
        // 全款情况下不处理
        if (tvCopyRight == null || !isLoanMode) {
            return;
        }
        tvCopyRight.setGravity(Gravity.START | Gravity.TOP);
        if (dataProvider != null && dataProvider.getConfigMap() != null) {
            rateList = dataProvider.getConfigMap().get("dknll").getItemsOrRanges();
            yearList = dataProvider.getConfigMap().get("hknx").getItemsOrRanges();
            downPaymentList = dataProvider.getConfigMap().get("sfbl").getItemsOrRanges();
            initDownPaymentFlowLayout();
            selectDownPayment(selectedDownPaymentPosition);
            initYearFlowLayout();
            selectYear(selectedYearPosition);

            // The initial rate text comes from rateList at the selected year position, converted
            // from a fraction to a percentage, and only if that index exists.
            if (CollectionUtils.isNotEmpty(rateList) && CollectionUtils.size(rateList) > selectedYearPosition) {
                float rate = rateList.get(selectedYearPosition).getValue();
                editYearRate.setText(String.valueOf(rate * 100));
            }
        }
    }

    /**
     * Clears and re-inflates one tag per down-payment entry, so repeated calls never duplicate
     * tags. Each tag is 48×34dp with a 3dp margin on every side.
     */
    private void initDownPaymentFlowLayout() {
        downPaymentFlowLayout.removeAllViews();
        for (int i = 0; i < CollectionUtils.size(downPaymentList); i++) {
            View tagView = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__calculator_tag, yearFlowLayout,
                    false);
            TextView tvTag = (TextView) tagView.findViewById(R.id.tv_tag);
            tvTag.setText(downPaymentList.get(i).getName());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DisplayUtils.dip2px(48),
                    DisplayUtils.dip2px(34));
            int rightMargin = DisplayUtils.dip2px(3);

            layoutParams.setMargins(rightMargin, rightMargin, rightMargin, rightMargin);

            downPaymentFlowLayout.addView(tagView, layoutParams);
            // Each tag's list index is stored as its view tag and read back in the click handler,
            // so the loop variable is not captured.
            tvTag.setTag(i);
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击首付比例", getStatisticsKeyProperties());
                    int position = (int) v.getTag();
                    selectDownPayment(position);
                }
            });
        }
    }

    /**
     * Marks only the child at the given position as selected. A position outside the tag count
     * leaves nothing selected but is still stored and reported to the listener.
     */
    private void selectDownPayment(int position) {
        for (int i = 0; i < downPaymentFlowLayout.getChildCount(); i++) {
            if (position == i) {
                downPaymentFlowLayout.getChildAt(i).setSelected(true);
            } else {
                downPaymentFlowLayout.getChildAt(i).setSelected(false);
            }
        }
        this.selectedDownPaymentPosition = position;
        if (calculatorListener != null) {
            calculatorListener.onDownPaymentChanged(position);
        }
    }

    /**
     * Builds the year tags the same way as the down-payment tags, with "年" appended to each entry
     * name.
     */
    private void initYearFlowLayout() {
        yearFlowLayout.removeAllViews();
        for (int i = 0; i < CollectionUtils.size(yearList); i++) {
            View tagView = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__calculator_tag, yearFlowLayout,
                    false);
            TextView tvTag = (TextView) tagView.findViewById(R.id.tv_tag);
            tvTag.setText(yearList.get(i).getName() + "年");
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DisplayUtils.dip2px(48),
                    DisplayUtils.dip2px(34));
            int rightMargin = DisplayUtils.dip2px(3);

            layoutParams.setMargins(rightMargin, rightMargin, rightMargin, rightMargin);

            yearFlowLayout.addView(tagView, layoutParams);
            tvTag.setTag(i);
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击还款年限", getStatisticsKeyProperties());
                    int position = (int) v.getTag();
                    selectYear(position);
                }
            });
        }
    }

    /**
     * Does nothing when rateList is empty. Otherwise it highlights the tag, stores the position
     * and fills the rate field from the same index in rateList. It notifies the listener of the
     * year change, and the rate text reaches onRateChanged through the watcher once that is
     * attached.
     */
    private void selectYear(int position) {
        if (CollectionUtils.isEmpty(rateList) || CollectionUtils.size(rateList) <= position) {
            return;
        }
        for (int i = 0; i < yearFlowLayout.getChildCount(); i++) {
            if (position == i) {
                yearFlowLayout.getChildAt(i).setSelected(true);
            } else {
                yearFlowLayout.getChildAt(i).setSelected(false);
            }
        }
        this.selectedYearPosition = position;
        String name = rateList.get(selectedYearPosition).getName();
        if (StringUtils.isNotBlank(name)) {
            // Drops the last character of the rate entry name. For a name such as "4.9%", this
            // leaves "4.9" in the field.
            String s = name.substring(0, name.length() - 1);
            editYearRate.setText(s);
            editYearRate.setSelection(editYearRate.length());
        }
        if (calculatorListener != null) {
            calculatorListener.onYearChanged(position);
        }
    }

    @Override
    protected void initData() {
        long carTypeId = 0;
        if (dataProvider != null) {
            carTypeId = dataProvider.getCarInfoMode().getCarTypeId();
        }
        String areaCode = AreaContext.getInstance().getCurrAreaCode();
        presenter.getRecommendData(carTypeId, areaCode);
    }

    @Override
    public String getStatName() {
        return isLoanMode ? "贷款" : "全款";
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        if (getActivity() instanceof UserBehaviorStatProviderA) {
            return ((UserBehaviorStatProviderA) getActivity()).getStatisticsKeyProperties();
        }
        return super.getStatisticsKeyProperties();
    }

    @Override
    public void onGetRecommendDataSuccess(final SerialRecommendEntity serialRecommendEntity) {
        if (!isLoanMode) {
            layoutSeriesRecommend.setVisibility(View.VISIBLE);
            tvRecommendTitle.setText(Html.fromHtml(serialRecommendEntity.getTitle()));
            tvRecommendAction.setText(serialRecommendEntity.getActionTitle());
            tvRecommendDes.setText(serialRecommendEntity.getDescription());
            layoutSeriesRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event is logged only when the host is CalculatorActivity. The URL
                    // opens either way.
                    if (getActivity() instanceof CalculatorActivity) {
                        UserBehaviorStatisticsUtils.onEvent((CalculatorActivity) getActivity(), "点击配置位1");
                    }
                    UrlOpener.open(serialRecommendEntity.getActionUrl());
                }
            });
        }
    }

    @Override
    public void onGetRecommendDataError() {
    }
}
