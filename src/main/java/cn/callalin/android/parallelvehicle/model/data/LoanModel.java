package cn.callalin.android.parallelvehicle.model.data;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.parallelvehicle.model.entity.CarLoanInfo;
import cn.callalin.android.parallelvehicle.model.entity.ProductBaseInfo;
import cn.callalin.android.parallelvehicle.model.entity.db.LoanInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The loan offers for a listing and the loan wishes sent with a loan lead, from the sub-app's
 * server. The HTTP paths are guessed after the area's other API classes (no file names them).
 */
public class LoanModel extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public ProductBaseInfo getProduct(long productId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/product/base-info.htm?productId=" + productId, ProductBaseInfo.class);
    }

    /** One page (from 1) of loan offers for a car of the given price (yuan), down payment (percent) and months. */
    public List<CarLoanInfo> getLoanList(long modelId, long seriesId, String cityCode, int downPayment, int repaymentMonths,
                                         int price, int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/loan/list.htm?modelId=" + modelId + "&seriesId=" + seriesId + "&cityCode=" + cityCode
                + "&downPayment=" + downPayment + "&repaymentMonths=" + repaymentMonths + "&price=" + price
                + "&page=" + page + "&limit=" + pageSize, CarLoanInfo.class);
    }

    public void submitLoanInfo(LoanInfo loanInfo) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("loanInfo", JSON.toJSONString(loanInfo)));
        httpPost("/api/open/loan/submit.htm", params);
    }
}
