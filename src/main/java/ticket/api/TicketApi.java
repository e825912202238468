/*
 * Wraps the ticket-agency and violation-handling endpoints on one host. Each public method turns
 * its arguments into either a hand-built query string for a GET or a list of name–value pairs for
 * a POST, sends it through the inherited BaseApi helpers, and maps the response data onto a model
 * class. The methods keep no state between calls and read only the account singleton, to add the
 * logged-in user's id. queryWzDeal relies on toCalmetecJson to flatten violation records into one
 * JSON field, and supplementOrder posts files and infos that AddInfoUtil serializes. Every method
 * declares Exception and lets request failures reach the caller.
 */
package ticket.api;

import cn.callalin.android.core.http.RequestConfig;

import cn.callalin.android.core.http.NameValuePair;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.OrderListForm;
import cn.callalin.calmetec.ticket.model.CalmetecInfoForTicket;
import cn.callalin.calmetec.ticket.model.QueryRoadCameraTicketResult;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.ticket.model.TicketOrderListResult;
import cn.callalin.calmetec.ticket.model.TicketOrderStatus;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import cn.callalin.sdk.weizhang.utils.HostConfig;

import app.ticket.service.AddInfoUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 代办相关接口
 */
public class TicketApi extends BaseApi {
    private static final String TAG = "TicketApi";

    /**
     * Paths are relative to the host returned by getApiHost, and each constant names one endpoint
     * used below.
     */
    private static final String VIEW_PATH = "/api/open/ticket/view.htm";
    private static final String ORDER_LIST_PATH = "/api/open/ticket/order-list.htm";
    private static final String ORDER_STATUS_PATH = "/api/open/ticket/order-status.htm";
    private static final String WZ_DEAL_QUERY_PATH = "/api/open/wz-deal/query.htm";
    private static final String WZ_DEAL_ORDER_PATH = "/api/open/wz-deal/order.htm";
    private static final String WZ_DEAL_SUPPLEMENT_PATH = "/api/open/wz-deal/supplement.htm";
    private static final String ORDER_PATH = "/api/open/ticket/order.htm";

    @Override
    protected String getApiHost() {
        return HostConfig.getDatanerdHost();
    }

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 以GET请求方式获取代办订单信息，登录时附带mucangId
     *
     * @param no 订单编号
     */
    public TicketInfo getTicketInfo(String no) throws Exception {
        // The query is built by hand: no=123 from a logged-out user gives
        // /api/open/ticket/view.htm?no=123, while a logged-in user gets &callalinId=<id> appended.
        StringBuilder builder = new StringBuilder(VIEW_PATH);
        builder.append("?no=").append(no);
        if (AccountManager.getInstance().isLogin()) {
            builder.append("&callalinId=").append(AccountManager.getInstance().getCurrentUser().getCallalinId());
        }
        Logger.d(TAG, builder.toString());

        // httpGetData sends the request and maps the response data to TicketInfo in one call.
        return httpGetData(builder.toString(), TicketInfo.class);
    }

    /**
     * 通过POST请求获取订单信息，登录时附带mucangId
     *
     * @param no     订单编号
     * @param carNo  车牌号
     * @param amount 罚金
     * @param time   时间
     * @return 订单信息
     */
    public TicketInfo postTicketInfo(String no,String carNo,String amount,String time) throws Exception {
        // Hits the same view endpoint as getTicketInfo, but as a POST form that adds carNo, amount
        // and time beside no.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("no",no));
        params.add(new NameValuePair("carNo",carNo));
        params.add(new NameValuePair("amount",amount));
        params.add(new NameValuePair("time",time));

        if (AccountManager.getInstance().isLogin()) {
            params.add(new NameValuePair("callalinId", AccountManager.getInstance().getCurrentUser().getCallalinId()));
        }

        Logger.d(TAG, VIEW_PATH);

        // httpPost returns the raw ApiResponse, unlike httpGetData, so the data is pulled out
        // explicitly with getData.
        ApiResponse r = httpPost(VIEW_PATH, params);

        return r.getData(TicketInfo.class);
    }

    /**
     * 创建代办订单
     *
     * @param orderForm 订单表单
     * @return 支付信息
     */
    public TicketPayInfo createTicketOrder(OrderForm orderForm) throws Exception {
        // The first five fields are always sent. name is sent only when non-empty and couponId
        // only when non-null, so a missing coupon is left out of the form rather than being
        // stringified to the text "null".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(orderForm.getId())));
        params.add(new NameValuePair("phone", orderForm.getPhone()));
        params.add(new NameValuePair("img", orderForm.getImg()));
        params.add(new NameValuePair("callalinId", orderForm.getCallalinId()));
        params.add(new NameValuePair("payType", orderForm.getPayType()));
        if (StringUtils.isNotEmpty(orderForm.getName())) {
            params.add(new NameValuePair("name",orderForm.getName()));
        }
        params.add(new NameValuePair("fast", String.valueOf(orderForm.getFast())));
        if(orderForm.getCouponId() != null) {
            params.add(new NameValuePair("couponId", String.valueOf(orderForm.getCouponId())));
        }

        ApiResponse r = httpPost(ORDER_PATH, params);

        return r.getData(TicketPayInfo.class);
    }

