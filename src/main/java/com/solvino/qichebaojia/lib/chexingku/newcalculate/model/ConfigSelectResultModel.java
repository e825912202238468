/*
 * Collects the user's configuration choices: car info, a map of checked flags keyed by string, one
 * selected CalculateConfigEntity.ItemOrRange per insurance and loan item, two option lists, and a
 * few int values. It is a mutable bean filled through setters after the default constructor, which
 * leaves every object field null and every int 0. Getters and setters pass references without
 * copying. Clone is the only way to get a copy, and it needs most fields already set.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 算价器，配置计算结果封装对象，以供计算计算结果使用
 */
public class ConfigSelectResultModel implements Cloneable {

    // 车型基本信息
    private CarInfoModel carInfoModel;

    // 配置勾选结果
    private Map<String, Boolean> checkedMap;

    /**
     * Plain int selection. Like loanPeriodYear and loanServiceChargeFee, it is copied by value in
     * clone and reads 0 until set.
     */
    private int registrationValue;

    // 第三者责任险
    private CalculateConfigEntity.ItemOrRange thirdPartyLiabilityValue;

    // 第三者责任险
    private List<CalculateConfigEntity.ItemOrRange> thirdPartyLiabilityValues;

    // 司机责任险
    private CalculateConfigEntity.ItemOrRange personLiabilityValue;

    private CalculateConfigEntity.ItemOrRange bodyHurtValue;

    // 车辆损失险
    private CalculateConfigEntity.ItemOrRange lossValue;

    private CalculateConfigEntity.ItemOrRange accidentLiabilityValue;

    private CalculateConfigEntity.ItemOrRange theftRateValue;

    // 盗抢险
    private CalculateConfigEntity.ItemOrRange theftValue;

    // 车辆使用性质
    private CalculateConfigEntity.ItemOrRange useValue;

    // 玻璃单独破碎险
    private CalculateConfigEntity.ItemOrRange glassBrokenValue;

    // 玻璃单独破碎险
    private List<CalculateConfigEntity.ItemOrRange> glassBrokenValues;

    // 贷款首付金额
    private CalculateConfigEntity.ItemOrRange loanPaymentValue;

    // 贷款年限
    private int loanPeriodYear;

    // 贷款利率
    private CalculateConfigEntity.ItemOrRange loanInterestRateValue;

    // 手续费
    private int loanServiceChargeFee;

