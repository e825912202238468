/*
 * Pushes locally stored leads (orders) and dealer records to the server in the background, then
 * marks or removes them once the server accepts them. beginSubmit hands the work to
 * CallalinConfig.execute. beginSubmitAsync runs under a static lock so passes never overlap.
 * Unless UserDnaInfoPrefs reports no name or phone, it first moves NOT_SEND dial orders and dealer
 * rows to NEED_SEND. It then submits every order type except group buy, then group-buy orders,
 * then pending dealer rows. Send state lives in the database as OrderSendStatus ordinals. Static
 * helpers build an order's entrance path and copy dealer data into Dealer rows, and
 * postStaticsOfDealers uploads dealer lists subject to a remote-configured strategy.
 */
package cn.callalin.bitauto.order;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.BitautoCollectLog2Api;
import cn.callalin.bitauto.api.BitautoOrderLogLogApi;
import cn.callalin.bitauto.api.BitautoOrderOrdersApi;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.jupiter.event.AskPriceEvent;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.utils.ModelUtil;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线索提交manager
 */
public class OrderSubmitManager {

    /**
     * Shared by every caller. beginSubmitAsync takes it with tryLock, so a pass that starts while
     * another runs returns at once instead of waiting, and pending rows are left for a later call.
     */
    private static final ReentrantLock SUBMIT_LOCK = new ReentrantLock();
    /**
     * Number of dealers each group-buy order is fanned out to when the remote config key
     * yiche_dealer_bg_send_count supplies no value.
     */
    private static final int DEFAULT_DEALER_COUNT = 3;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialisation guarantees a single instance.
     */
    private static class SingletonHolder {
        private static final OrderSubmitManager INSTANCE = new OrderSubmitManager();
    }