    /**
     * 代办订单列表
     */
    public TicketOrderListResult listTicketOrders(OrderListForm orderListForm) throws Exception {
        // The page size is fixed at 25 and fillData is always true. For example, index 0 and page
        // 1 give ?index=0&page=1&limit=25&fillData=true, and callalinId is appended only when it is
        // non-empty.
        String url = ORDER_LIST_PATH + "?index="+ orderListForm.getIndex()
                + "&page=" + orderListForm.getPage()
                + "&limit=25&fillData=true";

        if (StringUtils.isNotEmpty(orderListForm.getCallalinId())) {
            url += "&callalinId=" + orderListForm.getCallalinId();
        }

        Logger.d(TAG,url);

        return httpGetData(url, TicketOrderListResult.class);
    }

    /**
     * 获取代办订单状态
     *
     * @param id 代办订单id
     */
    public TicketOrderStatus getTicketOrderStatus(int id) throws Exception {
        // For id 42 this gives /api/open/ticket/order-status.htm?id=42.
        String url = ORDER_STATUS_PATH + "?id=" + id;
        Logger.d(TAG, url);

        return httpGetData(url, TicketOrderStatus.class);
    }

    /**
     * 创建违章代办订单
     */
    public RoadCameraTicketPayInfo createRoadCameraOrder(OrderForm orderForm) throws Exception {
        // Unlike createTicketOrder, this reads getIds and always sends name, files and infos; only
        // couponId is optional.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("ids", orderForm.getIds()));
        params.add(new NameValuePair("phone", orderForm.getPhone()));
        params.add(new NameValuePair("name", orderForm.getName()));
        params.add(new NameValuePair("callalinId", orderForm.getCallalinId()));
        params.add(new NameValuePair("payType", orderForm.getPayType()));
        params.add(new NameValuePair("files", orderForm.getFiles()));
        params.add(new NameValuePair("infos", orderForm.getInfos()));
        if(orderForm.getCouponId() != null) {
            params.add(new NameValuePair("couponId", String.valueOf(orderForm.getCouponId())));
        }

        ApiResponse r = httpPost(WZ_DEAL_ORDER_PATH,params);

        return r.getData(RoadCameraTicketPayInfo.class);
    }

    /**
     * 查询违章代办信息
     *
     * @param wzDealModel 上传数据
     * @return 无违章记录时返回null
     */
    public QueryRoadCameraTicketResult queryWzDeal(WzDealModel wzDealModel)throws Exception {
        // A null model or an empty record list returns null before any request is made, which is
        // the documented no-violation result.
        if (!(wzDealModel != null && !CollectionUtils.isEmpty(wzDealModel.getRecordList()))) {
            return null;
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("carNo", wzDealModel.getCarNo()));
        params.add(new NameValuePair("carType", wzDealModel.getCarType()));
        params.add(new NameValuePair("ein", wzDealModel.getEin()));
        params.add(new NameValuePair("vin", wzDealModel.getVin()));
        params.add(new NameValuePair("fillData", String.valueOf(true)));
        // All records travel as one JSON array string in the wzInfo field.
        params.add(new NameValuePair("wzInfo", toCalmetecJson(wzDealModel.getRecordList())));

        ApiResponse r = httpPost(WZ_DEAL_QUERY_PATH, params);

        return r.getData(QueryRoadCameraTicketResult.class);
    }

    /**
     * Copies each record into a CalmetecInfoForTicket, keeping list order. The record's reason
     * becomes ruleText, and fine and score are turned into strings before fastjson serializes the
     * list. The list must be non-null, which queryWzDeal's guard ensures.
     */
    private String toCalmetecJson(List<WeizhangRecordModel> list) {
        List<CalmetecInfoForTicket> infoForTicketList = new ArrayList<>(list.size());
        for (WeizhangRecordModel model:list) {
            CalmetecInfoForTicket info = new CalmetecInfoForTicket();

            info.setAddress(model.getAddress());
            info.setFine(String.valueOf(model.getFine()));
            info.setRuleText(model.getReason());
            info.setScore(String.valueOf(model.getScore()));
            info.setRuleId(model.getRuleId());
            info.setTime(model.getTime());

            infoForTicketList.add(info);
        }

        return JSON.toJSONString(infoForTicketList);
    }

    /**
     * 提交补充文件
     *
     * @param id 代办订单id
     * @param fileList 文件信息列表
     * @param carItemList 代办信息列表
     */
    public void supplementOrder(int id, ArrayList<AddCarFile> fileList, ArrayList<AddCarInfo> carItemList) throws Exception{
        // The response is discarded, so the method returns normally unless httpPost throws.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(id)));
        params.add(new NameValuePair("files", AddInfoUtil.toCarFileJson(fileList)));
        params.add(new NameValuePair("infos", AddInfoUtil.toCarInfoJson(carItemList)));
        httpPost(WZ_DEAL_SUPPLEMENT_PATH, params);
    }

    @Override
    protected RequestConfig getRequestConfig() {
        // Overrides BaseApi's request settings with three values written as seconds times 1000:
        // 10, 60 and 10.
        return new RequestConfig(10 * 1000, 60 * 1000, 10 * 1000);
    }
}