    /**
     * Returns the held map itself, so changing a flag through it changes this model. Take a clone
     * first to change flags on a separate copy.
     */
    public Map<String, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Stores the caller's map reference without copying. It must be non-null before clone, which
     * builds a new HashMap from it.
     */
    public void setCheckedMap(Map<String, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    public List<CalculateConfigEntity.ItemOrRange> getGlassBrokenValues() {
        return glassBrokenValues;
    }

    /**
     * Stored as given. Clone hands the same list to the copy, so adding or removing options
     * through either model changes both. This is the only object field that clone accepts as null.
     */
    public void setGlassBrokenValues(List<CalculateConfigEntity.ItemOrRange> glassBrokenValues) {
        this.glassBrokenValues = glassBrokenValues;
    }

    public List<CalculateConfigEntity.ItemOrRange> getThirdPartyLiabilityValues() {
        return thirdPartyLiabilityValues;
    }

    /**
     * Stored as given. Clone copies it into a new ArrayList, so the copy can add or remove options
     * on its own while still sharing the element objects. It must be non-null before clone.
     */
    public void setThirdPartyLiabilityValues(List<CalculateConfigEntity.ItemOrRange> thirdPartyLiabilityValues) {
        this.thirdPartyLiabilityValues = thirdPartyLiabilityValues;
    }

    public int getLoanServiceChargeFee() {
        return loanServiceChargeFee;
    }

    public void setLoanServiceChargeFee(int loanServiceChargeFee) {
        this.loanServiceChargeFee = loanServiceChargeFee;
    }

    public CalculateConfigEntity.ItemOrRange getAccidentLiabilityValue() {
        return accidentLiabilityValue;
    }

    public void setAccidentLiabilityValue(CalculateConfigEntity.ItemOrRange accidentLiabilityValue) {
        this.accidentLiabilityValue = accidentLiabilityValue;
    }

    public CalculateConfigEntity.ItemOrRange getBodyHurtValue() {
        return bodyHurtValue;
    }

    public void setBodyHurtValue(CalculateConfigEntity.ItemOrRange bodyHurtValue) {
        this.bodyHurtValue = bodyHurtValue;
    }

    public CarInfoModel getCarInfoModel() {
        return carInfoModel;
    }

    public void setCarInfoModel(CarInfoModel carInfoModel) {
        this.carInfoModel = carInfoModel;
    }

    public CalculateConfigEntity.ItemOrRange getGlassBrokenValue() {
        return glassBrokenValue;
    }

    public void setGlassBrokenValue(CalculateConfigEntity.ItemOrRange glassBrokenValue) {
        this.glassBrokenValue = glassBrokenValue;
    }

    public CalculateConfigEntity.ItemOrRange getLossValue() {
        return lossValue;
    }

    public void setLossValue(CalculateConfigEntity.ItemOrRange lossValue) {
        this.lossValue = lossValue;
    }

    public CalculateConfigEntity.ItemOrRange getPersonLiabilityValue() {
        return personLiabilityValue;
    }

    public void setPersonLiabilityValue(CalculateConfigEntity.ItemOrRange personLiabilityValue) {
        this.personLiabilityValue = personLiabilityValue;
    }

    public int getRegistrationValue() {
        return registrationValue;
    }

    public void setRegistrationValue(int registrationValue) {
        this.registrationValue = registrationValue;
    }

    public CalculateConfigEntity.ItemOrRange getTheftValue() {
        return theftValue;
    }

    public void setTheftValue(CalculateConfigEntity.ItemOrRange theftValue) {
        this.theftValue = theftValue;
    }

    public CalculateConfigEntity.ItemOrRange getThirdPartyLiabilityValue() {
        return thirdPartyLiabilityValue;
    }

    public void setThirdPartyLiabilityValue(CalculateConfigEntity.ItemOrRange thirdPartyLiabilityValue) {
        this.thirdPartyLiabilityValue = thirdPartyLiabilityValue;
    }

    public CalculateConfigEntity.ItemOrRange getUseValue() {
        return useValue;
    }

    public void setUseValue(CalculateConfigEntity.ItemOrRange useValue) {
        this.useValue = useValue;
    }

    public CalculateConfigEntity.ItemOrRange getLoanPaymentValue() {
        return loanPaymentValue;
    }

    public void setLoanPaymentValue(CalculateConfigEntity.ItemOrRange loanPaymentValue) {
        this.loanPaymentValue = loanPaymentValue;
    }

    public CalculateConfigEntity.ItemOrRange getLoanInterestRateValue() {
        return loanInterestRateValue;
    }

    public void setLoanInterestRateValue(CalculateConfigEntity.ItemOrRange loanInterestRateValue) {
        this.loanInterestRateValue = loanInterestRateValue;
    }

    public int getLoanPeriodYear() {
        return loanPeriodYear;
    }

    public void setLoanPeriodYear(int loanPeriodYear) {
        this.loanPeriodYear = loanPeriodYear;
    }

    public CalculateConfigEntity.ItemOrRange getTheftRateValue() {
        return theftRateValue;
    }

    public void setTheftRateValue(CalculateConfigEntity.ItemOrRange theftRateValue) {
        this.theftRateValue = theftRateValue;
    }

    @Override
    public ConfigSelectResultModel clone() throws CloneNotSupportedException {
        // Starts from a fresh instance instead of super.clone and assigns all eighteen fields by
        // hand. A field added to the class stays null or 0 in copies unless a line is added here.
        ConfigSelectResultModel my = new ConfigSelectResultModel();
        // The car info and each ItemOrRange field from here on go through their own clone; the car
        // info copy keeps a separate total price. A null in any of these fields, as in checkedMap
        // or thirdPartyLiabilityValues, makes clone throw NullPointerException.
        my.carInfoModel = this.carInfoModel.clone();
        my.accidentLiabilityValue = this.accidentLiabilityValue.clone();
        my.bodyHurtValue = this.bodyHurtValue.clone();
        // A new map with the same entries. Boolean values are immutable, so flags can be flipped
        // on either map without affecting the other; for example, putting false for a key in the
        // copy leaves true in the original.
        my.checkedMap = new HashMap<>(this.checkedMap);
        my.glassBrokenValue = this.glassBrokenValue.clone();
        // Reference copy only, unlike thirdPartyLiabilityValues below.
        my.glassBrokenValues = this.glassBrokenValues;
        my.loanInterestRateValue = this.loanInterestRateValue.clone();
        my.loanPaymentValue = this.loanPaymentValue.clone();
        my.loanPeriodYear = this.loanPeriodYear;
        my.lossValue = this.lossValue.clone();
        my.personLiabilityValue = this.personLiabilityValue.clone();
        my.registrationValue = this.registrationValue;
        my.theftRateValue = this.theftRateValue.clone();
        my.theftValue = this.theftValue.clone();
        my.thirdPartyLiabilityValue = this.thirdPartyLiabilityValue.clone();
        // Shallow list copy: a new list holding the same ItemOrRange elements, which are not
        // cloned here, unlike the singular thirdPartyLiabilityValue.
        my.thirdPartyLiabilityValues = new ArrayList<>(this.thirdPartyLiabilityValues);
        my.useValue = this.useValue.clone();
        my.loanServiceChargeFee = this.loanServiceChargeFee;
        return my;
    }
}
