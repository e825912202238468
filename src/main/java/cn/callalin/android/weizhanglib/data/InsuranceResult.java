package cn.callalin.android.weizhanglib.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车险报价查询结果：是否成功、失败提示和按热门/全面/基本排好的方案
 */
public class InsuranceResult implements Serializable {
    private boolean success;
    private String message;
    private List<InsuranceItem> insuranceList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InsuranceItem> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<InsuranceItem> insuranceList) {
        this.insuranceList = insuranceList;
    }
}
