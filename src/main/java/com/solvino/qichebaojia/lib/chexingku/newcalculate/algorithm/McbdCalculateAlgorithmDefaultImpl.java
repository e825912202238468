/*
 * Computes a car purchase cost breakdown from the car price, the user's selections in
 * ConfigSelectResultModel and a rule map keyed by short codes. calculate runs three steps in a
 * fixed order: mandatory costs (purchase tax, registration, use tax, compulsory insurance,
 * installment fee), then optional insurance premiums, then loan figures. Each step fills its own
 * builder and also writes summary totals into the shared ClassifyTitleModel builder. The loan step
 * reads the loan mandatory cost back out of the mandatory-cost builder, so the mandatory step must
 * run before it. An empty rule map ends the calculation with a checked Exception, and a rule key
 * absent from the map fails with a NullPointerException when its value is read.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ClassifyTitleModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.InsuranceModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.LoanDownPaymentModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.MustCostModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class McbdCalculateAlgorithmDefaultImpl implements McbdCalculateAlgorithm {
    public static final String TAG = "CalculateImpl";
    /** 一年12个月 */
    public static final int MONTHS_A_YEAR = 12;

    /**
     * Creates fresh builders on every call and keeps nothing in fields between calculations. The
     * three private steps write into these builders, and the four sub-models are built only at the
     * end. If any step throws, the exception propagates and no result is returned.
     */
    @Override
    public CalculateResultModel calculate(ConfigSelectResultModel model, CarInfoModel carInfoModel,
                                          CalculatorRelateParamEntity calculatorRelateParamEntity,
                                          Map<String, CalculateConfigEntity.CalculateConfigContent> ruleMap) throws Exception {

        CalculateResultModel.Builder calculateResultModelBuilder = new CalculateResultModel.Builder();
        InsuranceModel.Builder insuranceModelBuilder = new InsuranceModel.Builder();
        MustCostModel.Builder mustCostModelBuilder = new MustCostModel.Builder();
        LoanDownPaymentModel.Builder loanDownPaymentModelBuilder = new LoanDownPaymentModel.Builder();
        ClassifyTitleModel.Builder classifyTitleModelBuilder = new ClassifyTitleModel.Builder();

        // 车价
        long carPrice = carInfoModel.getTotalPrice();
        classifyTitleModelBuilder.price(carPrice);

        // 购车必要花费计算(购置税、车船使用税、交强险,全款购车总费用)
        calculateMustCost(model, calculatorRelateParamEntity, ruleMap, carPrice, mustCostModelBuilder, classifyTitleModelBuilder);

        // 保险花费(每一项的花费金额 + 保险总费用)
        calculateInsuranceCost(model, ruleMap, carPrice, insuranceModelBuilder, classifyTitleModelBuilder);

        // 贷款花费计算(首付花费、贷款金额、月供、花费总金额,比车价高出)
        calculateLoanCost(model, ruleMap, carPrice, loanDownPaymentModelBuilder, classifyTitleModelBuilder, mustCostModelBuilder);

        CalculateResultModel calculateResultModel = calculateResultModelBuilder.classifyTitleModel(classifyTitleModelBuilder.build())
                .insuranceModel(insuranceModelBuilder.build())
                .loanDownModel(loanDownPaymentModelBuilder.build())
                .mustCostModel(mustCostModelBuilder.build()).build();

        return calculateResultModel;
    }

    /**
     * 四舍五入(精度有一定的要求)
     *
     * @param fValue 要取整的值
     * @return 四舍五入后的整数
     */
    private int round(float fValue) {
        // The value goes through BigDecimal and back to float before Math.round, which rounds to
        // the nearest int with halves going up: 1500.5f gives 1501, and -2.5f gives -2.
        BigDecimal bigDecimal = BigDecimal.valueOf(fValue);
        return Math.round(bigDecimal.floatValue());
    }

    /**
     * 计算购车必要花费(购置税、车船使用税、交强险)
     *
     * @param model                配置选中的结果
     * @param calculatorRelateParam 计算相关的参数
     * @param ruleMap              计算配置规则表
     * @param carPrice             车价
     * @param mustCostModelBuilder 购车必要花费模型的构建者
     * @param classifyBuilder      分类标题模型的构建者
     */
    private void calculateMustCost(ConfigSelectResultModel model,
                                   CalculatorRelateParamEntity calculatorRelateParam,
                                   Map<String, CalculateConfigEntity.CalculateConfigContent> ruleMap,
                                   long carPrice, MustCostModel.Builder mustCostModelBuilder,
                                   ClassifyTitleModel.Builder classifyBuilder) throws Exception {

        // calculate calls this step first, so an empty rule map stops the whole calculation here,
        // before any rule is looked up.
        if (CollectionUtils.isEmptyMap(ruleMap)) {
            throw new Exception("没有计算规则,无法计算!");
        }

        // 购置税(精度需要注意)
        float purchaseTaxRate = CalculateUtils.getPurchaseTaxRate(ruleMap.get("gzsl"));
        // The rate is stored as read, before any halving, so the model keeps the full rate even
        // when hasTaxCut is true.
        mustCostModelBuilder.purchaseTaxRate(purchaseTaxRate);
        // 减半的费用放到最后才计算准确,否则精度会出现问题
        int purchaseTaxFee = round(purchaseTaxRate * (carPrice / 1.17f)
                * (calculatorRelateParam.isHasTaxCuts() ? 0.5f : 1.0f));
        mustCostModelBuilder.purchaseTax(purchaseTaxFee);
        mustCostModelBuilder.hasTaxCut(calculatorRelateParam.isHasTaxCuts());
        // 登记费用
        int registrationFees = model.getRegistrationValue() >= 0 ? model.getRegistrationValue()
                : (int) ruleMap.get("spf").getValue();
        // Fallback chain: a non-negative selection wins; otherwise the spf rule value, truncated
        // to int, is used; if that is also negative, the fee becomes 500. Example: selection -1
        // with rule 300 gives 300, and selection -1 with rule -1 gives 500. A selection of 0 is
        // kept as 0.
        if (registrationFees < 0) {
            registrationFees = 500;
        }
        mustCostModelBuilder.registrationFees(registrationFees);
        // 车船使用税
        CalculateConfigEntity.ItemOrRange useItemOrRange = model.getUseValue();
        // The selection is not null-checked, so a use-tax selection is required here. Its value is
        // truncated toward zero by the int cast, so 480.9 becomes 480.
        int useTax = (int) useItemOrRange.getValue();
        // The full ccsys option list is stored next to the current selection, so the result model
        // carries both the choices and the chosen item.
        mustCostModelBuilder.useItemOrRanges(ruleMap.get("ccsys").getItemsOrRanges());
        mustCostModelBuilder.useItemOrRange(useItemOrRange);
        mustCostModelBuilder.useTax(useTax);
        // 交强险
        CalculateConfigEntity.ItemOrRange accidentLiabilityInsuranceItemOrRange = model.getAccidentLiabilityValue();
        // Handled like the use tax: the selection is required, its value is truncated to int, and
        // the jqx rule supplies the option list.
        int accidentLiabilityInsurance = (int) accidentLiabilityInsuranceItemOrRange.getValue();
        mustCostModelBuilder.acciItemOrRange(accidentLiabilityInsuranceItemOrRange);
        mustCostModelBuilder.acciItemOrRanges(ruleMap.get("jqx").getItemsOrRanges());
        mustCostModelBuilder.accidentLiabilityInsurance(accidentLiabilityInsurance);


        int installmentFees = model.getLoanServiceChargeFee();
        // Unlike the registration fee, a negative loan service charge falls back to the dbfqsxf
        // rule value with no further default. A negative rule value therefore passes straight into
        // the loan total.
        if (installmentFees < 0) {
            // 分期手续费
            installmentFees = (int) ruleMap.get("dbfqsxf").getValue();
        }
        mustCostModelBuilder.installmentFees(installmentFees);

        // 刚开始必要花费,贷款必要花费,全款提车必要花费
        int loanMustCost = registrationFees + purchaseTaxFee + useTax + accidentLiabilityInsurance + installmentFees;
        // The full-payment cost is the same sum without the installment fee, so the two totals
        // differ by exactly installmentFees. Example: 500 + 5000 + 480 + 950 = 6930 for full
        // payment; adding 2000 gives 8930 for a loan.
        int fullPaidMustCost = registrationFees + purchaseTaxFee + useTax + accidentLiabilityInsurance;
        mustCostModelBuilder.loanMustCost(loanMustCost);
        mustCostModelBuilder.fullPaidMustCost(fullPaidMustCost);

        // The summary builder gets both totals, and its mustCost field holds the full-payment
        // figure.
        classifyBuilder.loanMustCost(loanMustCost);
        classifyBuilder.mustCost(fullPaidMustCost);
    }

    /**
     * 计算保险花费(每一项的花费金额 + 保险总费用)
     *
     * @param model                   配置结果
     * @param ruleMap                 计算规则
     * @param carPrice                车价
     * @param insuranceModelBuilder   保险模型的构建者
     * @param classifyTitleBuilder    分类标题模型的构建者
     */
    private void calculateInsuranceCost(ConfigSelectResultModel model,
                                        Map<String, CalculateConfigEntity.CalculateConfigContent> ruleMap,
                                        long carPrice, InsuranceModel.Builder insuranceModelBuilder,
                                        ClassifyTitleModel.Builder classifyTitleBuilder) throws Exception {
        if (CollectionUtils.isEmptyMap(ruleMap)) {
            throw new Exception("没有计算规则,无法计算!");
        }

        // Every key tested below must be present with a non-null value. Each if unboxes the
        // Boolean, so a missing entry throws NullPointerException.
        Map<String, Boolean> checkedMap = model.getCheckedMap();
        // Running total of the checked premiums only. Every premium below is still computed and
        // stored, whether it is checked or not.
        int insuranceAmountFee = 0;

        //第三者责任险
        int thirdPartyLiabilityFee = model.getThirdPartyLiabilityValue() != null
                ? (int) model.getThirdPartyLiabilityValue().getValue() : 0;

        // Third-party liability is a fixed amount taken from the selection, or 0 when none is
        // selected. It also feeds the no-deductible and no-fault premiums below.
        insuranceModelBuilder.thirdConfigItem(model.getThirdPartyLiabilityValue());
        insuranceModelBuilder.thirdConfigItems(model.getThirdPartyLiabilityValues());
        insuranceModelBuilder.thirdPartyLiabilityFee(thirdPartyLiabilityFee);
        if (checkedMap.get("dszzrx")) {
            insuranceAmountFee += thirdPartyLiabilityFee;
        }
        // 车辆损失险基础费用
        int baseVehicleLossInsuranceFee = model.getLossValue() != null ? (int) model.getLossValue().getValue() : 0;
        // 车辆损失险费用
        int vehicleLossInsuranceFee = round(baseVehicleLossInsuranceFee + ruleMap.get("clssxl")
                .getValue() * carPrice);
        // The loss fee adds a price-based part to the selected base. Example: base 500 with clssxl
        // 0.01 on a 100000 price gives round(500 + 1000) = 1500. The option list comes from the
        // clssxjcbf rule.
        insuranceModelBuilder.lossConfigItem(model.getLossValue());
        insuranceModelBuilder.lossConfigItems(ruleMap.get("clssxjcbf").getItemsOrRanges());
        insuranceModelBuilder.lossInsuranceFee(vehicleLossInsuranceFee);
        if (checkedMap.get("clssxjcbf")) {
            insuranceAmountFee += vehicleLossInsuranceFee;
        }

        // 全车盗抢险费用
        int theftInsuranceFee = round((int) model.getTheftValue().getValue() + model.getTheftRateValue().getValue() * carPrice);
        // Unlike most items here, the theft value and theft rate are read without null checks.
        // Example: base 120 and rate 0.0049 on a 100000 price give round(120 + 490) = 610.
        insuranceModelBuilder.theftInsuranceFee(theftInsuranceFee);
        insuranceModelBuilder.theftConfigItem(model.getTheftValue());
        insuranceModelBuilder.theftConfigItems(ruleMap.get("qcdqx_jcbf").getItemsOrRanges());
        if (checkedMap.get("qcdqx_jcbf")) {
            insuranceAmountFee += theftInsuranceFee;
        }

        // 玻璃单独破碎险
        int glassBrokenInsuranceFee = model.getGlassBrokenValue() != null ?
                round(model.getGlassBrokenValue().getValue() * carPrice) : 0;
        // Glass breakage is purely price-based: rate 0.0015 on 100000 gives 150. It is 0 when no
        // glass option is selected.
        insuranceModelBuilder.glassBrokenInsuranceFee(glassBrokenInsuranceFee);
        insuranceModelBuilder.glassConfigItem(model.getGlassBrokenValue());
        insuranceModelBuilder.glassConfigItems(model.getGlassBrokenValues());
        if (checkedMap.get("blddpsx")) {
            insuranceAmountFee += glassBrokenInsuranceFee;
        }

        // 自燃损失险
        int spontaneousLossInsuranceFee = round(ruleMap.get("zrssxl").getValue()
                * carPrice);
        // This premium uses only the zrssxl rule rate times the price; there is no model selection
        // for it.
        insuranceModelBuilder.fireInsuranceFee(spontaneousLossInsuranceFee);
        if (checkedMap.get("zrssxl")) {
            insuranceAmountFee += spontaneousLossInsuranceFee;
        }

        // 不计免赔特约险
        int noDeductibleInsuranceFee = round(
                ruleMap.get("bjmptyxl").getValue()
                        * ((thirdPartyLiabilityFee + vehicleLossInsuranceFee)));
        // Depends on the third-party and loss fees computed above, so those steps must stay
        // earlier. Both fees count here even when their own boxes are unchecked. Example: rate 0.2
        // on 1000 + 1500 gives 500.
        insuranceModelBuilder.deductibleInsuranceFee(noDeductibleInsuranceFee);
        if (checkedMap.get("bjmptyxl")) {
            insuranceAmountFee += noDeductibleInsuranceFee;
        }

        // 无过错责任险
        int noFaultLiabilityInsuranceFee = round(
                ruleMap.get("wgzrxl").getValue()
                        * (thirdPartyLiabilityFee));
        // Based on the third-party fee alone: rate 0.2 on 1000 gives 200.
        insuranceModelBuilder.liabilityInsuranceFee(noFaultLiabilityInsuranceFee);
        if (checkedMap.get("wgzrxl")) {
            insuranceAmountFee += noFaultLiabilityInsuranceFee;
        }

        // 乘车人责任险
        int personLiabilityInsuranceFee = model.getPersonLiabilityValue() != null
                ? (int) model.getPersonLiabilityValue().getValue() : 0;
        // A fixed amount from the passenger liability selection, or 0 when none is selected; its
        // options come from the csryzrx rule.
        insuranceModelBuilder.personLiabilityInsuranceFee(personLiabilityInsuranceFee);
        insuranceModelBuilder.personLiabilityItem(model.getPersonLiabilityValue());
        insuranceModelBuilder.personLiabilityItems(ruleMap.get("csryzrx").getItemsOrRanges());
        if (checkedMap.get("csryzrx")) {
            insuranceAmountFee += personLiabilityInsuranceFee;
        }

        // 车身划痕险
        int bodyHurtInsuranceFee = model.getBodyHurtValue() != null
                ? (int) model.getBodyHurtValue().getValue() : 0;
        // Follows the same pattern as passenger liability, with options from the cshhx rule.
        insuranceModelBuilder.bodyHurtInsuranceFee(bodyHurtInsuranceFee);
        insuranceModelBuilder.bodyHurtItem(model.getBodyHurtValue());
        insuranceModelBuilder.bodyHurtItems(ruleMap.get("cshhx")
                .getItemsOrRanges());

        if (checkedMap.get("cshhx")) {
            insuranceAmountFee += bodyHurtInsuranceFee;
        }

        // 涉水险
        int waterInsuranceFee = round(ruleMap.get("ssxl").getValue()
                * vehicleLossInsuranceFee);
        // Uses a rate on the vehicle loss fee, not on the price: rate 0.05 on 1500 gives 75.
        insuranceModelBuilder.waterInsuranceFee(waterInsuranceFee);
        if (checkedMap.get("ssxl")) {
            insuranceAmountFee += waterInsuranceFee;
        }

        // The same checked-only total goes to both the insurance model and the summary.
        insuranceModelBuilder.insuranceAmountFee(insuranceAmountFee);
        classifyTitleBuilder.insuranceAmount(insuranceAmountFee);
    }

    /**
     * 计算贷款花费(首付花费、贷款金额、月供、花费总金额,比车价高出,贷款期数)
     *
     * @param model                          配置结果
     * @param ruleMap                        计算规则表
     * @param carPrice                       车价
     * @param loanDownPaymentModelBuilder    贷款首付的模型构建者
     * @param classifyTitleModelBuilder      分类标题模型的构建者
     * @param mustCostModelBuilder           必须花费的模型构建者
     */
    private void calculateLoanCost(ConfigSelectResultModel model,
                                   Map<String, CalculateConfigEntity.CalculateConfigContent> ruleMap,
                                   long carPrice, LoanDownPaymentModel.Builder loanDownPaymentModelBuilder,
                                   ClassifyTitleModel.Builder classifyTitleModelBuilder,

                                   MustCostModel.Builder mustCostModelBuilder) throws Exception {
        if (CollectionUtils.isEmptyMap(ruleMap)) {
            throw new Exception("没有计算规则,无法计算!");
        }

        // Builds a MustCostModel only to read the loan mandatory cost that calculateMustCost
        // stored, which is why calculate runs that step first.
        MustCostModel mustCostModel = mustCostModelBuilder.build();
        // A zero or negative loan mandatory cost aborts this step. The exception propagates out of
        // calculate, so no result is produced at all.
        if (mustCostModel.getLoanMustCost() <= 0) {
            throw new Exception("没有贷款必要花费，无法计算贷款首付总费用!");
        }

        // 首付比例
        float firstPaymentRate = model.getLoanPaymentValue().getValue();
        // 首付费用
        float firstPaymentFee = carPrice * firstPaymentRate;
        // 贷款年限
        int creditTermYear = model.getLoanPeriodYear();
        // 贷款月利率
        float creditLoanMonthRate = model.getLoanInterestRateValue().getValue() / MONTHS_A_YEAR;
        // 贷款金额
        float loanAmount = carPrice * (1 - firstPaymentRate);
        // 总共期数
        int allPeriodsTotal = MONTHS_A_YEAR * creditTermYear;
        // Equal-instalment formula M = P·r·(1+r)^n / ((1+r)^n − 1). Example: P 70000, r 0.005, n
        // 36 gives about 2130 per month. A zero rate has no interest, so the amount is split evenly.
        float compoundFactor = (float) Math.pow((1 + creditLoanMonthRate), allPeriodsTotal);
        // 每月还款额
        float monthlyRepaymentFee = creditLoanMonthRate == 0 ? loanAmount / allPeriodsTotal
                : loanAmount * creditLoanMonthRate * compoundFactor / (compoundFactor - 1);
        // 贷款总花费
        float loanTotalFee = firstPaymentFee + monthlyRepaymentFee * allPeriodsTotal;

        // Math.round on a float returns an int, with halves rounded up. Example: price 100000 with
        // down-payment rate 0.3 gives a down payment of 30000 and a loan amount of 70000.
        loanDownPaymentModelBuilder.loanDownPaymentAmount(Math.round(firstPaymentFee));// 首付
        List<CalculateConfigEntity.ItemOrRange> downPaymentItems = ruleMap.get("sfbl").getItemsOrRanges();
        loanDownPaymentModelBuilder.dowPaymentItem(model.getLoanPaymentValue());
        loanDownPaymentModelBuilder.dowPaymentItems(downPaymentItems);
        loanDownPaymentModelBuilder.loanAmount(Math.round(loanAmount));// 贷款金额
        // The monthly payment is passed as an unrounded float, unlike the other amounts.
        loanDownPaymentModelBuilder.monthlyPayment(monthlyRepaymentFee);// 月供
        // With the formula example above, the total is 30000 + 36 × about 2129.5, which is about
        // 106664.
        loanDownPaymentModelBuilder.costAmount(Math.round(loanTotalFee));// 贷款总花费
        loanDownPaymentModelBuilder.interestRateItem(model.getLoanInterestRateValue());// 贷款年化利率
        // In that example, the extra cost over the car price is about 106664 - 100000 = 6664. It
        // reflects interest only, since the mandatory costs are not part of loanTotalFee.
        loanDownPaymentModelBuilder.costMoreAmount(Math.round(loanTotalFee - carPrice));// 比车价高出
        loanDownPaymentModelBuilder.loanYear(creditTermYear);// 贷款年限

        // Rounded the same way as the down payment amount set above.
        classifyTitleModelBuilder.downPaymentAmount(Math.round(firstPaymentFee));
    }
}
