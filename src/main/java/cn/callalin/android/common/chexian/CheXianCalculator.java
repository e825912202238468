package cn.callalin.android.common.chexian;

import cn.callalin.android.weizhanglib.data.CheXianData;
import cn.callalin.android.weizhanglib.data.InsuranceItem;
import cn.callalin.android.weizhanglib.data.InsuranceResult;

import java.util.ArrayList;

/**
 * Asks the insurance gateway for the plans (热门, 全面, 基本) of a car and turns them into the items
 * that step 4 shows: type, scope (as carNo), market price (as buyYear), actual price (as expiredMonth).
 */
public final class CheXianCalculator {

    private CheXianCalculator() {
    }

    public static ArrayList<CheXianDataItem> calculate(CheXianQuoteParams params) throws Exception {
        InsuranceResult result = new CheXianData().queryInsurance(params);
        if (!result.isSuccess()) {
            throw new Exception(result.getMessage());
        }
        ArrayList<CheXianDataItem> items = new ArrayList<CheXianDataItem>();
        for (InsuranceItem insurance : result.getInsuranceList()) {
            CheXianDataItem item = new CheXianDataItem();
            item.setType(insurance.getType());
            item.setCarNo(insurance.getScope());
            item.setBuyYear(insurance.getMarketPrice());
            item.setExpiredMonth(insurance.getActualPrice());
            items.add(item);
        }
        if (items.isEmpty()) {
            throw new Exception("获取车险信息失败");
        }
        return items;
    }
}
