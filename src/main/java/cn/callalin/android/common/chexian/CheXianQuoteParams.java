package cn.callalin.android.common.chexian;

import cn.callalin.android.weizhanglib.data.CheXianData;

/**
 * The quote request of the calculator: the gateway's car record, with the setter names that step 3
 * uses (the mobile number goes through setRenewalYears).
 */
public class CheXianQuoteParams extends CheXianData.CheXianJiSuanCar {

    public void setRenewalYears(String mobile) {
        setPhoneNum(mobile);
    }

    public void setRealCarno(String realCarNo) {
        setRealCarNo(realCarNo);
    }

    public void setShortName(String insuranceName) {
        setQueryInsuranceName(insuranceName);
    }

    public void setSex(String sex) {
        setGender(sex);
    }

    public void setFullName(String fullName) {
        setCarUserName(fullName);
    }
}