    public static OrderSubmitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 提交线索
     */
    public void beginSubmit() {
        // Moves the pass off the caller's thread, because the API calls below wait for each
        // request's result.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                beginSubmitAsync();
            }
        });
    }

    /**
     * 异步提交线索
     */
    final void beginSubmitAsync() {
        // tryLock never blocks, so if another pass holds the lock this call does nothing at all.
        if (SUBMIT_LOCK.tryLock()) {
            try {
                // Dial-type orders and dealer rows stay NOT_SEND while no name or phone is stored.
                // Once one is present, both are moved to NEED_SEND before any of the submits below
                // run.
                if (!UserDnaInfoPrefs.from().noneUserNamOrPhone()){
                    //将拨号询价类型中sendStatus为NOT_SEND的订单置为需要发送
                    BitAutoDB.getInstance().updateListOrderSendStatus(OrderType.GET_PRICE_DIAL.getId(),
                            OrderSendStatus.NOT_SEND.ordinal(), OrderSendStatus.NEED_SEND.ordinal());

                    //将sendStatus为NOT_SEND的经销商数据置为需要发送
                    BitAutoDB.getInstance().updateListDealerSendStatus(OrderSendStatus.NOT_SEND.ordinal(),
                            OrderSendStatus.NEED_SEND.ordinal());
                }
                // Each order type is sent as its own batch. GROUP_BUY is skipped here because
                // submitGroupBuy sends it one order at a time, with a fan-out to dealers.
                for (OrderType type : OrderType.values()) {
                    if (!type.equals(OrderType.GROUP_BUY)) {
                        submit(type.getId());
                    }
                }
                // Dealer rows go last, after both order passes have finished.
                submitGroupBuy();
                submitDealer();
            } finally {
                // Reached only when tryLock succeeded. The finally block releases the lock even if
                // a submit step throws.
                SUBMIT_LOCK.unlock();
            }
        }
    }

    /**
     * 提交线索
     *
     * @param typeId 订单类型id
     */
    private void submit(int typeId) {
        try {
            List<Order> list = BitAutoDB.getInstance().listOrderNeedSubmit(typeId);
            if (CollectionUtils.isNotEmpty(list)) {
                for (Order order : list) {
                    // The result text and submit time are stamped on the in-memory objects so they
                    // are serialised into the request. They reach the database only through
                    // updateOrder, after a successful request.
                    order.setResult("客户端未发送");
                    order.setSubmitTime(new Date());
                }
            }
            if (CollectionUtils.isNotEmpty(list)) {
                try {
                    // Exceptions from the event are logged and swallowed, so they cannot stop the
                    // orders from being sent.
                    BitautoInitializer.getJupiterManager().sendEvent(new AskPriceEvent(true));
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
                // Round-trips through JSON text so the API receives a JSONArray of plain JSON
                // objects rather than Order instances.
                String jsonString = JSONArray.toJSONString(list);
                BitautoOrderOrdersApi bitAutoOrdersApi = new BitautoOrderOrdersApi(JSONArray.parseArray(jsonString));
                // The serial id (true) and car id (false) are both derived from the same batch by
                // Utils.getSerialOrCarId.
                bitAutoOrdersApi.setCsId(Utils.getSerialOrCarId(list, true));
                bitAutoOrdersApi.setCarId(Utils.getSerialOrCarId(list, false));
                // On failure nothing is written to the database, so the stored status of these
                // orders is unchanged.
                if (bitAutoOrdersApi.request()) {
                    for (Order order : list) {
                        order.setResult("客户端已经发送");
                        order.setSendStatus(OrderSendStatus.ALREADY_SEND.ordinal());
                        // A return of -1 from updateOrder is treated as a failed write. It is only
                        // reported to statistics and does not change the outcome of the pass.
                        if (BitAutoDB.getInstance().updateOrder(order) == -1) {
                            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-正常-单条订单更新db失败");
                        } else {
                            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-正常-单条订单更新db成功");
                        }
                    }
                    StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-正常");
                } else {
                    StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-失败");
                }
            }
        } catch (Exception e) {
            // This catch covers the whole batch for one type. The remaining types still run,
            // because each submit call catches its own exceptions.
            Logger.d(Exception.class.getSimpleName(), "submit order exception:" + e.getMessage());
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时报错--submit");
        }
    }

    /**
     * 提交后台团购线索
     */
    private void submitGroupBuy() {
        List<Order> list = BitAutoDB.getInstance().listOrderNeedSubmit(OrderType.GROUP_BUY.getId());
        if (CollectionUtils.isNotEmpty(list)) {
            for (Order order : list) {
                try {
                    // A background group buy has no page, so the URL is cleared before copies are
                    // made from this order.
                    order.setPageUrl("");//后台团购，无页面
                    List<Dealer>  dealers = new ArrayList<Dealer>();
                    // Both executors are synchronous, so the dealer fetch finishes before the next
                    // line. The count comes from remote config, falling back to
                    // DEFAULT_DEALER_COUNT.
                    List<DealerEntity> dealerEntities = new ClueDataService(new SynchronousExecutor(), new SynchronousExecutor())
                            .fetchDealers(order.getLocationId() + "", 0, order.getCarId(), RemoteConfigUtil.getIntegerValue("yiche_dealer_bg_send_count", DEFAULT_DEALER_COUNT));
                    List<Order> orders = new ArrayList<Order>();
                    // Each fetched dealer yields one copy of the order carrying that dealer's id,
                    // plus one Dealer record. For example, three dealers give three sub-orders in
                    // one request and Dealer records with displayOrder 0, 1 and 2.
                    if (dealerEntities.size() > 0) {
                        int size = dealerEntities.size();
                        for (int i = 0; i < size; i++) {
                            DealerEntity dealer = dealerEntities.get(i);
                            Order subOrder = new Order();
                            ModelUtil.copy(order, subOrder, true);
                            // parseInt throws on a non-numeric dealer id. The catch below then
                            // abandons this order only, and nothing is sent for it in this pass.
                            subOrder.setDealerId(Integer.parseInt(dealer.getDealerId()));
                            subOrder.setSubmitTime(new Date());
                            orders.add(subOrder);

                            Dealer newDealer = new Dealer();
                            dealerToDealer(newDealer,dealer);
                            newDealer.nearbyCity = false;
                            // The city comes from the order's selected location, replacing the
                            // cityId that dealerToDealer copied from the entity.
                            newDealer.cityId = order.getSelectedLocationId();
                            newDealer.cityName = order.getSelectedLocationName();
                            newDealer.carId = order.getCarId();
                            newDealer.serialId = order.getSerialId();
                            newDealer.orderId = order.getOrderId();
                            newDealer.displayOrder = i;
                            dealers.add(newDealer);

                        }
                    } else {
                        // When no dealers are returned, a single sub-order with dealer id -1 is
                        // still sent, so the lead reaches the server without a dealer.
                        Order subOrder = new Order();
                        ModelUtil.copy(order, subOrder, true);
                        subOrder.setDealerId(-1);
                        subOrder.setSubmitTime(new Date());
                        orders.add(subOrder);
                    }
                    // Both branches above add at least one sub-order, so this check always passes.
                    if (orders.size() > 0) {
                        try {
                            BitautoInitializer.getJupiterManager().sendEvent(new AskPriceEvent(true));
                        } catch (Exception e) {
                            Logger.logException("Exception", e);
                        }
                        String jsonString = JSONArray.toJSONString(orders);
                        BitautoOrderOrdersApi bitAutoOrdersApi = new BitautoOrderOrdersApi(JSONArray.parseArray(jsonString));
                        bitAutoOrdersApi.setCsId(Utils.getSerialOrCarId(orders, true));
                        bitAutoOrdersApi.setCarId(Utils.getSerialOrCarId(orders, false));
                        if (bitAutoOrdersApi.request()) {
                            // Only the parent order is updated in the database. The sub-orders
                            // exist only in the request body.
                            order.setResult("客户端已经发送");
                            order.setSendStatus(OrderSendStatus.ALREADY_SEND.ordinal());
                            if (BitAutoDB.getInstance().updateOrder(order) == -1) {
                                StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-正常-单条订单更新db失败");
                            } else {
                                StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-正常-单条订单更新db成功");
                            }
                            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-正常");
                        } else {
                            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时接口-失败");
                        }
                    }
                    // The dealer records are sent through the dealer log API whether or not the
                    // order request succeeded.
                    submitDealer(dealers);
                } catch (Exception exception) {
                    // The catch is per order, so one failing group-buy order does not stop the
                    // rest of the list.
                    Logger.d(Exception.class.getSimpleName(), "submit group buy exception:" + exception.getMessage());
                    StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时报错--submitGroupBuy");
                }
            }
        }
    }

    /**
     * 提交经销商数据
     */
    private synchronized void submitDealer() {
        try {
            int count = BitAutoDB.getInstance().countDealerNeedSubmit();
            // Ceiling division into pages of 50. For example, a count of 120 gives 2 full pages
            // plus 1 for the remaining 20, which is 3.
            int pageCount = (count / 50);
            if (count % 50 > 0) {
                pageCount++;
            }
            for (int i = 0; i < pageCount; i++) {
                // Each page lists the first 50 pending rows. Rows already sent have been deleted,
                // and a failed batch ends the pass so its rows are not read again.
                int limit = 50;
                List<Dealer> listDealer = BitAutoDB.getInstance().listDealerNeedSubmit(limit);
                if (listDealer != null && listDealer.size() > 0) {
                    for (Dealer dealer : listDealer) {
                        // Each row is stamped just before serialising, so the server sees when
                        // this batch was sent.
                        dealer.submitTime = new Date();
                    }
                    String jsonString = JSONArray.toJSONString(listDealer);
                    if (new BitautoOrderLogLogApi(JSONArray.parseArray(jsonString)).request()) {
                        for (Dealer dl : listDealer) {
                            // Accepted rows are deleted from the database rather than marked
                            // ALREADY_SEND.
                            BitAutoDB.getInstance().delDealer(dl.getId());
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions end the pass silently apart from this log line. No statistics event is
            // sent, unlike the order paths.
            Logger.d(Exception.class.getSimpleName(), "submit dealer exception:" + e.getMessage());
        }
    }

    /**
     * Sends the given list in a single request with no paging. On failure the list is simply
     * dropped here. Both submitDealer methods and postStaticsOfDealers are synchronized on the
     * singleton, so they never run at the same time.
     */
    private synchronized void submitDealer(final List<Dealer> list) {
        try {
            if (list != null && list.size() > 0) {
                String jsonString = JSONArray.toJSONString(list);
                if (new BitautoOrderLogLogApi(JSONArray.parseArray(jsonString)).request()) {
                    for (Dealer dl : list) {
                        BitAutoDB.getInstance().delDealer(dl.getId());
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(Exception.class.getSimpleName(), "submit dealer exception:" + e.getMessage());
        }
    }

    /**
     * 添加订单来源
     */
    public static void addOrderEntranceInfo(Order order, OrderEntrance orderEntrance) {
        // Builds parallel comma-separated id and name paths from the global entrance state in
        // Constant. The second entrance takes precedence over the first. For TS with a non-empty
        // operate entrance, the operate entrance id and name are appended, so the id might read
        // "TS,5,Push".
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        if (Constant.getInstance().getSecondEntrance() != null) {
            idBuilder.append(Constant.getInstance().getSecondEntrance().name());
            nameBuilder.append(Constant.getInstance().getSecondEntrance().title);
            if (Constant.getInstance().getSecondEntrance().equals(SecondEntrance.TS)
                    && !TextUtils.isEmpty(Constant.getInstance().getOperateEntrance())) {
                idBuilder.append(",").append(Constant.getInstance().getOperateEntranceId());
                nameBuilder.append(",").append(Constant.getInstance().getOperateEntrance());
            }
        } else if (Constant.getInstance().getFirstEntrance() != null) {
            idBuilder.append(Constant.getInstance().getFirstEntrance().name());
            nameBuilder.append(Constant.getInstance().getFirstEntrance().title);
        }
        // A comma is added only when something precedes it. With no entrance state and
        // CarType_Bottom, the id is just "CarType_Bottom". When both are null, both fields are set
        // to empty strings.
        if (orderEntrance != null) {
            if (idBuilder.length() > 0) {
                idBuilder.append(",");
            }
            idBuilder.append(orderEntrance.name());
            if (nameBuilder.length() > 0) {
                nameBuilder.append(",");
            }
            nameBuilder.append(orderEntrance.title);
        }
        order.setEntrancePageId(idBuilder.toString());
        order.setEntrancePageName(nameBuilder.toString());
    }

    /**
     * Copies the display and contact fields and turns the entity's city id into a string. Callers
     * set the serial, car, order id, city name and display order themselves, as submitGroupBuy
     * does.
     */
    public static void dealerToDealer(Dealer newDealer, DealerEntity dealer) {
        newDealer.bizMode = dealer.getBizMode();
        newDealer.dealerId = dealer.getDealerId();
        newDealer.dealerShortName = dealer.getDealerShortName();
        newDealer.vendorPrice = dealer.getVendorPrice();
        newDealer.promotePrice = dealer.getPromotePrice();
        newDealer.tel400 = dealer.getTel400();
        newDealer.saleRange = dealer.getSaleRange();
        newDealer.address = dealer.getAddress();
        newDealer.longitude = dealer.getLongitude();
        newDealer.latitude = dealer.getLatitude();
        newDealer.newsTitle = dealer.getNewsTitle();
        newDealer.newsUrl = dealer.getNewsUrl();
        newDealer.newsRemainingDays = dealer.getNewsRemainingDays();
        newDealer.defaultChecked = dealer.isDefaultChecked();
        newDealer.checked = dealer.isChecked();
        newDealer.cityId = String.valueOf(dealer.getCityId());
    }

    /**
     * Numeric fields are stored as strings via String.valueOf or concatenation. Both checked flags
     * are forced true, whatever the source entity holds.
     */
    public static void dealerToDealer2(Dealer newDealer, CutPriceDealersResultEntity dealer) {
        newDealer.dealerId = dealer.getDealerId() + "";
        newDealer.dealerShortName = dealer.getDealerName();
        newDealer.vendorPrice = String.valueOf(dealer.getReferPrice());
        newDealer.promotePrice = String.valueOf(dealer.getSalePrice());
        newDealer.tel400 = dealer.getDealerTel();
        newDealer.saleRange = dealer.getSaleRegion();
        newDealer.address = dealer.getDealerAddress();
        newDealer.longitude = String.valueOf(dealer.getBaiduMapLng());
        newDealer.latitude = String.valueOf(dealer.getBaiduMapLat());
        newDealer.newsRemainingDays = "" + dealer.getRemainDay();
        newDealer.defaultChecked = true;
        newDealer.checked = true;
        newDealer.serialId = dealer.getSerialId();
        newDealer.carId = dealer.getCarId();
        newDealer.cityId = dealer.getCityId();
        newDealer.cityName = dealer.getCityName();
    }

    /**
     * 发送经销商统计数据
     */
    public synchronized void postStaticsOfDealers(int serialId, int carIds, int appliedCityId, final List<DealerEntity> listData) {
        try {
            // A null or empty list returns without a request.
            if (listData != null && listData.size() != 0) {
                Logger.d("statics_dealer", "serialId:" + serialId + ", carId:" + carIds + ", cityId:" + appliedCityId + ", count:" + listData.size());
                // Only the list is copied, not its elements. The setters below therefore also
                // change the entities held by the caller.
                List<DealerEntity> data = new ArrayList<DealerEntity>(listData);
                for (DealerEntity dealer : data) {
                    dealer.setSerialId(serialId);
                    dealer.setCarId(carIds);
                    dealer.setCityId(appliedCityId);
                }
                // A strategy value of 0 turns uploads off. Any other value, defaulting to 1, is
                // passed to the database check that decides whether an upload for this car and
                // city already counts as recent.
                int sendStrategy = RemoteConfigUtil.getIntegerValue("yiche_dealer_collect_send_strategy", 1);
                if (sendStrategy != 0) {
                    if (!BitAutoDB.getInstance().isUploadedDealerStaticsInTime(carIds, appliedCityId, sendStrategy)) {
                        BitautoCollectLog2Api bitautoCollectLogApi = new BitautoCollectLog2Api();
                        bitautoCollectLogApi.setCarId(carIds);
                        bitautoCollectLogApi.setCityId(appliedCityId);
                        bitautoCollectLogApi.setContent(JSONArray.parseArray(JSONArray.toJSONString(data)));
                        if (bitautoCollectLogApi.request()) {
                            Logger.d("statics_dealer", "collectLog success!");
                            // The upload time is recorded only after success, so a failed upload
                            // leaves the next call free to try again.
                            BitAutoDB.getInstance().updateDealerStaticsSubmitTime(carIds, appliedCityId);
                        } else {
                            Logger.d("statics_dealer", "collectLog failed!");
                        }
                    } else {
                        Logger.d("statics_dealer", "collectLog today has uploaded");
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failure here never reaches the caller.
            Logger.logException(Exception.class.getSimpleName(), e);
        }
    }
}
