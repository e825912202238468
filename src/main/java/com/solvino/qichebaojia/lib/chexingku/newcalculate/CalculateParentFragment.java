/*
 * Base fragment for a car purchase cost calculator; each subclass supplies the calculation type,
 * an optional middle view and a hook for showing the loan down payment result. Setup runs in this
 * order: initExtras reads the car and loan arguments, initViews finds the section containers,
 * initPresenters builds one presenter per section, and onInitData builds the car model and asks
 * CalculateService for configuration data. The load callback then calls bindData, which builds the
 * key-to-config map, fills in missing displacement and seat parameters, seeds the user's
 * selections and runs the first calculation. After that, each subscribed event changes the shared
 * selection or car model and calls calculateAndBind, which runs the algorithm and pushes the
 * result to every presenter. A reset menu item restores the starting car price.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm.CalculateUtils;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm.McbdCalculateAlgorithm;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm.McbdCalculateAlgorithmDefaultImpl;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.CalculateEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.CarChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.CarPriceChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.ConfigChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.ConfigCheckedEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.LoanPeriodEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.LoanServiceChargeChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.event.SpFeiChangeEvent;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CalculateIntegrationEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ClassifyTitleModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.LoanDownPaymentModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter.CarNameAndPricePresenter;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter.ClassifyTitleLlPresenter;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter.InsurancePresenter;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter.MustCostPresenter;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter.TotalCostPresenter;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.service.CalculateService;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CarNameAndPriceView;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.TotalCostCompoundView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CalculateParentFragment extends McbdBaseFragment {
    //车辆实体
    protected CarInfoModel carInfoModel;
    //计算算法
    protected McbdCalculateAlgorithm calculateAlgorithm;
    //计算相关数据实体
    protected CalculateIntegrationEntity calculateIntegrationEntity;
    //计算选中数据
    protected ConfigSelectResultModel configSelectResultModel;
    //数据服务层
    protected CalculateService calculateService;

    //传递进来的数据
    protected int serialId;                         //车系id
    protected int cartypeId;                        //车型id
    protected String carTypeName;                   //车型名称
    protected String serialName;                    //车系名称
    /**
     * The current bare car price used in calculations; CarPriceChangeEvent changes it, while
     * originalPrice keeps the value that reset restores.
     */
    protected long totalPrice;                      //汽车裸车价
    protected int loanYear;                           //贷款年限
    protected float downPayment;                     //首付比例
    /**
     * Filled by bindData from the loaded configuration and keyed by config names such as "pl",
     * "zws" and "dknll"; it is null until bindData runs, and the event branches that read it
     * assume it is set.
     */
    private Map<String, CalculateConfigEntity.CalculateConfigContent> configMap;//以key value的形式存储数据
    //需要复用的数据
    protected long originalPrice; //原始的价格，用于恢复

    //展示需要的view
    //总共花费
    protected TotalCostCompoundView totalCostCompoundView;
    //车名和价格
    protected CarNameAndPriceView carNameAndPriceView;
    //必要花费
    protected LinearLayout mustCostLl;
    //分类标题列表
    protected LinearLayout classifyTitleLl;
    //保险
    protected LinearLayout insuranceCostLl;

    //中间的一块区域（贷款详情使用, 全款没有）
    protected FrameLayout middleFl;
    
    //数据层
    protected CarNameAndPricePresenter carNameAndPricePresenter;
    /**
     * All presenters are rebuilt by initPresenters when the car changes, each bound again to the
     * same container views.
     */
    protected InsurancePresenter insurancePresenter;
    protected MustCostPresenter mustCostPresenter;
    protected TotalCostPresenter totalCostPresenter;
    protected ClassifyTitleLlPresenter classifyTitleLlPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the reset item is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_calculate_parent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        // With no bundle every field keeps its default of 0 or null; loanYear and downPayment at 0
        // mean bindData keeps the configured defaults.
        if (bundle != null) {
            serialId = bundle.getInt("serialId");
            cartypeId = bundle.getInt("carTypeId");
            serialName = bundle.getString("serialName");
            carTypeName = bundle.getString("carTypeName");
            totalPrice = bundle.getLong("totalPrice");
            loanYear = bundle.getInt("loanYear");
            // Stored in the bundle as a double and narrowed to float; it is a fraction, so 0.3
            // later becomes the label "30%".
            downPayment = (float) bundle.getDouble("downPayment");
            // Snapshot of the starting price, compared against totalPrice in reset.
            originalPrice = totalPrice;
        }
    }

    @Override
    public void initViews() {
        totalCostCompoundView = (TotalCostCompoundView) findCastedViewById(R.id.totalCost);
        carNameAndPriceView = (CarNameAndPriceView) findCastedViewById(R.id.carNameAndPriceView);
        mustCostLl = (LinearLayout) findCastedViewById(R.id.mustCostLl);
        classifyTitleLl = (LinearLayout) findCastedViewById(R.id.classifyTitleLl);
        insuranceCostLl = (LinearLayout) findCastedViewById(R.id.insuranceCostLl);
        middleFl = (FrameLayout) findCastedViewById(R.id.middleFl);
        // Compares enum ordinals; only the loan type makes the middle area visible, and the other
        // types leave it at its layout visibility.
        if (getCalcType().ordinal() == CalcType.DAI_KUAN.ordinal()) { //贷款要设置visible, 全款隐藏
            middleFl.setVisibility(View.VISIBLE);
        }
        // getMiddleView is called once for the null test and again for addView, so a subclass
        // should return the same view on both calls.
        if (getMiddleView() != null) {
            middleFl.addView(getMiddleView());
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initPresenters() {
        // Each presenter is told the calculation type, and the total cost presenter also gets the
        // car type id.
        carNameAndPricePresenter = new CarNameAndPricePresenter(carNameAndPriceView, getCalcType());
        insurancePresenter = new InsurancePresenter(insuranceCostLl, getCalcType());
        mustCostPresenter = new MustCostPresenter(mustCostLl, getCalcType());
        classifyTitleLlPresenter = new ClassifyTitleLlPresenter(classifyTitleLl, getCalcType());
        totalCostPresenter = new TotalCostPresenter(totalCostCompoundView, getCalcType(), cartypeId);
    }

    @Override
    public void onInitData() {
        // The totalPrice given here is the price the algorithm calculates from until a price or
        // car change event replaces it.
        carInfoModel = new CarInfoModel.Builder().serialId(serialId).carTypeId(cartypeId).carTypeName(carTypeName).serialName(serialName).totalPrice(totalPrice).build();
        calculateService = new CalculateService();
        // The callback reaches this fragment through get(); on success it calls bindData, and on
        // failure it retries from local data.
        calculateService.loadCalculateIntegrationData(cartypeId, new CalculateLoadDataCallback(this));
    }

    //数据的绑定
    public void bindData(CalculateIntegrationEntity calculateIntegrationEntity) {
        // A null entity skips all setup, so the selections and the views keep their previous
        // state.
        if (calculateIntegrationEntity != null) {
            //算法存储的数据
            configMap = CalculateUtils.putConfigIntoMaps(calculateIntegrationEntity.getCalculateConfigEntity());
            //计算依赖的相关数据(比如车辆的排放量和席位数) 比如设置了税费减免的情况
            if (calculateIntegrationEntity.getCalculatorRelateParamEntity() == null) {
                //从配置中获取排量和座位数
                CalculateConfigEntity.CalculateConfigContent plConfig = configMap.get("pl");
                // With no related-parameter entity from the service, displacement and seat count
                // are taken from the "pl" and "zws" config entries, and both entries must be
                // present.
                CalculateConfigEntity.CalculateConfigContent zwsConfig = configMap.get("zws");
                CalculatorRelateParamEntity calculatorRelateParamEntity = new CalculatorRelateParamEntity();
                calculatorRelateParamEntity.setDisplacement(String.valueOf(plConfig.getValue()));
                calculatorRelateParamEntity.setHasTaxCuts(true);
                // The seat value is truncated to an int before it becomes a string, so a config
                // value of 5.0 gives "5".
                calculatorRelateParamEntity.setSeat(String.valueOf((int) zwsConfig.getValue()));
                // A new entity is built that keeps the loaded config entity but carries the
                // parameters derived above.
                this.calculateIntegrationEntity = new CalculateIntegrationEntity.Builder()
                        .calculateConfigEntity(calculateIntegrationEntity.getCalculateConfigEntity())
                        .calculatorRelateParamEntity(calculatorRelateParamEntity)
                        .build();
            } else {
                this.calculateIntegrationEntity = calculateIntegrationEntity;
            }
            //算法层
            calculateAlgorithm = new McbdCalculateAlgorithmDefaultImpl();

            //利用算法的数据初始化用户选中 数据
            configSelectResultModel = CalculateUtils.initSelectConfigs(carInfoModel, configMap, this.calculateIntegrationEntity.getCalculatorRelateParamEntity());
            //设置贷款年限(如果大于0，则替换默认配置)
            if (loanYear > 0) {
                configSelectResultModel.setLoanPeriodYear(loanYear);
            }
            // A positive ratio from the arguments replaces the configured down payment; for 0.3,
            // the value is 0.3 and the name is (int)(0.3*100) + "%", which is "30%".
            if (downPayment > 0) {
                CalculateConfigEntity.ItemOrRange loanDownPaymentValue = new CalculateConfigEntity.ItemOrRange();
                loanDownPaymentValue.setValue(downPayment);
                loanDownPaymentValue.setName((int) (downPayment * 100) + "%");
                configSelectResultModel.setLoanPaymentValue(loanDownPaymentValue);
            }
            //绑定数据(先算一下)
            calculateAndBind();
        }
    }

    //算一下并且绑定数据
    private void calculateAndBind() {
        try {
            // The algorithm gets clone() of each model and a new HashMap built from configMap, not
            // the fields themselves; any exception, including one from state that is not loaded
            // yet, is only logged, so the views keep their last result.
            CalculateResultModel calculateResultModel = calculateAlgorithm.calculate(configSelectResultModel.clone(),
                    carInfoModel.clone(),
                    calculateIntegrationEntity.getCalculatorRelateParamEntity().clone(),
                    new HashMap<>(configMap));
            //绑定view展示数据
            bind(calculateResultModel);
        } catch (Exception e) {
            Logger.d("CalculateParentFragment", e.getMessage());
        }
    }

    /**
     * The name and price come from carInfoModel rather than from the result; the same
     * ClassifyTitleModel feeds both the classify list and the total cost, and the subclass hook
     * runs last with the loan down payment model.
     */
    private void bind(CalculateResultModel calculateResultModel) {
        carNameAndPricePresenter.bind(carInfoModel);
        insurancePresenter.bind(calculateResultModel.getInsuranceModel());
        mustCostPresenter.bind(calculateResultModel.getMustCostModel());
        ClassifyTitleModel classifyTitleModel = calculateResultModel.getClassifyTitleModel();
        classifyTitleLlPresenter.bind(classifyTitleModel);
        totalCostPresenter.bind(classifyTitleModel);
        bindViewAndData(calculateResultModel.getLoanDownModel());
    }


    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventHolder) {
        // Only these event types reach handleEvent; the branches below handle each one.
        super.onPrepareEvents(eventHolder);
        eventHolder.add(CarChangeEvent.class);
        eventHolder.add(CarPriceChangeEvent.class);
        eventHolder.add(LoanPeriodEvent.class);
        eventHolder.add(ConfigChangeEvent.class);
        eventHolder.add(ConfigCheckedEvent.class);
        eventHolder.add(SpFeiChangeEvent.class);
        eventHolder.add(LoanServiceChargeChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E genericEvent) {
        super.handleEvent(genericEvent);
        if (genericEvent == null) {
            return;
        }
        // Events that carry a calculation type are dropped unless the type matches this fragment's
        // type; events that are not CalculateEvent pass this filter.
        if (genericEvent instanceof CalculateEvent) {
            CalculateEvent calculateEvent = (CalculateEvent) genericEvent;
            if (calculateEvent.getCalcType() == null || calculateEvent.getCalcType() != getCalcType()) {
                return;
            }
        }
        //车型改变
        if (genericEvent instanceof CarChangeEvent) {
            CarInfoModel tmpCarInfoModel = ((CarChangeEvent) genericEvent).getCarInfoModel();
            if (tmpCarInfoModel != null) {
                // The new car replaces the model, and originalPrice follows the new car's price,
                // so reset afterwards restores that price and not the first car's price.
                this.carInfoModel = tmpCarInfoModel;
                //重新设置计算车辆的基础信息
                serialName = this.carInfoModel.getSerialName();
                serialId = this.carInfoModel.getSerialId();
                cartypeId = this.carInfoModel.getCarTypeId();
                carTypeName = this.carInfoModel.getCarTypeName();
                totalPrice = this.carInfoModel.getTotalPrice();
                originalPrice = totalPrice;
                //重新初始化 数据层
                initPresenters();
                //重新加载数据
                calculateService.loadCalculateIntegrationData(cartypeId, new CalculateLoadDataCallback(this));
            }

        } else if (genericEvent instanceof CarPriceChangeEvent) {//车价格改变
            // originalPrice is left unchanged here so that reset can undo the price edit.
            totalPrice = ((CarPriceChangeEvent) genericEvent).getPrice();
            carInfoModel.setTotalPrice(totalPrice);
            calculateAndBind();
        } else if (genericEvent instanceof LoanPeriodEvent) { //贷款年限改变
            int loanPeriodYear = ((LoanPeriodEvent) genericEvent).getYearCount();
            // Years below 1 are ignored; a year count maps to the "dknll" list at index year minus
            // one, so 3 years takes the entry at index 2, and the list must have at least that
            // many entries.
            if (loanPeriodYear >= 1) {
                configSelectResultModel.setLoanPeriodYear(loanPeriodYear);
                List<CalculateConfigEntity.ItemOrRange> loanInterestRateValues = configMap.get("dknll").getItemsOrRanges();
                configSelectResultModel.setLoanInterestRateValue(loanInterestRateValues.get(loanPeriodYear - 1));//找到利息
                calculateAndBind();
            }
        } else if (genericEvent instanceof ConfigChangeEvent) { //保险配置改变
            ConfigChangeEvent configChangeEvent = (ConfigChangeEvent) genericEvent;
            String key = configChangeEvent.getKey();
            CalculateConfigEntity.ItemOrRange itemOrRange = configChangeEvent.getItemOrRange();
            // An empty key or a missing item ignores the event and skips the recalculation.
            if (!TextUtils.isEmpty(key) && itemOrRange != null) {
                // A key not matched below changes no selection but still triggers a recalculation
                // at the end.
                if (key.equals("ccsys")) {
                    configSelectResultModel.setUseValue(itemOrRange);
                } else if (key.equals("jqx") || key.equals("clssxjcbf") || key.equals("qcdqx_jcbf")) { // 单独处理这几项联动的事件
                    int selectedIndex = configChangeEvent.getSelectItemIndex();
                    List<CalculateConfigEntity.ItemOrRange> accidentLiabilityValues = configMap.get("jqx").getItemsOrRanges();
                    List<CalculateConfigEntity.ItemOrRange> lossValues = configMap.get("clssxjcbf").getItemsOrRanges();
                    //查出两个其他值(盗抢率和盗抢费)
                    List<CalculateConfigEntity.ItemOrRange> theftRateValues = configMap.get("qcqdx_fl").getItemsOrRanges();
                    List<CalculateConfigEntity.ItemOrRange> theftValues = configMap.get("qcdqx_jcbf").getItemsOrRanges();
                    //因为这两个key不一样，所以要使用if-else来判断，6座及以下和6座以上各有一套玻璃和第三者责任险
                    List<CalculateConfigEntity.ItemOrRange> glassBrokenValues;
                    List<CalculateConfigEntity.ItemOrRange> thirdPartyLiabilityValues;
                    // Index 0 picks the "_6zyx" lists and any other index picks the "_6zys" lists.
                    if (selectedIndex == 0) {
                        glassBrokenValues = configMap.get("blddpsxl_6zyx").getItemsOrRanges(); //6及以下玻璃
                        thirdPartyLiabilityValues = configMap.get("dszzrx_6zyx").getItemsOrRanges(); //6及以下第三者责任险
                    } else {
                        glassBrokenValues = configMap.get("blddpsxl_6zys").getItemsOrRanges(); //6以上玻璃
                        thirdPartyLiabilityValues = configMap.get("dszzrx_6zys").getItemsOrRanges(); //6以上第三者责任险
                    }
                    //因为一直在动态改变这里的数据，所以要保留之前已选的值
                    int currentGlassBrokenSelectedIndex = configSelectResultModel.getGlassBrokenValue().getIndex();
                    int currentThirdPartyLiabilitySelectedIndex = configSelectResultModel.getThirdPartyLiabilityValue().getIndex();

                    //设置选中值，第三者责任险和玻璃破碎还要替换可选集合
                    configSelectResultModel.setAccidentLiabilityValue(accidentLiabilityValues.get(selectedIndex));
                    configSelectResultModel.setLossValue(lossValues.get(selectedIndex));
                    configSelectResultModel.setTheftValue(theftValues.get(selectedIndex));
                    configSelectResultModel.setTheftRateValue(theftRateValues.get(selectedIndex));
                    // The option lists are replaced before the selected values, so later "dszzrx"
                    // and "blddpsx" choices come from the set that matches the seat class.
                    configSelectResultModel.setThirdPartyLiabilityValues(thirdPartyLiabilityValues);
                    configSelectResultModel.setGlassBrokenValues(glassBrokenValues);
                    configSelectResultModel.setThirdPartyLiabilityValue(thirdPartyLiabilityValues.get(currentThirdPartyLiabilitySelectedIndex));
                    configSelectResultModel.setGlassBrokenValue(glassBrokenValues.get(currentGlassBrokenSelectedIndex));
                } else if (key.equals("dszzrx")) {
                    configSelectResultModel.setThirdPartyLiabilityValue(itemOrRange);
                } else if (key.equals("blddpsx")) {
                    configSelectResultModel.setGlassBrokenValue(itemOrRange);
                } else if (key.equals("csryzrx")) {
                    configSelectResultModel.setPersonLiabilityValue(itemOrRange);
                } else if (key.equals("cshhx")) {
                    configSelectResultModel.setBodyHurtValue(itemOrRange);
                } else if (key.equals("sfbl")) {
                    // A down payment chosen in the UI replaces any ratio that came from the
                    // arguments.
                    configSelectResultModel.setLoanPaymentValue(itemOrRange);
                }
                calculateAndBind();
            }
        } else if (genericEvent instanceof ConfigCheckedEvent) {
            ConfigCheckedEvent configCheckedEvent = (ConfigCheckedEvent) genericEvent;
            // The whole checked map is replaced by the map the event carries.
            configSelectResultModel.setCheckedMap(configCheckedEvent.getCheckedMap());
            calculateAndBind();
        } else if (genericEvent instanceof SpFeiChangeEvent) {//牌照费用改变
            SpFeiChangeEvent spFeiChangeEvent = (SpFeiChangeEvent) genericEvent;
            configSelectResultModel.setRegistrationValue(spFeiChangeEvent.getSpFei());
            calculateAndBind();
        } else if (genericEvent instanceof LoanServiceChargeChangeEvent) {
            LoanServiceChargeChangeEvent loanServiceChargeChangeEvent = (LoanServiceChargeChangeEvent) genericEvent;
            configSelectResultModel.setLoanServiceChargeFee(loanServiceChargeChangeEvent.getLoanServiceChargeFee());
            calculateAndBind();
        }
    }

    /**
     * Called at the end of each bind with the algorithm's loan down payment model.
     */
    protected abstract void bindViewAndData(LoanDownPaymentModel loanDownModel);

    /**
     * May return null, in which case nothing is added to the middle area.
     */
    protected abstract View getMiddleView();

    /**
     * Drives the middle-area visibility, the presenters' mode and the event filter in handleEvent.
     */
    protected abstract CalcType getCalcType();


    /**
     * Static nested callback that holds the fragment only through FragmentRefCallBack and reaches
     * it with get(), which declares WeakRefLostException.
     */
    private static class CalculateLoadDataCallback extends FragmentRefCallBack<CalculateParentFragment, CalculateIntegrationEntity> {

        public CalculateLoadDataCallback(CalculateParentFragment calculateParentFragment) {
            super(calculateParentFragment);
        }

        @Override
        public void onSuccess(CalculateIntegrationEntity calculateIntegrationEntity) throws WeakRefLostException {
            // Binds the service result, whether it was fetched remotely or loaded locally.
            super.onSuccess(calculateIntegrationEntity);
            get().bindData(calculateIntegrationEntity);
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            // Falls back to locally stored data and passes this same callback, so a local result
            // also ends in onSuccess and bindData.
            super.onFailure(exception);
            get().calculateService.loadCalculateIntegrationFromLocal(this);
        }
    }

    //恢复原始价格
    protected void reset() {
        // Does nothing when the price is unchanged; otherwise it rebuilds the car model from the
        // stored fields with the original price, and it leaves the insurance and loan selections
        // as they are.
        if (totalPrice != originalPrice) {
            carInfoModel = new CarInfoModel.Builder().carTypeId(cartypeId)
                    .carTypeName(carTypeName).serialName(serialName)
                    .serialId(serialId).totalPrice(originalPrice)
                    .build();
            totalPrice = originalPrice;
            calculateAndBind();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bj__menu_calculator, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean stat;
        // The reset item is consumed here, and every other item goes to the superclass.
        if (item.getItemId() == R.id.reset) {
            reset();
            stat = true;
        } else {
            stat = super.onOptionsItemSelected(item);
        }
        return stat;
    }

}
